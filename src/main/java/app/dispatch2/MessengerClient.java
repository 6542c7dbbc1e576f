/*
 * One process-wide client, built on the application context so no activity is kept alive.
 * sendRequest registers a request under its id, appends it to the FIFO queue and returns its task
 * for the caller to wait on; processNextRequest drops the head of the queue. Both lock the client,
 * so the map and the queue change together, while getInstance locks the class.
 */
package app.dispatch2;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;

/**
 * Messenger IPC client to Play services. Requests wait in the queue until a reply handler
 * (IpcReplyHandler kind 0) answers them by id; offline nothing answers.
 */
public final class MessengerClient {
    private static MessengerClient instance;

    public final Context context;
    public final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    public final ArrayDeque<PendingRequest> queue = new ArrayDeque<>();
    public int nextRequestId;

    public MessengerClient(Context context) {
        this.context = context;
    }

    public static synchronized MessengerClient getInstance(Context context) {
        if (instance == null) {
            instance = new MessengerClient(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized Task<Object> sendRequest(PendingRequest request) {
        pendingRequests.put(request.id, request);
        queue.add(request);
        return request.getTask();
    }

    public synchronized void processNextRequest() {
        queue.poll();
    }
}
