// Stand-in for a Play services FIDO result callback (renamed callback): completes the task source it holds.
package callback;

import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskResultCallback {
    public final TaskCompletionSource<?> source;

    public TaskResultCallback(TaskCompletionSource<?> source) {
        this.source = source;
    }
}
