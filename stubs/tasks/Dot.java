// Stand-in for the gms-style completion source (shortened package "tasks"): completes its task.
package tasks;

import taskimpl.CaptureSurfaceTask;

public class Dot {
    public final CaptureSurfaceTask task = new CaptureSurfaceTask();

    public void setResult(Object value) {
        task.setResult(value);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
