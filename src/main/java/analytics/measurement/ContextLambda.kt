/*
 * A single function object whose work is chosen by kind at construction, with target and the
 * argument cast to a different type per branch. Kind 0 wraps the MeasurementManager for a Context
 * in a CaptureSurfaceCallbackSuccess. Kind 1 records a failure on a store handle and closes its
 * connection. Kind 2 advances a replay capture strategy's segment and sets its timestamp. Any
 * other kind appends a list of views under a lock. A target of the wrong type for its kind throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE") // CaptureStrategy is internal to sentry-android-replay (public in its bytecode)

package analytics.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.view.View
import app.store.FailedState
import app.store.StoreHandle
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.capture.CaptureStrategy
import io.sentry.android.replay.v_2
import java.util.ArrayList
import java.util.Date

class ContextLambda(
    val target: Any,
    val kind: Int
): (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {

        0 -> {

            val manager = MeasurementManager.get(target as Context)

            CaptureSurfaceCallbackSuccess(manager)
        }

        1 -> with(target as StoreHandle) {

            with(p1 as Throwable?) {

                when {
                    // Only a non-null throwable writes a FailedState; a null argument leaves the
                    // cache unchanged.
                    this != null -> cache.update(FailedState(this))
                    else         -> null
                }
            }

            // The connection is closed only if it was initialized, so this step never touches one
            // that was not.
            if (connection.isInitialized()) {
                connection.value.close()
            }
        }

        2 -> {

            val newTimestamp = p1 as Date

            with(target as ReplayIntegration) {

                // The integration's capture strategy is private in sentry-android-replay: read it reflectively.
                val m = ReplayIntegration::class.java.getDeclaredField("captureStrategy").apply { isAccessible = true }.get(this)

                (m as CaptureStrategy?)?.apply {
                    // Both updates are skipped when the strategy field is null; otherwise the
                    // segment goes up by one, for example 3 to 4, before the new timestamp is
                    // stored.
                    currentSegment = (
                        currentSegment + 1
                    )
                }

                (m as CaptureStrategy?)?.apply {
                    segmentTimestamp = (
                        newTimestamp
                    )
                }
            }

            // Makes this branch return Unit rather than the strategy that the last apply would
            // yield.
            Unit
        }

        else -> with(p1 as ArrayList<View>) {

            val views = target as v_2

            // The append happens while holding the target's lock object, so it cannot interleave
            // with any other block synchronized on that same object.
            synchronized(views.b) {

                views.d.apply {
                    addAll(this@with)
                }
            }
        }
    }
}
