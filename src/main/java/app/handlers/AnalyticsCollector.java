/*
 * Event times in a SparseArray keyed by int event kind, one entry per kind.
 */
package app.handlers;

import android.util.SparseArray;

/** Collects analytics events; keeps the time of the latest event of each kind. */
public class AnalyticsCollector {
    public final SparseArray<EventTime> eventTimes = new SparseArray<>();
}
