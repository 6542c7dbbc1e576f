/*
 * Holds static helpers used from Java: channel error conversion, null-free map copying, stream
 * copying, blocking on task completion, reflective lookup of the WebView provider factory and task
 * submission. The largest path validates a pushed message. checkMessageSecurity tries a stored RSA
 * public key, or a bundled one, through verifySignature. verifySignature decrypts the signature,
 * parses its JSON fields and hands them to checkMessage for comparison with the message. If that
 * fails, fetchPublicKey asks the configured server for a key, the check runs once more, and a key
 * that passes is saved for later calls.
 */
package push.security

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import app.core.BillingResultBuilder
import app.device.AwaitLatch
import app.device.ChannelTask
import channel.ChannelException
import com.bumptech.glide.d_2
import com.tencent.mm.opensdk.openapi.IWXAPI
import compress.DebugSettings
import crypto.KeyParser
import events.EventRecord
import http.HttpResult
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.URL
import java.security.interfaces.RSAPublicKey
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import javax.crypto.Cipher
import logging.file.FileLogger
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferenceUtils
import pushmessage.CaptureSurfaceTimeout
import runnables.TaskRunnable
import securitycheck.SecurityMessageData
import selfdefine.SelfDefineHelper
import signing.SignatureUtil
import streams.BillingResult
import taskimpl.CaptureSurfaceCallback
import taskimpl.CaptureSurfaceTask
import tasks.CaptureSurfaceCallbackSuccess
import tasks.Dot
import tasks.TaskHub
import util.HashCombiner

object StreamUtils {
    @JvmField
    var initialized = false
    @JvmField
    var wxApi: IWXAPI? = null

    /**
     * Always yields three elements, code, message and details. A ChannelException supplies its own
     * fields; any other throwable gives its simple class name, its toString, and its cause plus
     * full stack trace. For example, IOException("x") gives ["IOException", "java.io.IOException:
     * x", "Cause: null, Stacktrace: ..."].
     */
    @JvmStatic
    fun toErrorDetails(
        throwable: Throwable,
    ): List<Any?> {
        return if (throwable is ChannelException) {
            listOf(
                throwable.code,
                throwable.message,
                throwable.details
            )
        } else {
            listOf(
                throwable::class.java.simpleName,
                throwable.toString(),
                "Cause: ${throwable.cause}, Stacktrace: ${Log.getStackTraceString(throwable)}",
            )
        }
    }

    /**
     * For channelName "foo" the message reads "Unable to establish connection on channel: 'foo'."
     * with code "channel-error" and empty details.
     */
    @JvmStatic
    fun createChannelError(channelName: String) = ChannelException(
        code =  "channel-error",
        message =  "Unable to establish connection on channel: '${channelName}'.",
        details =  "",
    )

    /**
     * A null map gives null. Otherwise every entry whose key or value is null is dropped, because
     * ConcurrentHashMap rejects nulls, so {a=1, b=null} becomes {a=1}.
     */
    @JvmStatic
    fun toConcurrentMap(from: Map<Any?, Any?>?): ConcurrentHashMap<Any?, Any?>? {
        return from?.let {
            val map = ConcurrentHashMap<Any?, Any?>()
            for ((key, value) in from) {
                if (key != null && value != null) {
                    map[key] = value
                }
            }
            map
        }
    }

    @JvmStatic
    fun logInfo(msg: String?) {
        // Logs only when DebugSettings.isDebug is set; a null msg is written as the text "null".
        if (DebugSettings.isDebug) {
            Log.i("flutter_image_compress", msg.toString())
        }
    }

    @JvmStatic
    fun isAndroidQOrLater(): Boolean {
        // API level 29 is Android 10, so this is true on Android 10 and later.
        return Build.VERSION.SDK_INT >= 29
    }

    @JvmStatic
    @Throws(IOException::class)
    fun InputStream.readBytes(): ByteArray {
        // The buffer starts at the larger of DEFAULT_BUFFER_SIZE (8192) and available(), so a
        // stream reporting 20000 available bytes gets a 20000-byte buffer. copyStream reads to end
        // of stream; the stream is not closed here.
        val bufferSize = maxOf(DEFAULT_BUFFER_SIZE, available())

        return ByteArrayOutputStream(bufferSize).let {
            copyStream(it)
            it.toByteArray()
        }

    }

    @JvmStatic
    fun ArrayList<EventRecord>.toEventBundles(): ArrayList<Bundle> =
        map { eventRecord ->
            Bundle().apply {
                // Each record becomes one Bundle under the keys event_type and event_timestamp, in
                // the list's order.
                putInt("event_type", eventRecord.type)
                putLong("event_timestamp", eventRecord.timestamp)
            }
        } as ArrayList<Bundle>

