// Stand-in for the gms-style task interface (shortened package "tasks"): the finished task's outcome.
package tasks;

public interface CaptureSurfaceCallbackSuccess {
    boolean isSuccessful();

    Exception getException();

    Object getResult();
}
