package app.push.client;

import app.device.UploadDataItem;

import com.xiaomi.push.service.Y;

import java.util.ArrayList;
import java.util.List;

/** Kind 0: keeps a tiny-data item in the local cache until a push service can take it. */
public final class PushTask implements Runnable {
    public static final List<UploadDataItem> cache = new ArrayList<>();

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
        synchronized (cache) {
            cache.add(item);
        }
    }
}
