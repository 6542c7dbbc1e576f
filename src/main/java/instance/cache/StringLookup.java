/*
 * Declares a string lookup by key that also takes a default value.
 */
package instance.cache;

public interface StringLookup {
    String getString(String key, String defaultValue);
}
