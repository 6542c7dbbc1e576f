/*
 * Declares a single lookup that returns a property value for a key.
 */
package instance.cache;

public interface PropertyReader {
    String getProperty(String key);
}
