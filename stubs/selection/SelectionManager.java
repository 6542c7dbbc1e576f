// Stand-in for a renamed picture-selector class (SelectorProviders / SelectorConfig): the current config.
package selection;

public class SelectionManager {
    /** The title style of the UI style. */
    public static class TitleStyle {}

    /** The UI style (PictureSelectorStyle). */
    public static class UiStyle {
        private final TitleStyle titleStyle = new TitleStyle();

        public TitleStyle getTitleStyle() {
            return titleStyle;
        }
    }

    /** The selector config: its style and mode (1 all, 2 images, 3 audio...). */
    public static class Config {
        public final UiStyle uiStyle = new UiStyle();
        public int selectionMode = 1;
    }

    private static final SelectionManager instance = new SelectionManager();
    private final Config config = new Config();

    public static SelectionManager getInstance() {
        return instance;
    }

    public Config getConfig() {
        return config;
    }
}
