/*
 * Gathers many unrelated callback roles in one class: each constructor stores a role-specific
 * object in target, and each interface method casts target to the type it needs, so a method works
 * only on an instance built for it and otherwise throws ClassCastException. Where one method
 * serves two roles, as onActivityResult does, kind picks the branch. Clock-sync loading spans two
 * instances: the load callbacks run on one whose target is a second SamplingContext holding a
 * SyncedSource, and on success they call applyPlaybackPosition on that second instance.
 */
package app.fileio

import android.content.Context
import android.net.Uri
import android.util.Log
import android.window.BackEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.LaunchedFragments
import billing.ActivateAction
import channel.CallCodec
import channel.NamedChannel
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.v_2
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.tasks.TaskCompletionSource
import com.xiaomi.push.service.Y
import config.Options
import errors.ErrorAction
import factory.Creator
import gallery.GalleryPicker
import geometry.Segment
import holder.ValueHolder
import layout.LayoutEdge
import layout.LayoutSpec
import loading.LoadCallback
import loading.LoadRetry
import loading.Loadable
import messaging.Messenger
import org.json.JSONArray
import params.ParameterWriter
import picker.BasePicker
import platform.Platform
import producer.Producer
import provider.DataProvider
import provider.ProviderFactory
import provider.ProviderRegistry
import provider.ProviderSource
import provider.SourceProvider
import reporting.ErrorReporter
import service.ServiceBinder
import service.ServiceClient
import storage.EventDatabase
import supplier.ContextSupplier
import support.ChannelHandler
import support.Defaults
import sync.Handle
import timesync.TimeSync
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ConcurrentModificationException
import java.util.Locale

