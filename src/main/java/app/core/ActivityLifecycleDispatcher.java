/*
 * Each method runs synchronously on the calling thread: runSampling hands context to item.run, and
 * the other two pass their listener or call to callback.onComplete. Exceptions thrown by the work
 * or the callback propagate to whoever called the method.
 */
package app.core;

import callback.CompletionCallback;
import latch.LatchListener;
import sampling.SamplingContext;
import work.WorkItem;

/**
 * Runs a unit of work for a lifecycle listener and tells its completion callback.
 */
public class ActivityLifecycleDispatcher {
    public static void runSampling(ActivityLifecycleDispatcher dispatcher, SamplingContext context, WorkItem item) {
        item.run(context);
    }

    public static void runWithListener(ActivityLifecycleDispatcher dispatcher, LatchListener listener, CompletionCallback callback) {
        callback.onComplete(listener);
    }

    public static void runWithCall(ActivityLifecycleDispatcher dispatcher, PendingCall call, CompletionCallback callback) {
        callback.onComplete(call);
    }
}
