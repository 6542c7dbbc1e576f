// Stand-in for a renamed Glide interface (ModelLoader).
package loading;

/**
 * No methods here; Glide's ModelLoader declares buildLoadData and handles.
 */
public interface ModelLoader {}
