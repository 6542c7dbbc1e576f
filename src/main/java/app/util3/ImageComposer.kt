/*
 * Writes Parcel fields in a tagged layout: each field starts with an int holding the field id in
 * its low 16 bits and either a fixed size or 0xFFFF in its high 16 bits, and 0xFFFF means a
 * back-patched byte-length int follows. The same object holds AES/CBC helpers that mix the IV into
 * the output text, a JPEG shrinker that fits a byte budget, drawable loading with fallbacks,
 * window-size reporting, and small context, view, stream and array utilities. The variable-length
 * Parcel writers depend on beginVariableHeader and finishVariableHeader being called as a pair
 * around the payload. The string-level cipher methods call the byte-level ones, and their slice
 * layouts mirror each other. The only mutable shared state is useDrawableCompat, which
 * loadDrawable reads and may clear.
 */
package app.util3

import N.k0_2
import N.l0_2
import N.m0_2
import N.w0_2
import X8.D_2
import callbacks.ViewPredicate
import callbacks.WindowMetricsCallback
import app.camera.AspectRatio
import app.camera.PreparedData
import app.util3.g_2
import common.PhotoProcessor
import firebase.pigeon.ImageSizeReceiver
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.math.max
import kotlin.math.roundToInt

object ImageComposer {
    /**
     * Shared flag read by loadDrawable. It starts true and is set to false after a
     * NoClassDefFoundError, and no shown code sets it back. Because it is volatile, a change made
     * on one thread is seen by calls on other threads.
     */
    @Volatile
    @JvmField
    var useDrawableCompat = true

    /**
     * A null value writes nothing at all, not even a header. Otherwise it writes a fixed header
     * with size marker 8 and then the long. For header 3 the header int is 0x00080003.
     */
    fun writeLongField(dest: Parcel, header: Int, value: Long?) {
        val v = value ?: return
        dest.writeFixedHeader(header, 8)
        dest.writeLong(v)
    }

    /**
     * A null value writes a size-0 header only when writeNull is true. Otherwise the payload is
     * framed by the variable header, so readers can skip it using the patched length.
     * parcelableFlags is passed through to writeToParcel unchanged.
     */
    fun writeParcelableField(dest: Parcel, header: Int, value: Parcelable?, parcelableFlags: Int, writeNull: Boolean) {
        if (value == null) {
            if (writeNull) dest.writeFixedHeader(header, 0)
            return
        }
        val saved = dest.beginVariableHeader(header)
        value.writeToParcel(dest, parcelableFlags)
        dest.finishVariableHeader(saved)
    }

    /**
     * Same null rule as writeParcelableField. The string goes inside a variable-length frame whose
     * length is patched in after writing.
     */
    fun writeStringField(dest: Parcel, header: Int, value: String?, writeNull: Boolean) {
        if (value == null) {
            if (writeNull) dest.writeFixedHeader(header, 0)
            return
        }
        val saved = dest.beginVariableHeader(header)
        dest.writeString(value)
        dest.finishVariableHeader(saved)
    }

    /**
     * A null list writes nothing, because this writer has no writeNull option.
     */
    fun writeStringListField(dest: Parcel, header: Int, value: List<String>?) {
        if (value == null) return
        val saved = dest.beginVariableHeader(header)
        dest.writeStringList(value)
        dest.finishVariableHeader(saved)
    }

    /**
     * Frames a count followed by one slot per element. A null element is a single int 0. For any
     * other element, an int is reserved, the element is written, and then the reserved int is
     * overwritten with the element's byte length. For example, an element writing 12 bytes
     * produces the int 12 followed by those 12 bytes.
     */
    fun writeParcelableArrayField(dest: Parcel, header: Int, value: Array<Parcelable?>?, parcelableFlags: Int) {
        if (value == null) return
        val saved = dest.beginVariableHeader(header)
        val n = value.size
        dest.writeInt(n)
        for (i in 0 until n) {
            val parcelable = value[i]
            if (parcelable == null) {
                dest.writeInt(0)
            } else {
                // Remembers where the per-element int sits so it can be overwritten once the
                // payload size is known.
                val sizePos = dest.dataPosition()
                dest.writeInt(1)
                val start = dest.dataPosition()
                parcelable.writeToParcel(dest, parcelableFlags)
                val end = dest.dataPosition()
                // Seeks back to overwrite the provisional 1 with the payload length, then returns
                // to the end so later writes append.
                dest.setDataPosition(sizePos)
                dest.writeInt(end - start)
                dest.setDataPosition(end)
            }
        }
        dest.finishVariableHeader(saved)
    }

