/*
 * Keeps the channel's reply in pendingReply while MediaPickerFragment is shown over the activity
 * content. replyOnMainThread is the single answer path, and attach and detach keep activity
 * current so calls without one get notImplemented.
 */
package app.media

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.backpress.BackPressFragment
import app.mediapicker.MediaPickerFragment
import app.tasks.TaskRunnable
import com.tutuai.app.MainActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The media picker plug-in: pickMedia opens MediaPickerFragment for the request; the picked uris are
 * exported off the main thread (TaskRunnable kind 3), whose matches (or error, CallbackDispatch kind 15)
 * go back to the pending reply on the main thread. A pick closed with nothing picked replies an empty list.
 */
class ImagePickerPlugin : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    @JvmField var pendingReply: MethodChannel.Result? = null
    @JvmField val handler = Handler(Looper.getMainLooper())
    var activity: FragmentActivity? = null

    fun replyOnMainThread(results: List<Any?>) {
        // Posted because Flutter expects channel results on the platform thread, and the
        // background export also calls this.
        handler.post {
            val reply = pendingReply
            // Cleared before replying, so a second call for the same request finds null and sends
            // nothing.
            pendingReply = null
            reply?.success(results)
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) =
        MethodChannel(binding.binaryMessenger, MainActivity.MEDIA_PICKER_CHANNEL).setMethodCallHandler(this)

    /**
     * A new channel with the same name on the same messenger clears the handler that attach
     * registered.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) =
        MethodChannel(binding.binaryMessenger, MainActivity.MEDIA_PICKER_CHANNEL).setMethodCallHandler(null)

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity as FragmentActivity
    }

    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val activity = activity
        // The local copy lets the null check smart-cast activity for the rest of the call.
        if (call.method != "pickMedia" || activity == null) return result.notImplemented()
        // An unknown mediaType throws NoSuchElementException, and a missing maxCount, allowMixed
        // or type list throws on !!; only maxVideoDurationSeconds may be absent.
        val request = NativeMediaRequest(
            MediaType.values().first { it.value == call.argument<String>("mediaType") },
            call.argument<Int>("maxCount")!!,
            call.argument<Boolean>("allowMixed")!!,
            call.argument<List<String>>("allowedMimeTypes")!!.toSet(),
            call.argument<List<String>>("allowedExtensions")!!.toSet(),
            call.argument<Int>("maxVideoDurationSeconds"),
        )
        // Replaces any earlier pending reply, so the next reply goes to this request.
        pendingReply = result
        var picked = false
        // Uses the activity as lifecycle owner and replaces any earlier listener for RESULT_KEY;
        // setting picked stops the destroy observer below from also replying.
        activity.supportFragmentManager.setFragmentResultListener(BackPressFragment.RESULT_KEY, activity) { _, bundle ->
            picked = true
            val uris = bundle.getStringArrayList("uris")!!.map(Uri::parse)
            Thread(TaskRunnable(uris, request, this, PickerSource.GET_CONTENT, activity, 3)).start()
        }
        // Mode 1 picks one item, mode 0 several; kind 0 is images and videos, 1 images, 2 videos.
        val kind = when (request.mediaType) { MediaType.ALL -> 0; MediaType.IMAGE -> 1; MediaType.VIDEO -> 2 }
        // Example: maxCount 1 gives mode 1 and maxCount 5 gives mode 0, while mediaType VIDEO
        // gives kind 2.
        val picker = MediaPickerFragment().apply { arguments = bundleOf("mode" to if (request.maxCount == 1) 1 else 0, "kind" to kind) }
        // Destroyed with no result means the picker was dismissed, so an empty list answers the
        // call.
        picker.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && !picked) replyOnMainThread(emptyList())
        })
        // commit is asynchronous, so the fragment is added after the current main-thread work.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, picker).commit()
    }
}