class SamplingContext : RemoteCall<ServiceClient, TaskCompletionSource<Void>>, Creator, ProviderFactory, ActivityResultCallback<Any?>, Handle,
    LoadCallback, ParameterWriter, Producer {
    /**
     * Set by every constructor; in this class only onActivityResult reads it, to choose between
     * the gallery path (7) and fragment result delivery.
     */
    val kind: Int
    val target: Any?

    constructor(activate: ActivateAction) { kind = 1; target = activate.service as zzbt }

    constructor(target: Any?, kind: Int) { this.kind = kind; this.target = target }

    /**
     * Rebuilds an ordered map from a JSON array of two-element arrays, e.g. [["a","1"],["b","2"]]
     * gives {a=1, b=2}; a repeated key keeps its first position but takes the later value, and on
     * a parse error the failure is reported and the pairs read so far are kept.
     */
    constructor(json: String) {
        kind = 13
        val entries = LinkedHashMap<String, String>()
        target = entries
        try {
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                val entry = array.getJSONArray(i)
                entries[entry.getString(0)] = entry.getString(1)
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    constructor(pigeonRegistrar: Y) { kind = 11; target = pigeonRegistrar }

    /**
     * The handler is registered only after the channel is built and stored, so target always holds
     * the channel the handler is attached to.
     */
    constructor(messenger: Messenger) {
        kind = 19
        val handler = ChannelHandler(14)
        val channel = NamedChannel(messenger, "flutter/backgesture", CallCodec.INSTANCE, null)
        target = channel
        channel.setHandler(handler)
    }

    /**
     * Kinds other than 8, 12 and 13 get a ProviderSource, the target create() expects; kind 13
     * gives an empty map that EncodeSink can serialize.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            8 -> Defaults(13)
            12 -> HashMap<Any?, Any?>()
            13 -> LinkedHashMap<Any?, Any?>()
            else -> ProviderSource(7)
        }
    }

    companion object {
        @JvmStatic
        fun toMap(event: BackEvent): HashMap<String, Any?> {
            val map = HashMap<String, Any?>(3)
            val touchX = event.touchX
            val touchY = event.touchY
            map["touchOffset"] = if (!touchX.isNaN() && !touchY.isNaN()) listOf(touchX, touchY) else null
            map["progress"] = event.progress
            map["swipeEdge"] = event.swipeEdge
            return map
        }
    }

    @Throws(UnsupportedEncodingException::class)
    override fun addParameter(name: String?, value: String) {
        @Suppress("UNCHECKED_CAST")
        (target as ArrayList<String>).add(String.format(Locale.US, "%s=%s", name, URLEncoder.encode(value, "UTF-8")))
    }

    /**
     * The source gets its null result only after zad returns; if building or sending the parcel
     * throws, the task is never completed here.
     */
    override fun accept(client: ServiceClient, source: TaskCompletionSource<Void>) {
        val service = client.service as ServiceBinder
        val data = target as v_2
        val parcel = service.zaa()
        zac.zac(parcel, data)
        service.zad(1, parcel)
        source.setResult(null)
    }

    /** Serializes the entries as a JSON array of [key, value] pairs. */
    fun EncodeSink(): String  =
        kotlin.runCatching {
            val array = JSONArray()
            for ((key, value) in target as LinkedHashMap<*, *>) {
                array.put(JSONArray().put(key).put(value))
            }
            array.toString()
        }.getOrElse {
            // Any failure, including target not being a LinkedHashMap, is reported and yields an
            // empty JSON array "[]".
            ErrorReporter.report(it)
            JSONArray().toString()
        }

    /**
     * The initialized flag and the offset are read in one synchronized block, so the offset always
     * matches the state it was read with.
     */
    fun applyPlaybackPosition() {
        val source = target as SyncedSource
        val offset = synchronized(TimeSync.lock) {
            // Fallback offset while the clock is not synchronized.
            if (TimeSync.initialized) TimeSync.offsetMs else -9223372036854775807L
        }
        source.clockOffsetMs = offset
        source.refresh(true)
    }

    /**
     * The holder's seven slots map in order onto the LayoutSpec arguments: four segments, two
     * edges, then the options.
     */
    override fun build(): Any {
        val values = target as ValueHolder
        return LayoutSpec(
            values.first as Segment, values.second as Segment, values.third as Segment, values.fourth as Segment,
            values.fifth as LayoutEdge, values.sixth as LayoutEdge, values.seventh as Options,
        )
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            // Each picked Uri becomes one item, and onItemsAdded runs once after all are added; a
            // null or empty list calls onNothingPicked instead.
            7 -> {
                val list = result as List<*>?
                val picker: BasePicker = target as GalleryPicker
                if (list != null && list.size != 0) {
                    for (i in 0 until list.size) {
                        val item = picker.createItem((list[i] as Uri).toString())
                        item.path = if (Platform.keepsPath()) item.path else item.originalPath
                        picker.selection.items.add(item)
                    }
                    picker.onItemsAdded()
                } else {
                    picker.onNothingPicked()
                }
            }
            else -> {
                // pollLast takes the most recently launched request; if it or its fragment cannot
                // be found, only a warning is logged and the result is dropped.
                val activityResult = result as ActivityResult
                val fragmentManager = target as FragmentManager
                val info = LaunchedFragments.pollLast(fragmentManager)
                if (info == null) {
                    Log.w("FragmentManager", "No Activities were started for result for $this")
                } else {
                    val who = LaunchedFragments.who(info)
                    val requestCode = LaunchedFragments.requestCode(info)
                    val fragment = LaunchedFragments.findFragmentByWho(fragmentManager, who)
                    if (fragment == null) {
                        Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
                    } else {
                        fragment.onActivityResult(requestCode, activityResult.resultCode, activityResult.data)
                    }
                }
            }
        }
    }

    /**
     * Each call builds a new EventDatabase for the context the supplier returns.
     */
    override fun get(): Any {
        val context = (target as ContextSupplier).get() as Context
        return EventDatabase(context, "com.google.android.datatransport.events", EventDatabase.SCHEMA_VERSION)
    }

    /**
     * target is the owning SamplingContext whose own target is the SyncedSource; returning STOP
     * ends loading with no retry.
     */
    override fun onLoadError(loadable: Loadable, elapsedMs: Long, durationMs: Long, error: IOException, count: Int): ErrorAction {
        ((target as SamplingContext).target as SyncedSource).onClockSyncError(error)
        return LoadRetry.STOP
    }

    /**
     * A load that finishes before the clock is initialized is reported to the source as an error
     * instead of applying an offset.
     */
    override fun onLoadCompleted(loadable: Loadable, elapsedMs: Long, durationMs: Long) {
        val owner = target as SamplingContext
        val initialized = synchronized(TimeSync.lock) { TimeSync.initialized }
        if (!initialized) {
            (owner.target as SyncedSource).onClockSyncError(IOException(ConcurrentModificationException()))
            return
        }
        owner.applyPlaybackPosition()
    }

    override fun onLoadCanceled(loadable: Loadable, elapsedMs: Long, durationMs: Long, released: Boolean) {}

    /**
     * Each call wraps the same ProviderSource target in a new SourceProvider.
     */
    override fun create(registry: ProviderRegistry): DataProvider = SourceProvider(target as ProviderSource, 1)
}