    /**
     * Uses the same per-element layout as writeParcelableArrayField, but passes 0 as the flags to
     * every writeToParcel call. It also has a writeNull option that writes a size-0 header for a
     * null list.
     */
    fun writeParcelableListField(dest: Parcel, header: Int, value: List<Parcelable?>?, writeNull: Boolean) {
        if (value == null) {
            if (writeNull) dest.writeFixedHeader(header, 0)
            return
        }
        val saved = dest.beginVariableHeader(header)
        val n = value.size
        dest.writeInt(n)
        for (i in 0 until n) {
            val parcelable = value[i]
            if (parcelable == null) {
                dest.writeInt(0)
            } else {
                val sizePos = dest.dataPosition()
                dest.writeInt(1)
                val start = dest.dataPosition()
                parcelable.writeToParcel(dest, 0)
                val end = dest.dataPosition()
                dest.setDataPosition(sizePos)
                dest.writeInt(end - start)
                dest.setDataPosition(end)
            }
        }
        dest.finishVariableHeader(saved)
    }

    // Writes the field header with a length placeholder and returns the position right after it.
    fun Parcel.beginVariableHeader(header: Int): Int {
        // OR-ing with -0x10000 sets every high-16 bit, which marks the field as variable-length.
        // The int written after it is a zero placeholder for the length.
        writeInt((header or -0x10000).toInt())
        writeInt(0)
        return dataPosition()
    }

    // Fills in the length placeholder written by beginVariableHeader.
    fun Parcel.finishVariableHeader(start: Int) {
        val end = dataPosition()
        // start - 4 is the placeholder written by beginVariableHeader. The value written there
        // counts payload bytes only, not the header ints, and the position is restored to the end
        // afterwards.
        setDataPosition(start - 4)
        writeInt(end - start)
        setDataPosition(end)
    }

    /**
     * Packs the field id into the low 16 bits and sizeMarker into the high 16 bits. A marker of 0
     * is how the writers encode a null value.
     */
    fun Parcel.writeFixedHeader(field: Int, sizeMarker: Int) {
        writeInt(field or (sizeMarker shl 16))
    }

    /**
     * Produces the int in big-endian byte order, so bytes[0] is the most significant byte. toByte
     * keeps the low 8 bits of each shifted value. For example, 258 gives [0, 0, 1, 2].
     */
    fun intToBytes(i: Int): ByteArray {
        val bytes = ByteArray(4)
        bytes[3] = (i % 256).toByte()
        bytes[2] = (i shr 8 % 256).toByte()
        bytes[1] = (i shr 16 % 256).toByte()
        bytes[0] = (i shr 24 % 256).toByte()
        return bytes
    }

    /**
     * Renders arr[offset until offset + length] in bracketed, comma-separated form. An element
     * that is the collection itself prints as a fixed marker instead of recursing into its own
     * toString. offset + length must not exceed arr.size, or indexing throws.
     */
    fun collectionToString(arr: Array<Any?>, offset: Int, length: Int, collection: Collection<*>): String {
        val sb = StringBuilder(3 * length + 2)
        sb.append("[")
        for (i in 0 until length) {
            if (i > 0) sb.append(", ")
            val e = arr[offset + i]
            if (e === collection) sb.append("(this Collection)")
            else sb.append(e)
        }
        sb.append("]")
        return sb.toString()
    }

