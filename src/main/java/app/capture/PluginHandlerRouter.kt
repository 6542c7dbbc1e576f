/*
 * One class stands in for many callback interfaces, and the integer kind picks the behaviour.
 * Method-channel calls answer a video rotation lookup or a flavor query. Guava mappers pull fields
 * from track and caption data, and reflection loads optional media3 extractors. A component
 * factory builds an EntryCollector over a lazily created shared registry. Reply handlers turn
 * channel error lists into failures, and message handlers act on WebView permission and
 * custom-view callbacks. Any kind that a method does not list gets that method's else behaviour,
 * so a kind meant for one interface still runs the default path of another.
 */
package app.capture

import android.media.MediaMetadataRetriever
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import captions.CaptionEntry
import io.flutter.plugin.common.MethodChannel.Result as EventResult
import io.flutter.plugin.common.BasicMessageChannel.MessageHandler
import io.flutter.plugin.common.BasicMessageChannel.Reply as MessageReply
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import channelerrors.ChannelError
import channelerrors.ChannelStatus
import com.google.common.collect.ImmutableList as ImmutableSeq
import com.google.common.collect.Lists as ListViews
import com.bumptech.glide.d_2
import com.tutuai.app.MainActivity
import components.ComponentFactory
import components.Qualified
import state.AuthUserState as ComponentContainer
import errorutil.ErrorWrapper
import events.Sink
import extractor.Extractor
import grouping.EntryGroup
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import com.google.common.base.Function as Mapper
import io.flutter.plugin.common.MethodChannel.Result as ChannelMethodResult
import com.google.common.primitives.Ints
import player.PlayerState
import player.Subscription
import library.version.VersionInfo as EntryCollector
import library.version.LibraryVersion as RegistryEntry
import library.version.ReceiverHolder as SharedRegistry
import results.Results
import tracks.TrackEntry

