/*
 * Implements the interfaces of one class in several unrelated ways: it queries a device identifier
 * over a bound service, routes barcode-style encoding to a per-format writer, packs 6-bit
 * character blocks into codewords, checks and requests runtime permissions, and parses permission
 * status JSON. The constructor's kind chooses what computeValue returns, and the companion keeps
 * one shared kind-0 instance plus one preset instance for each kind from 16 to 29. The other
 * interface methods are no-ops or behave like an empty cursor. encodeBlock depends on encodeChunk
 * and on the position, limit and state fields of its EncoderContext.
 */
package app.security.compat

import market.Market
import market.ScheduledPool
import androidx.core.content.ContextCompat as ColorResolver
import messaging.MessengerClient
import brand.BrandHelper
import render.Dot
import vendor.VivoHelper
import tracking.Tracker
import encoding.BlockEncoder
import encoding.EncoderContext
import actions.ActionRunnable
import app.measurement.LogWriter
import app.measurement.RetryPolicy
import encoders.FieldEncoder
import encoders.GroupEncoder
import encoders.SimpleEncoder
import devices.DeviceRecord
import app.backpress.BaseFragment
import app.media2.AppHelper
import app.util3.PrefsWriter
import cursor.LongCursor
import messages.MessageBuilder
import reader.Reader
import output.Encoded
import binder.BinderConnection
import permissions.PermissionStatus
import priority.PriorityCalculator

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcel
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.O_2
import androidx.preference.ListPreference
import androidx.preference.Preference

import com.google.android.gms.internal.measurement.zzoy
import com.google.android.gms.internal.measurement.zzpe
import com.google.android.gms.internal.measurement.zzqi
import com.google.android.gms.internal.measurement.zzrd
import com.google.android.gms.internal.measurement.zzrj

import java.util.EnumMap
import java.util.NoSuchElementException

import org.json.JSONException
import org.json.JSONObject

/**
 * Shared helper for permission checks, the open device identifier query,
 * format writers and flag value suppliers selected by [kind].
 */
