package app.push.client;

import app.device.UploadDataItem;

import com.xiaomi.push.service.Y;

/** Kind 0: hands a tiny-data item to the local cache; offline, no push service takes it. */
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
    }
}