    /**
     * Does nothing when no Activity can be found in the context's wrapper chain, so the callback
     * is never called in that case. The callback must be an ImageSizeReceiver, or the cast throws
     * ClassCastException.
     */
    fun reportWindowMetrics(context: Context, callback: WindowMetricsCallback) {
        val activity: Activity? = findActivity(context)
        if (activity != null) {
            // On API 30 and above the size comes from the maximum window metrics. Below that it
            // comes from the default display's real size, placed in a rect starting at 0,0.
            val bounds: Rect = if (Build.VERSION.SDK_INT >= 30) {
                val wm = activity.getSystemService(WindowManager::class.java) as WindowManager
                wm.getMaximumWindowMetrics().getBounds()
            } else {
                val display: Display? = (activity.getSystemService("window") as WindowManager).defaultDisplay
                val point = Point()
                display!!.getRealSize(point)
                Rect(0, 0, point.x, point.y)
            }

            val insetsCompat: w0_2 = if (Build.VERSION.SDK_INT >= 30) {
                if (Build.VERSION.SDK_INT >= 30) {
                    g2.a_2.a.a(activity)
                } else {
                    throw Exception("Incompatible SDK version")
                }
            } else {
                (if (Build.VERSION.SDK_INT >= 30) {
                    m0_2()
                } else if (Build.VERSION.SDK_INT >= 29) {
                    l0_2()
                } else {
                    k0_2()
                }).b()
            }

            val b = bounds
            require(b.left <= b.right) { "Left must be less than or equal to right, left: ${b.left}, right: ${b.right}" }
            require(b.top <= b.bottom) { "top must be less than or equal to bottom, top: ${b.top}, bottom: ${b.bottom}" }
            // Width and height are in pixels and are passed as floats together with the context's
            // display density. The require checks above reject an inverted rect before this point.
            val width = Rect(b).width().toFloat()
            val height = Rect(b).height().toFloat()
            val density = context.resources.displayMetrics.density
            (callback as ImageSizeReceiver).onWindowMetrics(
                width,
                height,
                density
            )
        }
    }

    /**
     *CBC 解密（IV 内嵌于十六进制内容中）。
     *
     *内容中以下三段拼接作为 IV（初始化向量）：
     *- [6:12]
     *- [16:26]
     *- [32:48]
     *
     *以下四段拼接作为要解密的数据：
     *- [0:6]
     *- [12:16]
     *- [26:32]
     *- [48:]
     *
     ***参数**
     *- content 要解密的内容
     *- key 解密密钥
     *
     ***返回**
     *解密后的数据，如果解密失败则返回空字符串。
     */
    fun decryptWithEmbeddedIv(content: String?, key: ByteArray?): String {
        // The content checks are repeated further down, but every early exit returns "". An empty
        // string is therefore the single failure result for missing input, a short key, a bad
        // split or an encoding error.
        if (TextUtils.isEmpty(content)) {
            D_2.f("CBC", "decrypt 2 content is null")
            return ""
        }
        if (key == null) {
            D_2.f("CBC", "decrypt 2 key is null")
            return ""
        }
        if (key.size < 16) {
            D_2.f("CBC", "decrypt 2 key error: 2 key length less than 16 bytes.")
            return ""
        } else {
            val iv = if (!TextUtils.isEmpty(content)) {
                try {
                    // Content shorter than 48 characters makes substring throw. The exception is
                    // caught, the IV becomes "", and the method returns "" below.
                    content!!.substring(6, 12) + content.substring(16, 26) + content.substring(32, 48)
                } catch (e: Exception) {
                    D_2.f("CBC", "getIv exception : ${e.message}")
                    ""
                }
            } else ""
            val compressbuf = if (!TextUtils.isEmpty(content)) {
                try {
                    content!!.substring(0, 6) + content.substring(12, 16) + content.substring(26, 32) + content.substring(48)
                } catch (e: Exception) {
                    D_2.f("CBC", "get encryptword exception : ${e.message}")
                    ""
                }
            } else ""
            if (TextUtils.isEmpty(iv)) {
                D_2.f("CBC", "decrypt 2 iv is null")
                return ""
            } else if (TextUtils.isEmpty(compressbuf)) {
                D_2.f("CBC", "decrypt 2 encrypt content is null")
                return ""
            } else {
                // Exceptions thrown by V2.b_2.o are not caught here, so they propagate to the
                // caller.
                val iv_array = V2.b_2.o(iv)
                if (TextUtils.isEmpty(compressbuf)) {
                    D_2.f("CBC", "decrypt 4 content is null")
                    return ""
                } else if (key.size < 16) {
                    D_2.f("CBC", "decrypt 4 key error: 4 key length less than 16 bytes.")
                    return ""
                } else if (iv_array.size < 16) {
                    D_2.f("CBC", "decrypt 4 iv error: 4 iv length less than 16 bytes.")
                    return ""
                } else {
                    return try {
                        val bytcompressbuf = V2.b_2.o(compressbuf)
                        // decryptAesCbc returns an empty array on any cipher failure, so a wrong
                        // key or corrupt data ends up as an empty string here rather than an
                        // exception.
                        val bytHmacuncompress = decryptAesCbc(bytcompressbuf, key, iv_array)
                        String(bytHmacuncompress, charset("UTF-8"))
                    } catch (e1: UnsupportedEncodingException) {
                        D_2.f("CBC", " cbc decrypt data error${e1.message}")
                        ""
                    }
                }
            }
        }
    }