    @JvmStatic
    fun CaptureSurfaceCallbackSuccess.awaitTask(): Any? {
        // Waiting on the main looper would block the UI, so that case throws IllegalStateException
        // before any listener is added.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("await must not be called on the UI thread")
        }
        val taskImpl = this as CaptureSurfaceTask
        // complete is read under the task's own lock so the value is consistent with the task's
        // completion writes.
        val isComplete = synchronized(taskImpl.lock) { taskImpl.complete }
        if (isComplete.not()) {
            // block until one of the listeners releases the latch
            val latch = AwaitLatch(24)
            val hub = TaskHub.instance
            // Both listeners share one latch, and await returns once that latch is counted down.
            // If the task had already completed, no listener is added and no wait happens.
            taskImpl.addListener(CaptureSurfaceCallback(hub.callbackExecutor, latch, 1))
            taskImpl.addListener(CaptureSurfaceCallback(hub.callbackExecutor, latch, 0))
            (latch.latch as CountDownLatch).await()
        }
        // A failed task throws ExecutionException wrapping the task's exception; otherwise the
        // stored result is returned.
        if (!this.isSuccessful()) throw ExecutionException(getException())
        return getResult()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun InputStream.copyStream(
        out: OutputStream
    ): Long {
        // Reads chunks of DEFAULT_BUFFER_SIZE until read returns -1, writing each chunk and adding
        // its length. 20000 bytes arrive as 8192 + 8192 + 3616, and 20000 is returned. Neither
        // stream is flushed or closed.
        var bytesCopied: Long = 0
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var bytes = read(buffer)
        while (bytes >= 0) {
            out.write(buffer, 0, bytes)
            bytesCopied += bytes
            bytes = read(buffer)
        }
        return bytesCopied
    }

