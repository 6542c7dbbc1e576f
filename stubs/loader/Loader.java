// Stands in for Glide's ModelLoader (renamed).
package loader;

/**
 * No methods here; Glide's ModelLoader declares buildLoadData and handles.
 */
public interface Loader {
}
