/*
 * When run, puts one upload item back on its owner's pending list; service.owner must be a
 * PushClientManager or the cast throws, and run does the same for every kind.
 */
package app.push.client;

import app.device.UploadDataItem;

import com.xiaomi.push.service.Y;

/** Kind 0: a tiny-data item no push service took goes back into its client's pending list. */
public final class PushTask implements Runnable {
    public final int kind;
    public final Y service;
    public final UploadDataItem item;

    public PushTask(int kind, Y service, UploadDataItem item) {
        this.kind = kind;
        this.service = service;
        this.item = item;
    }

    @Override
    public void run() {
        ((PushClientManager) service.owner).addPending(item);
    }
}
