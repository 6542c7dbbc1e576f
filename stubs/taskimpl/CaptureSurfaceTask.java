// Stand-in for the gms-style task (shortened package "taskimpl"): completes once, then tells its listeners.
package taskimpl;

import java.util.ArrayList;
import java.util.List;

import tasks.CaptureSurfaceCallbackSuccess;

public class CaptureSurfaceTask implements CaptureSurfaceCallbackSuccess {
    public final Object lock = new Object();
    public boolean complete;
    private Object result;
    private Exception exception;
    private final List<CaptureSurfaceCallback> listeners = new ArrayList<>();

    public void addListener(CaptureSurfaceCallback listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(this);
    }

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(Object value, Exception e) {
        List<CaptureSurfaceCallback> copy;
        synchronized (lock) {
            // A second completion is ignored; gms setResult throws on a finished task.
            if (complete) {
                return;
            }
            complete = true;
            result = value;
            exception = e;
            copy = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CaptureSurfaceCallback listener : copy) {
            listener.onComplete(this);
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Object getResult() {
        // Given even when unfinished or failed; gms getResult throws then.
        synchronized (lock) {
            return result;
        }
    }
}
