// Stand-in for an R8-merged class: a default value holder built by kind.
package support;

public class Defaults {
    public final int kind;

    public Defaults(int kind) {
        this.kind = kind;
    }
}
