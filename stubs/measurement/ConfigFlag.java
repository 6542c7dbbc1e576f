// Stands in for a Firebase Analytics config flag with its default (renamed measurement).
package measurement;

public class ConfigFlag {
    public final Object defaultValue;

    public ConfigFlag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get(Object override) {
        return override == null ? defaultValue : override;
    }
}
