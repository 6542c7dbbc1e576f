// Stand-in for gms DynamiteModule's VersionPolicy.SelectionResult (renamed): the chosen local/remote versions.
package loader;

public class LoaderResult {
    public int localVersion;
    public int remoteVersion;
    public int selection;
}