// One class serves many callbacks; kind selects which behaviour an instance has.
class PluginHandlerRouter(
    val kind: Int
) : MethodCallHandler, Mapper<Any?, Any?>, Sink, ComponentFactory, MessageReply<Any?>, MessageHandler<Any?> {

    /** The reply kinds hand their failures to this callback. */
    private var callback: Any? = null

    /**
     * The reply kinds need this constructor. The owner must be a function taking a Result, because
     * report casts it to that type whenever a failure is reported; with the one-argument
     * constructor callback stays null and that cast fails.
     */
    constructor(owner: Any?, kind: Int) : this(kind) {
        callback = owner
    }

    /**
     * The cast only checks that callback is a one-argument function. A wrong parameter type shows
     * up only when it is invoked on the first failure.
     */
    @Suppress("UNCHECKED_CAST")
    private fun report(result: Result<Any?>) {
        (callback as (Result<Any?>) -> Unit)(result)
    }

    /**
     * Kind 0 answers getRotation and every other kind answers getFlavor. Any other method name
     * gets notImplemented.
     */
    override fun onMethodCall(call: MethodCall, result: EventResult) {
        when (kind) {
            0 -> {
                val counter = MainActivity.counter
                val method = call.method
                if (method == "getRotation") {
                    // A missing or empty path answers 0 without creating any metadata reads.
                    val path = call.argument<String>("path")
                    if (path.isNullOrEmpty()) {
                        (result as ChannelMethodResult).success(0)
                    } else {
                        val retriever = android.media.MediaMetadataRetriever()
                        try {
                            // setDataSource throws for a path it cannot open. The catch below then
                            // answers 0 rather than an error, so the caller never sees a failure
                            // from this method.
                            retriever.setDataSource(path)
                            val rotationStr = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                            // Absent or non-numeric metadata becomes 0, because Ints.tryParse
                            // returns null instead of throwing.
                            var rotation = rotationStr?.let { Ints.tryParse(it) } ?: 0
                            // Brings the value into 0 to 359. In Kotlin -90 % 360 is -90, and
                            // adding 360 below gives 270, while 450 becomes 90.
                            rotation %= 360
                            if (rotation < 0) {
                                rotation += 360
                            }
                            // Only the three quarter turns pass. Any other angle, such as 45 or 0
                            // itself, is reported as 0.
                            val rotationResult = if (rotation == 90 || rotation == 180 || rotation == 270) rotation else 0
                            (result as ChannelMethodResult).success(rotationResult)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            (result as ChannelMethodResult).success(0)
                        } finally {
                            // Release runs on every path, even after an answer was sent. Its own
                            // exception is swallowed so it cannot replace or follow the reply.
                            try {
                                retriever.release()
                            } catch (e: Exception) {
                                // ignore
                            }
                        }
                    }
                } else {
                    (result as ChannelMethodResult).notImplemented()
                }
            }
            else -> {
                val counter = MainActivity.counter
                if (call.method == "getFlavor") {
                    // The flavor is a fixed string. The error branch runs only if success itself
                    // throws.
                    try {
                        (result as ChannelMethodResult).success("market")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        (result as ChannelMethodResult).error("UNAVAILABLE", "Not available on the device.", null)
                    }
                } else {
                    (result as ChannelMethodResult).notImplemented()
                }
            }
        }
    }

    /**
     * Every kind takes the single branch. The action must be a Subscription, or the cast throws
     * ClassCastException.
     */
    override fun accept(action: Any?) {
        when (kind) {
            else -> {
                val state = action as Subscription
                state.listener::class.java
            }
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Kind 13 returns the FLAC extractor's constructor taking one int, but only when
     * FlacLibrary.isAvailable reports true; otherwise it returns null. Every other kind returns
     * the no-argument MIDI extractor constructor. A class missing from the classpath surfaces as
     * ClassNotFoundException to the caller.
     */
    fun createExtractorConstructor(): Constructor<out Extractor>? {
        when (kind) {
            13 -> {
                // Comparing true == result treats a null or non-Boolean return from invoke as not
                // available, instead of failing on a cast.
                if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) {
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor::class.java).getConstructor(Integer.TYPE)
                }
            }
            else -> {
                // asSubclass throws ClassCastException if the loaded class is not an Extractor.
                // This is checked before the constructor lookup.
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java).getConstructor()
            }
        }
        // Only kind 13 reaches this, when the native library reports it is unavailable.
        return null
    }

    /**
     * For the mapper kinds, 4 wraps a group's items and 5 gives the simple class name of the
     * extractor's underlying object. Kind 6 maps the current track groups through a kind-8 router,
     * and 8 takes a track's content. Kind 10 takes a caption's primary value and the else branch
     * its secondary value.
     */
    override fun apply(obj: Any?): Any? {
        when (kind) {
            4 -> {
                val group = obj as EntryGroup
                // ImmutableSeq.of with one argument builds a list whose single element is the
                // items value itself, not a list of its contents.
                return ImmutableSeq.of(group.items)
            }
            5 -> {
                val mediaData = obj as Extractor
                return mediaData.underlying()::class.java.simpleName
            }
            6 -> {
                val spells = obj as PlayerState
                // Lists.transform is a lazy view. copyOf is what applies the kind-8 mapper to each
                // group, once, and fixes the result so later changes to the groups are not seen.
                return ImmutableSeq.copyOf(ListViews.transform(spells.currentTracks().groups, PluginHandlerRouter(8)))
            }
            8 -> {
                val boundary = obj as TrackEntry
                return boundary.content
            }
            10 -> {
                val whl = obj as CaptionEntry
                return whl.primary
            }
            else -> {
                // Any kind not listed above, including kinds meant for other interfaces, lands
                // here and must receive a CaptionEntry.
                val whl = obj as CaptionEntry
                return whl.secondary
            }
        }
    }

    /**
     * Ignores kind. It gathers every RegistryEntry in the container and pairs them with the one
     * shared registry, creating that registry on first use.
     */
    override fun create(componentContainer: ComponentContainer): Any? {
        val entries = componentContainer.getAll(Qualified.of(RegistryEntry::class.java))
        // The unlocked read is the fast path once the registry exists. The second read inside the
        // lock stops two threads that both saw null from each creating and storing a registry.
        var instance = SharedRegistry.instance
        if (instance == null) {
            // The lock is the registry's class object, so any other code synchronising on that
            // class is serialised with this creation.
            val lock = SharedRegistry::class.java
            synchronized(lock) {
                instance = SharedRegistry.instance
                if (instance == null) {
                    instance = SharedRegistry(0)
                    SharedRegistry.instance = instance
                }
            }
        }

        return EntryCollector(entries, instance)
    }

    /**
     * Each reply kind reads the channel's answer. A list with more than one entry is taken as
     * code, message and details and reported as a failure. A shorter list is success and reports
     * nothing. Anything other than a list means the channel call itself failed, and it is reported
     * under that kind's channel name.
     */
    override fun reply(data: Any?) {
        when (kind) {
            15 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        val code = data[0] as String
                        val message = data[1] as String
                        val details = data[2] as String?
                        report(Results.failure(ChannelError(code, message, details)))
                        val status = ChannelStatus.value
                    } else {
                        val status = ChannelStatus.value
                    }
                } else {
                    report(Results.failure(ErrorWrapper.channelError("dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance")))
                    val status = ChannelStatus.value
                }
            }
            16 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        val code = data[0] as String
                        val message = data[1] as String
                        val details = data[2] as String?
                        report(Results.failure(ChannelError(code, message, details)))
                        val status = ChannelStatus.value
                    } else {
                        val status = ChannelStatus.value
                    }
                } else {
                    report(Results.failure(ErrorWrapper.channelError("dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance")))
                    val status = ChannelStatus.value
                }
            }
            17 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        val code = data[0] as String
                        val message = data[1] as String
                        val details = data[2] as String?
                        report(Results.failure(ChannelError(code, message, details)))
                        val status = ChannelStatus.value
                    } else {
                        val status = ChannelStatus.value
                    }
                } else {
                    report(Results.failure(ErrorWrapper.channelError("dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance")))
                    val status = ChannelStatus.value
                }
            }
            // Kinds 19 and 25 follow the same three cases as the others but do not read
            // ChannelStatus.value on any path.
            19 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        val code = data[0] as String
                        val message = data[1] as String
                        val details = data[2] as String?
                        report(Results.failure(ChannelError(code, message, details)))
                    }
                } else {
                    report(Results.failure(ErrorWrapper.channelError("dev.flutter.pigeon.webview_flutter_android.DownloadListener.onDownloadStart")))
                }
            }
            20 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        val code = data[0] as String
                        val message = data[1] as String
                        val details = data[2] as String?
                        report(Results.failure(ChannelError(code, message, details)))
                        val status = ChannelStatus.value
                    } else {
                        val status = ChannelStatus.value
                    }
                } else {
                    report(Results.failure(ErrorWrapper.channelError("dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance")))
                    val status = ChannelStatus.value
                }
            }
            21 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        val code = data[0] as String
                        val message = data[1] as String
                        val details = data[2] as String?
                        report(Results.failure(ChannelError(code, message, details)))
                        val status = ChannelStatus.value
                    } else {
                        val status = ChannelStatus.value
                    }
                } else {
                    report(Results.failure(ErrorWrapper.channelError("dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance")))
                    val status = ChannelStatus.value
                }
            }
            22 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        val code = data[0] as String
                        val message = data[1] as String
                        val details = data[2] as String?
                        report(Results.failure(ChannelError(code, message, details)))
                        val status = ChannelStatus.value
                    } else {
                        val status = ChannelStatus.value
                    }
                } else {
                    report(Results.failure(ErrorWrapper.channelError("dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance")))
                    val status = ChannelStatus.value
                }
            }
            24 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        val code = data[0] as String
                        val message = data[1] as String
                        val details = data[2] as String?
                        report(Results.failure(ChannelError(code, message, details)))
                        val status = ChannelStatus.value
                    } else {
                        val status = ChannelStatus.value
                    }
                } else {
                    report(Results.failure(ErrorWrapper.channelError("dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.pigeon_newInstance")))
                    val status = ChannelStatus.value
                }
            }
            // Handled like kind 19, with postMessage named as the failing channel when the reply
            // is not a list.
            25 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        val code = data[0] as String
                        val message = data[1] as String
                        val details = data[2] as String?
                        report(Results.failure(ChannelError(code, message, details)))
                    }
                } else {
                    report(Results.failure(ErrorWrapper.channelError("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage")))
                }
            }
            26 -> {
                if (data is List<*>) {
                    if (data.size > 1) {
                        val code = data[0] as String
                        val message = data[1] as String
                        val details = data[2] as String?
                        report(Results.failure(ChannelError(code, message, details)))
                        val status = ChannelStatus.value
                    } else {
                        val status = ChannelStatus.value
                    }
                } else {
                    report(Results.failure(ErrorWrapper.channelError("dev.flutter.pigeon.webview_flutter_android.PermissionRequest.pigeon_newInstance")))
                    val status = ChannelStatus.value
                }
            }
            else -> {
                // Any kind not listed, including the message-handler and mapper kinds, reports
                // channel failures under the View channel name.
                if (data is List<*>) {
                    if (data.size > 1) {
                        val code = data[0] as String
                        val message = data[1] as String
                        val details = data[2] as String?
                        report(Results.failure(ChannelError(code, message, details)))
                        val status = ChannelStatus.value
                    } else {
                        val status = ChannelStatus.value
                    }
                } else {
                    report(Results.failure(ErrorWrapper.channelError("dev.flutter.pigeon.webview_flutter_android.View.pigeon_newInstance")))
                    val status = ChannelStatus.value
                }
            }
        }
    }

    /**
     * Each handler kind unpacks positional arguments, acts on the platform callback and always
     * replies once. A normal return replies with d_2.g(null). Any Throwable from the call is
     * replaced by ErrorWrapper.wrap(error) and sent as the reply. The argument casts run before
     * the try, so a wrongly typed argument throws to the caller instead of being wrapped.
     */
    override fun onMessage(arg: Any?, responder: MessageReply<Any?>) {
        when (kind) {
            18 -> {
                val args = arg as List<*>
                val callback = args[0] as WebChromeClient.CustomViewCallback
                val response = try {
                    // Tells the WebView that the custom view was dismissed. The callback object
                    // comes from args[0] as the host passed it.
                    callback.onCustomViewHidden()
                    d_2.g(null)
                } catch (error: Throwable) {
                    ErrorWrapper.wrap(error)
                }
                responder.reply(response)
            }
            23 -> {
                val args = arg as List<*>
                // The list must hold the callback, origin, allow and retain at indices 0 to 3. A
                // shorter list fails before any reply is sent.
                val callback = args[0] as GeolocationPermissions.Callback
                val origin = args[1] as String
                val allow = args[2] as Boolean
                val retain = args[3] as Boolean
                val response = try {
                    callback.invoke(origin, allow, retain)
                    d_2.g(null)
                } catch (error: Throwable) {
                    ErrorWrapper.wrap(error)
                }
                responder.reply(response)
            }
            27 -> {
                val args = arg as List<*>
                val request = args[0] as PermissionRequest
                @Suppress("UNCHECKED_CAST")
                val grant = args[1] as List<String>
                val response = try {
                    // grant takes a String array, so the list is copied into one. The resources
                    // granted are exactly those the caller sent.
                    request.grant(grant.toTypedArray())
                    d_2.g(null)
                } catch (error: Throwable) {
                    ErrorWrapper.wrap(error)
                }
                responder.reply(response)
            }
            else -> {
                // Every kind not listed above, including other interfaces' kinds, denies the
                // request found in args[0].
                val args = arg as List<*>
                val request = args[0] as PermissionRequest
                val response = try {
                    request.deny()
                    d_2.g(null)
                } catch (error: Throwable) {
                    ErrorWrapper.wrap(error)
                }
                responder.reply(response)
            }
        }
    }
}
