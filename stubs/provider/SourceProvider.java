// Stand-in for an R8-merged class: a DataProvider over a ProviderSource.
package provider;

public class SourceProvider implements DataProvider {
    public final ProviderSource source;
    public final int kind;

    public SourceProvider(ProviderSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
