package app.scheduling;

/** Schedules the upload work. */
public interface WorkScheduler {
}
