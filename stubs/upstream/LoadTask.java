// Stand-in for a renamed media3 interface (Loader.Loadable).
package upstream;

/**
 * Declares no load() or cancelLoad(), unlike Loader.Loadable.
 */
public interface LoadTask {}
