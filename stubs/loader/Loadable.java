// Stand-in for a renamed media3 interface (Loader.Loadable).
package loader;

/**
 * No methods here; media3's Loadable declares load and cancelLoad.
 */
public interface Loadable {}
