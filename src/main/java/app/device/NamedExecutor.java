/*
 * Declares renaming of the current thread, with or without a label.
 */
package app.device;

public interface NamedExecutor {
    void resetThreadName();

    void setThreadLabel(String label);
}