class CompatHelper(
    @JvmField val kind: Int
) : Market,
    LongCursor,
    Reader,
    MessengerClient,
    Dot,
    BrandHelper,
    Tracker,
    BlockEncoder,
    ActionRunnable {

    /**
     * Reads the open device identifier from the com.huawei.hwid identifier service;
     * returns null when the service cannot be bound or the call fails.
     */
    override fun queryOpenDeviceId(context: Context): String? {
        val connection = BinderConnection(1)
        val intent = Intent("com.uodis.opendevice.OPENIDS_SERVICE")
        intent.setPackage("com.huawei.hwid")

        // When binding fails the method returns at once, so the unbind in the finally block below
        // runs only after a successful bind.
        val bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        if (!bound) {
            return null
        }

        // Errors during the call, including a remote exception rethrown by readException, are
        // turned into a null result instead of reaching the caller.
        return try {
            val binder = connection.binder
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                // The interface token and transaction code 1 must match what the remote service
                // expects, and the reply is read in order: the exception header first, then the
                // identifier string.
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                binder.transact(1, data, reply, 0)
                reply.readException()
                reply.readString()
            } finally {
                reply.recycle()
                data.recycle()
            }
        } catch (_: Exception) {
            null
        } finally {
            // Unbinding in finally releases the connection on success and failure alike; the
            // parcels are already recycled by the inner finally before this runs.
            context.unbindService(connection)
        }
    }

    /**
     * Encodes the contents with the writer chosen for the given format.
     */
    override fun encode(source: String, type: Int, hints: EnumMap<*, *>?): Encoded {
        // A new writer is built on every call; classified values 9, 12, 13 and any value not
        // listed fall through to the exception, so only thirteen formats can be encoded.
        val encoder: Dot = when (PriorityCalculator.classify(type)) {
            0 -> VivoHelper(10)
            1 -> SimpleEncoder()
            2 -> FieldEncoder(2)
            3 -> FieldEncoder(3)
            4 -> FieldEncoder(1)
            5 -> VivoHelper(14)
            6 -> GroupEncoder(1)
            7 -> GroupEncoder(0)
            8 -> FieldEncoder(0)
            10 -> LogWriter(3)
            11 -> RetryPolicy(5)
            14 -> DeviceRecord(14)
            15 -> GroupEncoder(2)
            else -> throw IllegalArgumentException(
                "No encoder available for format ${MessageBuilder.formatName(type)}"
            )
        }

        // The original type and hints are passed on unchanged, so the chosen writer can check the
        // format itself.
        return encoder.encode(source, type, hints)
    }

    override fun onFragmentAttached(owner: FragmentActivity) = Unit

    /**
     * With next always false and both reads throwing, this object acts as a cursor that has no
     * elements.
     */
    override fun next(): Boolean = false

    override fun nextLong(): Long {
        throw NoSuchElementException()
    }

    override fun peekLong(): Long {
        throw NoSuchElementException()
    }

    override fun onConfigure(config: ScheduledPool) = Unit

    override fun onReset() = Unit

    override fun onEvent(id: Int, payload: Any?) = Unit

    /**
     * Builds summary text for the list preference; the entry checked here is always
     * empty, so the placeholder string is returned.
     */
    override fun getSummary(p: Preference): CharSequence? {
        // The cast throws ClassCastException for any Preference that is not a ListPreference.
        val listPreference: Preference = p as ListPreference
        val value: String? = null
        return if (TextUtils.isEmpty(value)) {
            listPreference.context.getString(2131689588)
        } else {
            null
        }
    }

    /**
     * Packs characters of the 32..94 range four at a time into three codewords,
     * closing the block with an unlatch marker.
     */
    override fun encodeBlock(c: EncoderContext) {
        val text = c.text
        val buffer = c.output

        val builder = StringBuilder()

        // Each loop turn consumes one character and writes a chunk once four values have
        // collected.
        while (c.hasNext()) {
            var ch = c.nextChar()

            // Characters 32..63 are kept as they are, and 64..94 are lowered by 64 to 0..30, so
            // every stored value fits in 6 bits.
            if (ch >= 32 && ch <= 63) {
                builder.append(ch.toChar())
            } else {
                if (ch < 64 || ch > 94) {
                    // Any character outside 32..94 is first passed to PrefsWriter.unexpected, and
                    // then the block stops with an exception.
                    PrefsWriter.unexpected(ch.toChar())
                    throw NullPointerException()
                }
                ch -= 64
                builder.append(ch.toChar())
            }
            c.position++

            if (builder.length < 4) {
                continue
            }
            // Four 6-bit values make 24 bits, written as three characters; for example "ABCD"
            // gives 1, 2, 3, 4, which become 4, 32 and 196.
            buffer.append(encodeChunk(builder))
            builder.delete(0, 4)

            // Unless countMatching reports 4 for the text from the new position, state is reset to
            // 0 and the loop ends, leaving the final partial chunk to the code below.
            if (PrefsWriter.countMatching(text, c.position, 4) != 4) {
                c.state = 0
                break
            }
        }

        // The unlatch value 31 is appended after any pending values, so builder always holds 1 to
        // 4 entries from here on.
        builder.append('\u001F')

        try {
            val length = builder.length
            when (length) {
                0 -> return
                // Only the unlatch marker is pending, so the code checks whether the symbol has
                // room for the rest of the input without writing it.
                1 -> {
                    c.setLimit(buffer.length)

                    // remaining is the room left between the limit and what is already written;
                    // inputRemaining counts input characters that are not yet consumed, past
                    // offset and position.
                    var remaining = c.limit!!.value - buffer.length
                    val inputRemaining = text.length - c.offset - c.position

                    if (inputRemaining > remaining) {
                        c.setLimit(buffer.length + 1)
                        remaining = c.limit!!.value - buffer.length
                    }

                    // When the remaining input fits in at most two free slots, the marker is left
                    // out and the method returns; state is still reset by the finally block.
                    if (inputRemaining <= remaining && remaining <= 2) {
                        return
                    }
                }
            }

            if (length > 4) {
                throw IllegalStateException("Count must not exceed 4")
            }

            // requiredExtra is the number of pending data values, not counting the unlatch marker.
            val requiredExtra = length - 1
            val encoded = encodeChunk(builder)

            // With no input left and at most two pending values, those values can be handed back
            // instead of written in this mode.
            var endsAtBlockBoundary = !c.hasNext() && requiredExtra <= 2

            if (requiredExtra <= 2) {
                c.setLimit(buffer.length + requiredExtra)
                // If the limit leaves at least three free slots, the full encoded chunk fits, so
                // the limit is set to its length and the values are written after all.
                if (c.limit!!.value - buffer.length >= 3) {
                    c.setLimit(buffer.length + encoded.length)
                    endsAtBlockBoundary = false
                }
            }

            if (endsAtBlockBoundary) {
                c.limit = null
                // Moving position back by requiredExtra makes the pending characters be read again
                // after this mode ends, and clearing limit drops the reservation.
                c.position -= requiredExtra
            } else {
                buffer.append(encoded)
            }
        } finally {
            // state is reset to 0 on every exit, including the early returns and exceptions.
            c.state = 0
        }
    }

    companion object {
        @JvmField
        var instance: CompatHelper? = null

        @JvmField
        var fallbackInstance: CompatHelper? = null

        /**
         * Each preset differs only in kind, which selects the supplier branch in computeValue.
         */
        @JvmField
        val FLAG_VALUE_16 = CompatHelper(16)

        @JvmField
        val FLAG_VALUE_17 = CompatHelper(17)

        @JvmField
        val FLAG_VALUE_18 = CompatHelper(18)

        @JvmField
        val FLAG_VALUE_19 = CompatHelper(19)

        @JvmField
        val FLAG_VALUE_20 = CompatHelper(20)

        @JvmField
        val FLAG_VALUE_21 = CompatHelper(21)

        @JvmField
        val FLAG_VALUE_22 = CompatHelper(22)

        @JvmField
        val FLAG_VALUE_23 = CompatHelper(23)

        @JvmField
        val FLAG_VALUE_24 = CompatHelper(24)

        @JvmField
        val FLAG_VALUE_25 = CompatHelper(25)

        @JvmField
        val FLAG_VALUE_26 = CompatHelper(26)

        @JvmField
        val FLAG_VALUE_27 = CompatHelper(27)

        @JvmField
        val FLAG_VALUE_28 = CompatHelper(28)

        @JvmField
        val FLAG_VALUE_29 = CompatHelper(29)

        @JvmStatic
        fun getInstance(): CompatHelper {
            // Double-checked creation: only the first caller to find instance null builds the
            // kind-0 helper inside the class lock; later calls return that same object.
            var helper = instance
            if (helper == null) {
                synchronized(CompatHelper::class.java) {
                    helper = instance
                    if (helper == null) {
                        helper = CompatHelper(0)
                        instance = helper
                    }
                }
            }
            return helper!!
        }

        /**
         * Checks the media read permissions for the given media type (1 images,
         * 2 video, 3 audio, otherwise images and video); before API 33 the
         * external storage read permission is checked instead.
         */
        @JvmStatic
        fun hasMediaPermission(i: Int, context: Context): Boolean {
            // For example, on API 34 with i = 4 both image and video permissions must be granted,
            // while on API 32 any i checks only external storage.
            val version = Build.VERSION.SDK_INT
            return if (version >= 33) {
                if (i == 1) {
                    hasAllPermissions(context, arrayOf("android.permission.READ_MEDIA_IMAGES"))
                } else if (i == 2) {
                    hasAllPermissions(context, arrayOf("android.permission.READ_MEDIA_VIDEO"))
                } else if (i == 3) {
                    hasAllPermissions(context, arrayOf("android.permission.READ_MEDIA_AUDIO"))
                } else {
                    hasAllPermissions(context, arrayOf("android.permission.READ_MEDIA_IMAGES")) &&
                            hasAllPermissions(context, arrayOf("android.permission.READ_MEDIA_VIDEO"))
                }
            } else {
                hasAllPermissions(context, arrayOf("android.permission.READ_EXTERNAL_STORAGE"))
            }
        }

        /**
         * Checks whether all required permissions have already been granted.
         */
        @JvmStatic
        fun hasAllPermissions(context: Context, permissions: Array<String>): Boolean {
            // A result of 0 is PackageManager.PERMISSION_GRANTED; an empty array gives true,
            // because all holds for no elements.
            return permissions.all {
                ColorResolver.checkSelfPermission(context.applicationContext, it) == 0
            }
        }

        /**
         * Requests the permissions that are not granted yet, or invokes the callback
         * right away when all of them are granted.
         */
        @JvmStatic
        fun requestPermissions(
            fragment: BaseFragment,
            permissions: Array<String>,
            callback: CaptureSurfaceCallbackSuccess
        ) {
            val groups = ArrayList<Array<String>>()
            groups.add(permissions)

            // If the activity is gone, the method returns without asking for permissions and
            // without calling the callback.
            if (AppHelper.isActivityGone(fragment.g())) {
                return
            }

            val context: FragmentActivity = fragment.g()
            val missing = ArrayList<String>()

            // A permission that appears twice and is not granted is added to missing twice.
            for (group in groups) {
                for (permission in group) {
                    if (ColorResolver.checkSelfPermission(context, permission) != 0) {
                        missing.add(permission)
                    }
                }
            }

            // When everything is already granted, the callback runs at once and no request is
            // made.
            if (missing.size <= 0) {
                callback.onSuccess()
                return
            }

            // The callback is stored on the fragment before the launch, so it stays there for the
            // later permission result.
            fragment.callback = callback
            val requestArray = missing.toTypedArray()

            // When fragment.u is null this throws; when D is null, nothing is launched and the
            // stored callback is never invoked here.
            if (fragment.u != null) {
                val fragmentManager = fragment.k()
                val launcher = fragmentManager.D
                if (launcher != null) {
                    fragmentManager.E.addLast(
                        O_2(fragment.f, 10086)
                    )
                    launcher.launch(requestArray)
                } else {
                    fragmentManager.v.javaClass
                }
            } else {
                throw IllegalStateException("Fragment $fragment not attached to Activity")
            }

        }

        /**
         * Splits the permission list of the response into granted, declined and
         * expired permission names.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parsePermissionStatus(json: JSONObject): PermissionStatus {
            // A missing "permissions" object or "data" array throws JSONException, which is
            // declared on this method.
            val data = json
                .getJSONObject("permissions")
                .getJSONArray("data")

            // The three lists are attached to status before the loop, so entries added below
            // appear in the returned object.
            val status = PermissionStatus(3, false)

            val granted = ArrayList<String>()
            status.granted = granted

            val declined = ArrayList<String>()
            status.declined = declined

            val expired = ArrayList<String>()
            status.expired = expired

            val length = data.length()
            // An empty data array returns a status with three empty lists.
            if (length > 0) {
                var i = 0
                do {
                    val next = i + 1
                    val entry = data.optJSONObject(i)
                    val permission = entry.optString("permission")
                    val permissionLength = permission.length
                    // Entries with an empty permission name or the name "installed" are skipped,
                    // and statuses other than the three listed are ignored.
                    if (permissionLength != 0) {
                        if (permission != "installed") {
                            when (entry.optString("status")) {
                                "granted" -> granted.add(permission)
                                "declined" -> declined.add(permission)
                                "expired" -> expired.add(permission)
                            }
                        }
                    }
                    i = next
                } while (next < length)
            }

            return status
        }

        /**
         * Packs up to four 6-bit values into up to three 8-bit characters.
         */
        @JvmStatic
        fun encodeChunk(builder: StringBuilder): String {
            // Only the first four entries are read; a longer builder has its extra entries
            // ignored.
            val length = builder.length
            if (length == 0) {
                throw IllegalStateException("StringBuilder must not be empty")
            }

            // Each value sits in its own 6-bit slot of a 24-bit integer, from the most significant
            // slot down.
            val ch0 = builder[0].code shl 18
            val ch1 = if (length >= 2) builder[1].code shl 12 else 0
            val ch2 = if (length >= 3) builder[2].code shl 6 else 0
            val ch3 = if (length >= 4) builder[3].code else 0
            val value = ch3 + ch0 + ch1 + ch2

            val first = (value shr 16 and 255).toChar()
            val second = (value shr 8 and 255).toChar()
            val third = (value and 255).toChar()

            val out = StringBuilder(3)
            out.append(first)
            // The output has one character fewer than the input, with at least one: 1 value gives
            // 1 character, 2 give 2, and 3 or 4 give 3. A lone unlatch value 31 encodes to 124.
            if (length >= 2) {
                out.append(second)
            }
            if (length >= 3) {
                out.append(third)
            }
            return out.toString()
        }
    }

    /**
     * Kinds 18, 23 and 28 are converted with toInt(); kind 29, kind 0 and any other value not
     * listed fall to zzrj.zza().
     */
    override fun computeValue(): Any? = when (kind) {
        16 -> zzpe.zzb()
        17 -> zzrd.zzb()
        18 -> zzoy.zzaq().toInt()
        19 -> zzoy.zzA()
        20 -> zzoy.zzS()
        21 -> zzoy.zzah()
        22 -> zzoy.zzag()
        23 -> zzoy.zzt().toInt()
        24 -> zzqi.zzb()
        25 -> zzoy.zzad()
        26 -> zzoy.zzaa()
        27 -> zzoy.zzZ()
        28 -> zzoy.zzB().toInt()
        else -> zzrj.zza()
    }
}