    /**
     *AES/CBC/PKCS5Padding 解密原始字节。
     *
     ***参数**
     *- fromByteArray 要解密的字节数组
     *- key 解密密钥（至少 16 字节）
     *- iv 初始化向量（至少 16 字节）
     *
     ***返回**
     *解密后的字节数组，错误时返回空数组。
     */
    fun decryptAesCbc(fromByteArray: ByteArray, key: ByteArray?, iv: ByteArray?): ByteArray {
        // result is reassigned only when doFinal succeeds. Every caught exception therefore falls
        // through to the final return with the initial empty array.
        var result: ByteArray? = ByteArray(0)
        if (fromByteArray.size == 0) {
            D_2.f("CBC", "decrypt 6 content length is 0")
            return result!!
        } else if (key == null) {
            D_2.f("CBC", "decrypt 6 key is null")
            return ByteArray(0)
        } else if (key.size < 16) {
            D_2.f("CBC", "decrypt 6 key error: 6 key length less than 16 bytes.")
            return ByteArray(0)
        } else if (iv == null) {
            D_2.f("CBC", "decrypt 6 iv is null")
            return ByteArray(0)
        } else if (iv.size < 16) {
            D_2.f("CBC", "decrypt 6 iv error: 6 iv length less than 16 bytes.")
            return ByteArray(0)
        } else {
            // Only the length check above constrains the key, and SecretKeySpec uses all of its
            // bytes. Key lengths the AES provider rejects surface as InvalidKeyException, which is
            // caught and logged.
            val skeySpec: SecretKey = SecretKeySpec(key, "AES")
            try {
                // Instantiate the cipher
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, IvParameterSpec(iv))
                result = cipher.doFinal(fromByteArray)
                return result
            } catch (e: NoSuchAlgorithmException) {
                D_2.f("CBC", "NoSuchAlgorithmException: ${e.message}")
            } catch (e: NoSuchPaddingException) {
                D_2.f("CBC", "NoSuchPaddingException: ${e.message}")
            } catch (e: InvalidKeyException) {
                D_2.f("CBC", "InvalidKeyException: ${e.message}")
            } catch (e: InvalidAlgorithmParameterException) {
                D_2.f("CBC", "InvalidAlgorithmParameterException: ${e.message}")
            } catch (e: IllegalBlockSizeException) {
                D_2.f("CBC", "IllegalBlockSizeException: ${e.message}")
            } catch (e: BadPaddingException) {
                D_2.f("CBC", "BadPaddingException: ${e.message}")
                D_2.f("CBC", "key is not right")
            } catch (e: NullPointerException) {
                D_2.f("CBC", "NullPointerException: ${e.message}")
            }
            return result!!
        }
    }

    /**
     *CBC 加密（随机 IV 内嵌于结果中）。
     *
     ***参数**
     *- content 要加密的内容
     *- mmkey 加密密钥（至少 16 字节）
     *
     ***返回**
     *IV 与密文的十六进制字符串交错拼接后的结果，失败时返回空字符串。
     */
    fun encryptWithEmbeddedIv(content: String?, mmkey: ByteArray?): String {
        // Returns "" on every failure path. encode_data stays empty unless encryption produced
        // bytes and the interleaving succeeded.
        if (TextUtils.isEmpty(content)) {
            D_2.f("CBC", "encrypt 2 content is null")
            return ""
        }
        if (mmkey == null) {
            D_2.f("CBC", "encrypt 2 key is null")
            return ""
        } else if (mmkey.size < 16) {
            D_2.f("CBC", "encrypt 2 key error: 2 key length less than 16 bytes.")
            return ""
        } else {
            var encode_data:String = ""
            //generate iv
            var iv = B7.a_2.b(16)

            //encrypt
            var encryptdata = ByteArray(0)
            if (TextUtils.isEmpty(content)) {
                D_2.f("CBC", "encrypt 5 content is null")
            } else if (mmkey.size < 16) {
                D_2.f("CBC", "encrypt 5 key error: 5 key length less than 16 bytes.")
            } else if (iv.size < 16) {
                D_2.f("CBC", "encrypt 5 iv error: 5 iv length less than 16 bytes.")
            } else {
                try {
                    var bytcontent = content!!.toByteArray(charset("UTF-8"))
                    encryptdata = encryptAesCbc(bytcontent,mmkey,iv)
                }catch (e1: UnsupportedEncodingException) {
                    D_2.f("CBC", " cbc encrypt data error${e1.message}")
                }
            }
            // An empty encryptdata means encryption failed or was skipped, and the method then
            // returns the initial "".
            if(encryptdata.size != 0){

                val ivstr = V2.b_2.e(iv)
                val encryptdatastr = V2.b_2.e(encryptdata)

                // mix
                if (TextUtils.isEmpty(encryptdatastr) || TextUtils.isEmpty(ivstr)) {
                    return ""
                } else {
                    // combined encrypt data with iv
                    try {
                        // With a 32-character IV string, the pieces land at positions 0–6 (data),
                        // 6–12 (IV), 12–16 (data), 16–26 (IV), 26–32 (data), 32–48 (IV) and 48
                        // onward (data). These are exactly the ranges decryptWithEmbeddedIv slices
                        // out. An encrypted string shorter than 16 characters makes substring
                        // throw, and the result stays "".
                        encode_data = encryptdatastr.substring(0, 6) + ivstr.substring(0, 6) + encryptdatastr.substring(
                            6,
                            10
                        ) + ivstr.substring(6, 16) + encryptdatastr.substring(10, 16) + ivstr.substring(16) + encryptdatastr.substring(
                            16
                        )
                    } catch (e: Exception) {
                        D_2.f("CBC","mix exception: ${e.message}")
                    }
                }
            }
            return encode_data
        }
    }

    /**
     *AES/CBC/PKCS5Padding 加密原始字节。
     *
     ***参数**
     *- fromByteArray 要加密的字节数组
     *- key 加密密钥（至少 16 字节）
     *- iv 初始化向量（至少 16 字节）
     *
     ***返回**
     *加密后的字节数组，错误时返回空数组。
     */
    fun encryptAesCbc(fromByteArray: ByteArray?, key: ByteArray?, iv: ByteArray): ByteArray {
        // As in decryptAesCbc, the initial empty array is what every caught exception returns.
        var result: ByteArray? = ByteArray(0)
        if (fromByteArray == null) {
            D_2.f("CBC", "encrypt 6 content is null")
            return ByteArray(0)
        } else if (fromByteArray.size == 0) {
            D_2.f("CBC", "encrypt 6 content length is 0")
            return ByteArray(0)
        } else if (key == null) {
            D_2.f("CBC", "encrypt 6 key is null")
            return ByteArray(0)
        } else if (key.size < 16) {
            D_2.f("CBC", "encrypt 6 key error: 6 key length less than 16 bytes.")
            return ByteArray(0)
        } else if (iv.size < 16) {
            D_2.f("CBC", "encrypt 6 iv error: 6 iv length less than 16 bytes.")
            return ByteArray(0)
        } else {
            val skeySpec: SecretKey = SecretKeySpec(key, "AES")
            try {
                // Instantiate the cipher
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, IvParameterSpec(iv))
                result = cipher.doFinal(fromByteArray)
                return result
            } catch (e: NoSuchAlgorithmException) {
                D_2.f("CBC", "NoSuchAlgorithmException: ${e.message}")
            } catch (e: NoSuchPaddingException) {
                D_2.f("CBC", "NoSuchPaddingException: ${e.message}")
            } catch (e: InvalidKeyException) {
                D_2.f("CBC", "InvalidKeyException: ${e.message}")
            } catch (e: InvalidAlgorithmParameterException) {
                D_2.f("CBC", "InvalidAlgorithmParameterException: ${e.message}")
            } catch (e: IllegalBlockSizeException) {
                D_2.f("CBC", "IllegalBlockSizeException: ${e.message}")
            } catch (e: BadPaddingException) {
                D_2.f("CBC", "BadPaddingException: ${e.message}")
            } catch (e: NullPointerException) {
                D_2.f("CBC", "NullPointerException: ${e.message}")
            }
            return result!!
        }
    }

    /**
     * Collapses any run of leading slashes into exactly one. For example, "///a/b" gives "/a/b",
     * and "" gives "/". Slashes later in the path are left untouched.
     */
    fun normalizePath(path: String): String {
        var index = 0
        if (path.isNotEmpty()) {
            while (index < path.length && path[index] == '/') index++
        }
        return "/" + path.substring(index)
    }

    /**
     * Recursively unwraps ContextWrapper layers until it reaches an Activity. A null base context
     * or a non-wrapper context that is not an Activity yields null.
     */
    fun findActivity(context: Context?): Activity? {
        if (context == null) return null
        if (context is Activity) return context
        if (context is ContextWrapper) {
            return findActivity(context.baseContext)
        }
        return null
    }

    /**
     * Precondition: the future must already be done, or IllegalStateException is thrown before any
     * wait. An ExecutionException from get propagates to the caller.
     */
    @Throws(ExecutionException::class)
    fun getUninterruptibly(future: Future<*>): Any? {
        if (!future.isDone) throw IllegalStateException(g_2.l("Future was expected to be done: %s", future))
        var interrupted = false
        try {
            while (true) {
                try {
                    // An interrupt during get is remembered and get is retried. The finally block
                    // then re-sets the thread's interrupt flag, so the interruption is not lost
                    // for the caller.
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt()
        }
    }

    /**
     * First tries the themed compat path while useDrawableCompat is true. A NoClassDefFoundError
     * turns that path off for all later calls. Resources.NotFoundException falls through to
     * ResourcesCompat. An IllegalStateException is rethrown when the two contexts belong to the
     * same package.
     */
    fun loadDrawable(packageContext: Context, target: Context, resId: Int, theme: Resources.Theme?): Drawable? {
        try {
            if (useDrawableCompat) return getDrawableWithTheme(target, resId, theme)
        } catch (e: NoClassDefFoundError) {
            useDrawableCompat = false
        } catch (e: IllegalStateException) {
            if (packageContext.packageName != target.packageName) {
                // When the packages differ, loads through ContextCompat with the target context
                // and without the requested theme.
                return ContextCompat.getDrawable(target, resId)
            }
            throw e
        } catch (e: Resources.NotFoundException) {
        }
        // When no theme is given, the target context's own theme is used for the fallback load.
        val themeToUse = theme ?: target.theme
        return ResourcesCompat.getDrawable(target.resources, resId, themeToUse)
    }

    /**
     * A non-null libraryName always decides the result, even when previewId is also given. Unknown
     * codes map to r7.b_2.b.
     */
    fun resolveRegion(libraryName: String?, previewId: String?): r7.b_2 {
        if (libraryName != null) {
            return when (libraryName) {
                "CN" -> r7.b_2.c
                "DE" -> r7.b_2.d
                "RU" -> r7.b_2.e
                "SG" -> r7.b_2.f
                else -> r7.b_2.b
            }
        }
        // Checks run in order, so a previewId containing several of these substrings gets the
        // first match. Null or no match gives r7.b_2.b.
        return when {
            previewId == null -> r7.b_2.b
            previewId.contains("connect-drcn") -> r7.b_2.c
            previewId.contains("connect-dre") -> r7.b_2.d
            previewId.contains("connect-drru") -> r7.b_2.e
            previewId.contains("connect-dra") -> r7.b_2.f
            else -> r7.b_2.b
        }
    }

    fun getDrawableWithTheme(context: Context, resId: Int, theme: Resources.Theme?): Drawable? {
        var ctx = context
        if (theme != null) {
            // Wraps the context in the given theme and applies that theme's resource
            // configuration, so theme attributes in the drawable resolve against it. Without a
            // theme the plain context is used.
            val wrapper = ContextThemeWrapper(context, theme)
            wrapper.applyOverrideConfiguration(theme.resources.configuration)
            ctx = wrapper
        }
        return ContextCompat.getDrawable(ctx, resId)
    }

    /**
     * Decodes, crops to aspect, and encodes as JPEG. fullQuality encodes once at quality 92 and
     * returns regardless of size. Otherwise it caps the longest edge at 1024 and tries qualities
     * 65 then 55, accepting the first output of at most 100,000 bytes. On a miss it shrinks the
     * longest edge by 20%, never below 320, and retries. It fails with IllegalStateException once
     * the longest edge is already at most 320 and still misses.
     */
    fun compressBitmapForBudget(
        bytes: ByteArray,
        aspect: AspectRatio,
        fullQuality: Boolean
    ): PreparedData {
        val budget = 1024
        val totalStartMs = SystemClock.elapsedRealtime()
        var attempts = 0
        // The budget is passed to decodeJpeg only in the non-full-quality case. A null decode
        // result throws IllegalArgumentException through requireNotNull.
        val decoded = PhotoProcessor.decodeJpeg(bytes, false, if (fullQuality) null else budget)
        requireNotNull(decoded)
        val source = decoded.first
        val decodeMs = SystemClock.elapsedRealtime() - totalStartMs
        var working: Bitmap? = null
        try {
            val cropStartMs = SystemClock.elapsedRealtime()
            working = PhotoProcessor.cropToAspect(source, aspect)
            // cropToAspect may return the same bitmap. The source is recycled only when a new
            // bitmap replaced it, because recycling the bitmap still in use would break the later
            // steps.
            if (working !== source) source.recycle()
            val cropMs = SystemClock.elapsedRealtime() - cropStartMs
            var resizeMs: Long = 0

            // Local helper that replaces working with a scaled copy whose longest edge equals
            // maxEdge, keeping the aspect ratio, with each side at least 1. It returns early when
            // the image already fits. The replaced bitmap is recycled, and the elapsed time is
            // added to resizeMs.
            fun scaleDown(maxEdge: Int) {
                val current = requireNotNull(working)
                val longest = max(current.width, current.height)
                if (longest <= maxEdge) return

                val startMs = SystemClock.elapsedRealtime()
                val ratio = maxEdge.toDouble() / longest.toDouble()
                val outW = max(1, (current.width * ratio).roundToInt())
                val outH = max(1, (current.height * ratio).roundToInt())
                working = Bitmap.createScaledBitmap(current, outW, outH, true)
                if (working !== current) current.recycle()
                resizeMs += SystemClock.elapsedRealtime() - startMs
            }

            if (!fullQuality) scaleDown(budget)
            val out = ByteArrayOutputStream()
            var encodeMs: Long = 0
            val qualities = if (fullQuality) listOf(92) else listOf(65, 55)
            while (true) {
                val currentWorking = requireNotNull(working)
                for (quality in qualities) {
                    // Clears bytes left by a previous attempt, so the size test and the returned
                    // array reflect only this quality. check throws if compress reports failure.
                    out.reset()
                    val startMs = SystemClock.elapsedRealtime()
                    check(currentWorking.compress(Bitmap.CompressFormat.JPEG, quality, out))
                    encodeMs += SystemClock.elapsedRealtime() - startMs
                    attempts++
                    if (fullQuality || out.size() <= 100_000) {
                        return PreparedData(
                            out.toByteArray(),
                            currentWorking.width,
                            currentWorking.height,
                            attempts,
                            mapOf(
                                "image_decode_ms" to decodeMs,
                                "image_crop_ms" to cropMs,
                                "image_resize_ms" to resizeMs,
                                "image_encode_ms" to encodeMs
                            )
                        )
                    }
                }
                val currentMax = max(currentWorking.width, currentWorking.height)
                if (currentMax <= 320) error("composition image exceeds budget")
                // Shrinks the longest edge by 20% per round, truncated, with a floor of 320.
                // Starting at 1024 the edges are 819, 655, 524, 419, 335 and then 320, because 268
                // falls below the floor. A miss at 320 then hits the error above.
                val reducedTarget = (currentMax * 0.8).toInt()
                val minEdge = 320
                val nextMaxEdge = if (reducedTarget > minEdge) reducedTarget else minEdge
                scaleDown(nextMaxEdge)
            }
        } finally {
            // Runs on success as well: the returned bytes are already copied out, so both bitmaps
            // can be freed. The isRecycled guards avoid recycling the same bitmap twice when
            // working and source are the same bitmap or source was already recycled.
            working?.takeIf { !it.isRecycled }?.recycle()
            if (!source.isRecycled) source.recycle()
        }
    }

    /**
     * endIndex is exclusive, and a start at or past the end does nothing. Indices outside the
     * array throw.
     */
    fun clearArrayRange(array: Array<Any?>, startIndex: Int, endIndex: Int) {
        for (i in startIndex until endIndex) array[i] = null
    }

    @Throws(IOException::class)
    fun readStreamToString(input: InputStream): String {
        val writer = StringWriter()
        val reader = InputStreamReader(input, "UTF-8")
        val chars = CharArray(4096)
        var count: Int
        while (-1 != (reader.read(chars).also { count = it })) {
            writer.write(chars, 0, count)
        }
        return writer.toString()
    }

    /**
     * Depth-first, pre-order search. A parent is tested before its children, and the search stops
     * at the first match. A null view or a non-group that fails the test yields false.
     */
    fun anyViewMatches(view: View?, predicate: ViewPredicate): Boolean {
        if (view == null) return false
        if (predicate.test(view)) return true
        if (view !is ViewGroup) return false
        for (i in 0 until view.childCount) {
            if (anyViewMatches(view.getChildAt(i), predicate)) return true
        }
        return false
    }

    /**
     * Always returns three entries in a fixed order: the throwable's toString, its simple class
     * name, and a line combining its cause with the full stack trace text.
     */
    fun describeThrowable(throwable: Throwable): ArrayList<String> {
        val result = ArrayList<String>(3)
        result.add(throwable.toString())
        result.add(throwable.javaClass.simpleName)
        result.add("Cause: ${throwable.cause}, Stacktrace: ${Log.getStackTraceString(throwable)}")
        return result
    }

    /**
     * A null value writes nothing. Otherwise it writes a fixed header with size marker 4 and then
     * 1 for true or 0 for false as an int.
     */
    fun writeBooleanField(dest: Parcel, header: Int, value: Boolean?) {
        val v = value ?: return
        dest.writeFixedHeader(header, 4)
        dest.writeInt(if (v) 1 else 0)
    }

    /**
     * Same null handling and variable-length framing as writeStringField, applied to the bundle's
     * own parcel encoding.
     */
    fun writeBundleField(dest: Parcel, header: Int, value: Bundle?, writeNull: Boolean) {
        if (value == null) {
            if (writeNull) dest.writeFixedHeader(header, 0)
            return
        }
        val saved = dest.beginVariableHeader(header)
        dest.writeBundle(value)
        dest.finishVariableHeader(saved)
    }

    /**
     * The framed payload is Parcel's own byte-array encoding, so the patched length covers that
     * whole encoding.
     */
    fun writeByteArrayField(dest: Parcel, header: Int, value: ByteArray?, writeNull: Boolean) {
        if (value == null) {
            if (writeNull) dest.writeFixedHeader(header, 0)
            return
        }
        val saved = dest.beginVariableHeader(header)
        dest.writeByteArray(value)
        dest.finishVariableHeader(saved)
    }

    /**
     * A null value writes nothing. Otherwise the fixed size marker is 8, matching the 8 bytes the
     * double occupies.
     */
    fun writeDoubleField(dest: Parcel, header: Int, value: Double?) {
        val v = value ?: return
        dest.writeFixedHeader(header, 8)
        dest.writeDouble(v)
    }

    /**
     * A null binder writes nothing, since there is no writeNull option. A non-null binder is
     * framed with a patched length like the other variable-length fields.
     */
    fun writeBinderField(dest: Parcel, header: Int, value: IBinder?) {
        if (value == null) return
        val saved = dest.beginVariableHeader(header)
        dest.writeStrongBinder(value)
        dest.finishVariableHeader(saved)
    }

    /**
     * Same null rule as writeByteArrayField. The payload is Parcel's int-array encoding inside the
     * frame.
     */
    fun writeIntArrayField(dest: Parcel, header: Int, value: IntArray?, writeNull: Boolean) {
        if (value == null) {
            if (writeNull) dest.writeFixedHeader(header, 0)
            return
        }
        val saved = dest.beginVariableHeader(header)
        dest.writeIntArray(value)
        dest.finishVariableHeader(saved)
    }

    /**
     * A null value writes nothing. Otherwise it writes a fixed header with size marker 4 and then
     * the int. For header 5 and value 7 that is 0x00040005 followed by 7.
     */
    fun writeIntegerField(dest: Parcel, header: Int, value: Int?) {
        val v = value ?: return
        dest.writeFixedHeader(header, 4)
        dest.writeInt(v)
    }
}
