// Stand-in for a shrunk Runnable (as g_2) whose kind 10 sends the Facebook codeless view tree of an indexer;
// offline, the tree goes nowhere.
package io.sentry.cache;

import android.util.Log;

public final class g_2 implements Runnable {
    public final int kind;
    public final String payload;
    public final Object owner;

    public g_2(int kind, String payload, Object owner) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.d("ViewIndexer", "offline: view tree not sent (" + payload.length() + " chars)");
    }
}
