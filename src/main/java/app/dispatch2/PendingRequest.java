/*
 * Holds one request's id, message code, data bundle and reply kind, with a completion source
 * behind its task. complete and fail both use the try-set calls, so the first answer settles the
 * task and later ones are ignored instead of throwing.
 */
package app.dispatch2;

import android.os.Bundle;

import api.ApiError;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * One request sent to Play services over Messenger IPC, answered once through its task.
 */
public class PendingRequest {
    public final int id;
    public final int what;
    public final Bundle data;
    // 0: one-way (answered by an ack); otherwise a reply with a data bundle
    public final int type;
    public final TaskCompletionSource<Object> source = new TaskCompletionSource<>();

    public PendingRequest(int id, int what, Bundle data, int type) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.type = type;
    }

    public Task<Object> getTask() {
        return source.getTask();
    }

    public void fail(ApiError error) {
        source.trySetException(error);
    }

    public void complete(Object result) {
        source.trySetResult(result);
    }
}
