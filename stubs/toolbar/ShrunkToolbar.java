// Stands in for appcompat's Toolbar as the shrunk build reads it: a (menu view, whose t is its overflow presenter), G (menu host helper, whose b are the
// menu providers), O (the menu-builder callback).
package toolbar;

import app.device.ToolbarMenuCallback;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShrunkToolbar {
    public final MenuView a = new MenuView();
    public final MenuHostHelper G = new MenuHostHelper();
    public ToolbarMenuCallback O;

    public static class MenuView {
        public MenuItemDelegate t;
    }

    public static class MenuHostHelper {
        public final CopyOnWriteArrayList<provider.ActionCallback> b = new CopyOnWriteArrayList<>();
    }
}
