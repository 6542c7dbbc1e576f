/*
 * Executor that runs tasks by posting them to a Handler, in one of two modes chosen by kind.
 */
package app.locale;

import android.os.Handler;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {

    public final int kind;
    public final Handler handler;

    public HandlerExecutor(Handler handler, int i) {
        this.kind = i;
        this.handler = handler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                Objects.requireNonNull(runnable);
                // Handler.post returns false when the looper is exiting; kind 0 turns that into
                // RejectedExecutionException, while other kinds drop the task silently.
                if (!this.handler.post(runnable)) {
                    throw new RejectedExecutionException(((Object) this.handler) + " is shutting down");
                }
                return;
            default:
                this.handler.post(runnable);
                return;
        }
    }
}
