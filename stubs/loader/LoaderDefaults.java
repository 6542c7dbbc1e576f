// Stands in for Glide's UnitModelLoader factory instance (renamed).
package loader;

public final class LoaderDefaults {
    public static final LoaderDefaults INSTANCE = new LoaderDefaults();

    private LoaderDefaults() {}
}
