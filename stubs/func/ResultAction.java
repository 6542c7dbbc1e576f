// Stands in for a renamed pigeon callback lambda (kind picks the caller): what to do with a reply.
package func;

public class ResultAction {
    public final int kind;

    public ResultAction(int kind) {
        this.kind = kind;
    }
}
