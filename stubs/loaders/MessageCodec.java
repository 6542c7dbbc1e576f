// Stand-in for a renamed Glide interface (ModelLoader).
package loaders;

/**
 * No methods here; Glide's ModelLoader declares buildLoadData and handles.
 */
public interface MessageCodec {}
