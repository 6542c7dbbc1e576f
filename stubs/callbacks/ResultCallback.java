// Stands in for a renamed pigeon callback wrapper: keeps the reply handed to its action.
package callbacks;

import func.ResultAction;

public class ResultCallback {
    public final ResultAction action;
    public final int kind;
    public Object result;

    public ResultCallback(ResultAction action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    public void onResult(Object value) {
        result = value;
    }
}
