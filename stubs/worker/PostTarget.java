// Stands in for sqflite's DatabaseWorker (renamed): start, quit, post a task.
package worker;

public interface PostTarget {
    void start();

    void quit();

    void post(QueuedTask task);
}