    @JvmStatic
    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * From API 28 the public WebView.getWebViewClassLoader supplies the loader. Below that, the
     * hidden static getFactory is called reflectively and the returned provider's class loader is
     * used, with reflection failures wrapped in RuntimeException.
     */
    fun initializeWebViewProviderFactory(): InvocationHandler? {
        var classLoader: ClassLoader?
        if (Build.VERSION.SDK_INT >= 28) {
            classLoader = WebView.getWebViewClassLoader()
        } else {
            val providerMethod = try {
                WebView::class.java.getDeclaredMethod("getFactory")
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            }
            providerMethod.setAccessible(true)
            try {
                val factoryProvider = providerMethod.invoke(null)
                // The !! throws NullPointerException if getFactory returned null.
                classLoader = factoryProvider!!.javaClass.classLoader
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e)
            }
        }
        // Passing false loads the class without running its static initialiser; that runs on the
        // first invoke.
        val c = Class.forName(
            "org.chromium.support_lib_glue.SupportLibReflectionUtil",
            false,
            classLoader
        )
        val getReflectionMethod = c.getDeclaredMethod("createWebViewProviderFactory")
        // createWebViewProviderFactory is static, hence the null receiver; its result is cast to
        // InvocationHandler and may be null.
        return getReflectionMethod.invoke(null) as InvocationHandler?
    }

    @JvmStatic
    fun submitCallable(callable: Callable<*>): CaptureSurfaceTask {
        val executor = TaskHub.instance.executor
        val dot = Dot()
        try {
            executor.execute(TaskRunnable(14, dot, callable))
        } catch (e: Exception) {
            dot.setException(e)
        }
        return dot.task
    }

    /**
     * Only the first failing rule is logged, in the order written. Title, content and param checks
     * use contains, so a decrypted value must be a substring of the message's field; an empty
     * decrypted value passes.
     */
    private fun SecurityMessageData.checkMessage(definition: CaptureSurfaceTimeout): Boolean {
        // Seconds since the epoch, so expireTime is compared as epoch seconds.
        val timestamp = System.currentTimeMillis() / 1000
        var error: String
        when {
            timestamp > this.expireTime -> error = "message expire"
            !definition.title.contains(title) -> error = "invalid title"
            !definition.content.contains(content) -> error = "invalid content"
            (-1).toString() != taskId && taskId != definition.taskId -> error = "invalid taskId"
            // clickType stays -1 when "ct" was absent, and that fails. Types 1, 2 and 3 check
            // param against clickActivity, webUrl or the parsed self-define content, and any other
            // type passes without a param check.
            clickType == -1 -> error = "invalid click type"
            clickType == 1 -> {
                if (definition.clickActivity.contains(param)) return true
                error = "invalid click activity"
            }
            clickType == 2 -> {
                if (definition.webUrl.contains(param)) return true
                error = "invalid web url"
            }
            clickType == 3 -> {
                if (SelfDefineHelper.parse(
                        definition,
                        false
                    ).content.contains(param)
                ) return true
                error = "invalid self define"
            }
            else -> return true
        }
        FileLogger.logError(
            "c",
            error
        )
        return false
    }

    @JvmStatic
    fun checkMessageSecurity(
        context: Context?,
        message: CaptureSurfaceTimeout?
    ): Boolean {
        // A null message or empty signature fails before context is used; past this point context
        // must be non-null because of the !!.
        if (message == null) {
            FileLogger.logError(
                "MessageSecurityCheckHelper",
                "security check fail, message is Null"
            )
            return false
        }
        val signature = message.signInfo.signature
        if (TextUtils.isEmpty(signature)) {
            FileLogger.logError(
                "MessageSecurityCheckHelper",
                "message does not contain signature field"
            )
            return false
        }
        var checkResult: Boolean
        // Mode 0 is Context.MODE_PRIVATE; the same preference file holds the server address read
        // by fetchPublicKey.
        val preference = context!!.getSharedPreferences("com.meizu.flyme.push", 0)
        var localKey = preference.getString("notification_encryption_public_key", "")
        FileLogger.logInfo("MessageSecurityCheckHelper", "local public key is: $localKey")
        // An empty stored key falls back to the key bundled as a string resource.
        if (TextUtils.isEmpty(localKey)) {
            // bundled public key string resource
            localKey = context.getString(2131689589)
            FileLogger.logInfo("MessageSecurityCheckHelper", "resources public key is: $localKey")
        }
        checkResult = verifySignature(localKey, message, signature)
        if (checkResult) {
            FileLogger.logInfo("MessageSecurityCheckHelper", "security check passed")
            return true
        }
        // Null comes back when no server address is stored or both fetch attempts fail, and the
        // check then fails.
        val channelTask = fetchPublicKey(context) ?: run {
            FileLogger.logInfo(
                "MessageSecurityCheckHelper",
                "network request public key is null"
            )
            return false
        }
        val key = channelTask.rp
        FileLogger.logInfo("MessageSecurityCheckHelper", "network request public key: $key")
        checkResult = verifySignature(key, message, signature)
        if (checkResult) {
            // Only a network key that actually verifies is persisted, so later checks start with
            // it and skip the request.
            PreferenceUtils.putString(context, "notification_encryption_public_key", key)
            FileLogger.logInfo("MessageSecurityCheckHelper", "security check passed")
            return true
        }
        FileLogger.logError("MessageSecurityCheckHelper", "security check fail")
        return false
    }

    @JvmStatic
    fun verifySignature(
        publicKey: String?,
        message: CaptureSurfaceTimeout?,
        signature: String?
    ): Boolean {
        // An empty key fails at once, with no decryption attempt.
        if (TextUtils.isEmpty(publicKey)) {
            FileLogger.logError("MessageSecurityCheckHelper", "security check fail, public key is null")
            return false
        }
        var decryptSign: String? = null
        try {
            // The signature is decrypted with the public key (Cipher mode 2 is DECRYPT_MODE) to
            // recover the signed JSON. Any failure is logged and leaves decryptSign null.
            if (!TextUtils.isEmpty(signature)) {
                val encryptedByteArray = d_2.a(
                    signature
                )
                val keyFactory: RSAPublicKey = KeyParser.parsePublicKey(
                    publicKey
                )
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(2, keyFactory)
                val decryptedByteArray = cipher.doFinal(encryptedByteArray)
                decryptSign = String(decryptedByteArray, KeyParser.charset)
            }
        } catch (exception: Exception) {
            FileLogger.logError(
                "e",
                "decrypt ${exception.message}"
            )
        }
        FileLogger.logInfo("MessageSecurityCheckHelper", "decrypt sign: $decryptSign")
        // parse decrypt sign
        val securityMessageData = SecurityMessageData().run {
            taskId = (-1).toString()
            title = ""
            content = ""
            clickType = -1
            param = ""

            try {
                // Each key is read only when present and not null. For example,
                // {"ti":"-1","tl":"Hi","ct":2,"pm":"abc"} passes only if the message title
                // contains "Hi" and its webUrl contains "abc" (after the expiry and content
                // checks).
                val jsonObject = JSONObject(decryptSign)
                if (!jsonObject.isNull("tt")) {
                    expireTime = jsonObject.getInt("tt")
                }
                if (!jsonObject.isNull("ti")) {
                    taskId = jsonObject.getString("ti")
                }
                if (!jsonObject.isNull("tl")) {
                    title = jsonObject.getString("tl")
                }
                if (!jsonObject.isNull("cont")) {
                    content = jsonObject.getString("cont")
                }
                if (!jsonObject.isNull("ct")) {
                    clickType = jsonObject.getInt("ct")
                }
                if (!jsonObject.isNull("pm")) {
                    param = jsonObject.getString("pm")
                }
            } catch (exception: Exception) {
                FileLogger.logError(
                    "c",
                    "parse decryptSign error ${exception.message}"
                )
            }

            this
        }
        FileLogger.logInfo(
            "c",
            "securityMessageData $securityMessageData"
        )
        // The !! throws if message is null; checkMessageSecurity never passes null here.
        val checkPassed = securityMessageData.checkMessage(message!!)
        FileLogger.logInfo(
            "MessageSecurityCheckHelper",
            "check public key result: $checkPassed"
        )
        return checkPassed
    }


    @JvmStatic
    fun fetchPublicKey(appContext: Context?): ChannelTask? {
        // at most two attempts
        var attempt = 0
        while (attempt < 2) {
            // The server base URL is re-read on every attempt; an empty value stops the loop and
            // returns null.
            val baseUrl = appContext!!.getSharedPreferences("com.meizu.flyme.push", 0).getString("server", "")
            if (baseUrl.isNullOrEmpty()) break
            val request = HashCombiner.join(
                baseUrl,
                "/garcia/api/server/getPublicKey2"
            )
            // Both timeouts are 5000 ms, and the builder copies them into the request used below.
            val readTimeout = 5000
            val connectTimeout = 5000
            val requestBuilder = BillingResultBuilder(request).apply {
                this.connectTimeout = connectTimeout
                this.readTimeout = readTimeout
            }
            val httpRequest = BillingResultBuilder(requestBuilder)
            val url = httpRequest.url
            Log.d("a", "networking request url:$url")
            Log.d("a", "networking request parameters:null")
            var connection: HttpURLConnection? = null
            var stream: BufferedInputStream? = null
            val response: HttpResult = try {
                connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                val connectTimeoutMs = httpRequest.connectTimeout
                // A timeout of 0 skips the setter and leaves the connection's own default.
                if (connectTimeoutMs != 0) {
                    connection.connectTimeout = connectTimeoutMs
                }
                val readTimeoutMs = httpRequest.readTimeout
                if (readTimeoutMs != 0) {
                    connection.readTimeout = readTimeoutMs
                }
                connection.useCaches = false
                connection.doInput = true
                connection.doOutput = false
                val responseCode = connection.responseCode
                // For a non-200 code the error stream is read instead, so the body is still
                // captured.
                stream = if (responseCode == 200) {
                    BufferedInputStream(connection.inputStream)
                } else {
                    BufferedInputStream(connection.errorStream)
                }
                val body = BillingResult.readText(stream)
                val result = HttpResult()
                result.request = httpRequest
                result.code = responseCode
                result.message = connection.responseMessage
                result.body = body
                result.headers = connection.headerFields
                HttpResult(result)
            } catch (e: Exception) {
                e.printStackTrace()
                val result = HttpResult()
                result.exception = e
                result.message = e.message
                HttpResult(result)
            } finally {
                connection?.disconnect()
                try {
                    stream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (response.code == 200) {
                val responseContent = response.body
                var receipt: ChannelTask? = ChannelTask(11, false)
                if (!TextUtils.isEmpty(responseContent)) {
                    try {
                        val jsonObject = JSONObject(responseContent)
                        // optString gives "" for a missing key, so a body without "code" fails the
                        // "200" check below.
                        receipt!!.code = jsonObject.optString("code")
                        receipt.message = jsonObject.optString("message")
                        if (!jsonObject.isNull("value")) {
                            val `object` = jsonObject.getJSONObject("value")
                            receipt.ep = `object`.optString("ep")
                            receipt.rp = `object`.optString("rp")
                        }
                    } catch (e: JSONException) {
                        FileLogger.logError("a", "covert json error " + e.message)
                    }
                }
                // Success needs both HTTP 200 and a body code of "200"; anything else uses up the
                // attempt, and after two attempts null is returned.
                if ("200" == receipt!!.code) {
                    return receipt
                }
            }
            attempt++
        }
        return null
    }

    @JvmStatic
    fun isSignatureMatch(
        context: Context,
        appId: String?,
        appKey: String?,
        data: String?,
        expectedSign: String?
    ): Boolean {
        val version = android.support.v4.media.a_2.a(context)
        // When the value from a_2.a is at least 12000008, the expected sign must be non-empty and
        // equal to the computed one. Below that value the method always returns true.
        if (version >= 12000008L) {
            val sign = SignatureUtil.instance.createSign(appId, appKey, context.packageName, data, version)
            if (TextUtils.isEmpty(expectedSign) || expectedSign != sign) {
                return false
            }
        }
        return true
    }
}
