/*
 * A growable list of pending refresh entries, empty at construction.
 */
package app.sdk.provider;

import java.util.ArrayList;

/** A batch of Graph requests (Facebook GraphRequestBatch): its pending token refreshes. */
public final class RequestBatch {
    public final ArrayList<PendingEntry> entries = new ArrayList<>();
}
