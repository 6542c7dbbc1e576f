// Stand-in for an R8-merged class: the source a SourceProvider wraps.
package provider;

public class ProviderSource {
    public final int kind;

    public ProviderSource(int kind) {
        this.kind = kind;
    }
}
