// Stand-in for a renamed media3 class (Loader.LoadErrorAction).
package load;

public class LoadDecision {
    public final int type;

    public LoadDecision(int type) {
        this.type = type;
    }
}
