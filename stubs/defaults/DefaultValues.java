// Stands in for a renamed library defaults holder: the one shared default set.
package defaults;

public final class DefaultValues {
    public static final DefaultValues DEFAULT = new DefaultValues();

    private DefaultValues() {}
}
