// Stand-in for a renamed picture-selector class (LocalMedia): one picked item.
package picker;

public class PickedItem {
    public String path;
    public String originalPath;

    public PickedItem(String path) {
        this.path = path;
        this.originalPath = path;
    }
}
