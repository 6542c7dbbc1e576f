package app.capture

import android.app.Activity
import android.app.ActivityManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.util.Log
import bridge.MessageBridge
import com.tutuai.app.MainActivity
import compat.TaskDescriptionBuilders
import app.crash.CrashGuard
import hierarchy.ViewTreeJson
import indexing.IndexingState
import indexing.ViewTreeIndexer
import io.sentry.android.core.J_2
import io.sentry.cache.g_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import outline.TaskDescriptions
import screenshot.ViewScreenshot
import sdk.SdkExecutors
import timing.TimerTarget
import viewutil.RootViews
import java.lang.ref.Reference
import java.util.TimerTask
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/**
 * kind picks both the job and the cast applied to target. A mismatched pair throws
 * ClassCastException.
 */
class DelayedTask(
    val target: Any,
    val kind: Int,
) : TimerTask() {

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                val sdk = Build.VERSION.SDK_INT
                val description: ActivityManager.TaskDescription
                // API 33 and up uses the builder with icon and color. API 28–32 uses the label
                // only. Older versions pass the label, a decoded bitmap and color -1.
                if (sdk >= 28) {
                    if (sdk >= 33) {
                        val builder = TaskDescriptionBuilders.newBuilder()
                        val label = activity.getString(2131689507)
                        description = TaskDescriptionBuilders.withColor(
                            TaskDescriptionBuilders.withIcon(builder.setLabel(label))
                        ).build()
                    } else {
                        val label = activity.getString(2131689507)
                        description = TaskDescriptions.fromLabel(label)
                    }
                } else {
                    val icon = BitmapFactory.decodeResource(activity.resources, 2131558400)
                    val label = activity.getString(2131689507)
                    description = ActivityManager.TaskDescription(label, icon, -1)
                }
                activity.setTaskDescription(description)
            }
            1 -> {
                val watcher = target as J_2
                val scopes = watcher.f
                // g decides whether x() runs first; the replay controller is stopped either way.
                if (watcher.g) scopes.x()
                scopes.t().replayController.stop()
            }
            2 -> {
                (target as TimerTarget).onTimer()
            }
            else -> {
                val indexer = target as ViewTreeIndexer
                try {
                    var activityReference: Reference<*>? = null
                    // Each read goes through CrashGuard. If the class is flagged as crashing, the
                    // read is skipped and null or false stands. A throw goes to handle instead of
                    // escaping.
                    if (!CrashGuard.isTracked(ViewTreeIndexer::class.java)) {
                        try {
                            activityReference = indexer.activityReference
                        } catch (t: Throwable) {
                            CrashGuard.reportAndTrack(t, ViewTreeIndexer::class.java)
                        }
                    }
                    val activity = activityReference!!.get() as Activity?
                    val rootView = RootViews.find(activity)
                    // Without a live activity and a root view, this tick has nothing to index.
                    if (activity == null || rootView == null) return
                    val screenName = activity.javaClass.simpleName

                    var indexingEnabled = false
                    if (!CrashGuard.isTracked(IndexingState::class.java)) {
                        try {
                            indexingEnabled = IndexingState.indexingEnabled.get()
                        } catch (t: Throwable) {
                            CrashGuard.reportAndTrack(t, IndexingState::class.java)
                        }
                    }
                    // With indexing off, no screenshot or tree is built.
                    if (!indexingEnabled) return

                    val bridgedApp: Boolean? = null
                    var screenshot = ""
                    if (bridgedApp == true) {
                        MessageBridge.send("CaptureViewHierarchy", "")
                        return
                    }

                    // The screenshot is taken on the UI thread and awaited here for at most one second.
                    val task = FutureTask(ViewScreenshot(rootView))
                    var handler: Handler? = null
                    if (!CrashGuard.isTracked(ViewTreeIndexer::class.java)) {
                        try {
                            handler = indexer.uiHandler
                        } catch (t: Throwable) {
                            CrashGuard.reportAndTrack(t, ViewTreeIndexer::class.java)
                        }
                    }
                    handler!!.post(task)
                    try {
                        screenshot = task.get(1L, TimeUnit.SECONDS)
                    } catch (e: Exception) {
                        Log.e(ViewTreeIndexer.tag(), "Failed to take screenshot.", e)
                    }

                    // A JSONException keeps the fields put before it, and the object is sent
                    // anyway.
                    val viewTree = JSONObject()
                    try {
                        viewTree.put("screenname", screenName)
                        viewTree.put("screenshot", screenshot)
                        val views = JSONArray()
                        views.put(ViewTreeJson.describe(rootView))
                        viewTree.put("view", views)
                    } catch (e: JSONException) {
                        Log.e(ViewTreeIndexer.tag(), "Failed to create JSONObject")
                    }
                    val treeJson = viewTree.toString()

                    // Submission is skipped when the class or this instance is flagged as
                    // crashing. The upload runs on the SDK executor, not on the timer thread.
                    if (CrashGuard.isTracked(ViewTreeIndexer::class.java)) return
                    try {
                        if (CrashGuard.isTracked(indexer)) return
                        try {
                            SdkExecutors.executor().execute(g_2(10, treeJson, indexer))
                        } catch (t: Throwable) {
                            CrashGuard.reportAndTrack(t, indexer)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.reportAndTrack(t, ViewTreeIndexer::class.java)
                    }
                } catch (e: Exception) {
                    // An exception escaping run() would cancel the Timer, so everything is caught
                    // and logged here.
                    Log.e(ViewTreeIndexer.tag(), "UI Component tree indexing failure!", e)
                }
            }
        }
    }
}
