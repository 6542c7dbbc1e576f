/*
 * Interface for the service's stop-by-start-id and wakeful-intent completion calls, and
 * implementers supply both.
 */
package app.measurement;

import android.content.Intent;

/** The measurement service's own calls used when an upload request is done. */
public interface ServiceCallbacks {
    boolean stopWithStartId(int startId);

    void completeWakefulIntent(Intent intent);
}
