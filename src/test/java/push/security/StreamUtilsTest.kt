/*
 * Checks StreamUtils' push message checks against the Android framework under Robolectric.
 * checkMessageSecurity decrypts a message's signInfo.signature and accepts the message only if the
 * result fits the message. It looks for the public key first in the push preferences, then in the
 * bundled resource, then from a key server whose address a preference supplies, and it stores a
 * key fetched from the server. isSignatureMatch depends on whether a push service package is
 * installed and on its version code.
 */
package push.security

import android.content.Context
import android.content.pm.PackageInfo
import android.util.Base64
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pushmessage.CaptureSurfaceTimeout
import signing.SignatureUtil

@RunWith(RobolectricTestRunner::class)
class StreamUtilsTest {
    /**
     * Read each time, so they always reflect the current test application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("com.meizu.flyme.push", Context.MODE_PRIVATE)

    /** The private half of the key bundled as R.string.push_public_key. */
    private val bundledPrivate: PrivateKey = KeyFactory.getInstance("RSA")
        .generatePrivate(PKCS8EncodedKeySpec(Base64.decode("MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgVFXnNOBB4RIQMR6aX0ZuzJEQ17GS40wNCe5U25yZ+XkqjNeu5DeBuq4fb83IkaExEISU9N6c+5LUjKCgvkR3tN//t56e54QTQRw5EV5GZThJZCzx8w5h9eZzYU1DbvEJ1Npwc3CJsMSUlLGQ3qHitSEMMctSNvZ0zmuGJT5RGf1C+FYvANEnGYWFJZjIBDaC1kchvHbXIqGTduH8JDHb8Y/AgVkieI+AQNSRbLn4TRcUUhdjRtSg9kBDWxFdh5jk4UcL7cNUFkhEhQu++mtoVJ1Rm0sRwloR/Kcp6NjK6xYzPdZqnOM9N7u9jWABC+GIcfVAVbqfbCUdjqxu2vc57UKgEXQZaHtTDfDE1CRTIDWLfLP6klJQlhaWM2F9c+qq6n5Q06A1RyoXHOxG1+stvvKsRoHDgauicnTBiHsNcPHCJ7IUUWB38tfz5bAhBdgHCLOXUB3qXAzrwEVQjW/Hd749iVGi3BZZnPKgWAhd2A5vMnqi2ax8CwGwLxOrC8dMd/mGABppjFjfEHk3BVR7jB+uQfTxTC4I4OlMDCAgWqQr9A4jTuVpSDpUHpGZMlBDTkHvN/SXq7Sp8VCdV9XidqsvIqWNF67wo6ypCmbWq607Gg4Yi8gRNVGHgnE705MueRkYBFg2VRZUAddDKe4rOFGpOVETmqFNwaKr0ob10ss141pelEOsMJ6m9tIvvDexhodnWj8jF19NTGQNB5/jNh39bfrzpW5ZKxTAMfF6D7pAJbucBpPW7jQODWvmP6V+97QtHQyM5ELmeqSSoYKCDzG8B188cKMqfoFY13", Base64.DEFAULT)))

    /**
     * A message for task 42 whose signed data holds a time one hour ahead (in seconds), the task
     * id, short title and content texts, and a ct value of 0.
     */
    private fun message(signer: PrivateKey) = CaptureSurfaceTimeout().apply {
        title = "Sale today"; content = "Everything half price"; taskId = "42"
        val data = JSONObject().put("tt", System.currentTimeMillis() / 1000 + 3600).put("ti", "42")
            .put("tl", "Sale").put("cont", "half price").put("ct", 0)
        // PKCS#1 encryption with the private key; the check decrypts with the matching public key,
        // so only the right key pair reproduces the JSON.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, signer) }
        signInfo.signature = Base64.encodeToString(cipher.doFinal(data.toString().toByteArray()), Base64.NO_WRAP)
    }


    @Test
    fun checksTheSignatureWithPrefsResourceThenServerKey() {
        // No stored key: the bundled resource key verifies the message.
        assertTrue(StreamUtils.checkMessageSecurity(app, message(bundledPrivate)))

        // A message signed with another key fails with the bundled key and no key server.
        val other = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
        // No key is stored and no server is configured, so the bundled key is the only one tried
        // and it does not match this signer.
        assertFalse(StreamUtils.checkMessageSecurity(app, message(other.private)))

        // The key server (a setting points it at this machine) supplies the key, which is then stored.
        val otherPublic = Base64.encodeToString(other.public.encoded, Base64.NO_WRAP)
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/garcia/api/server/getPublicKey2") { exchange ->
            val body = JSONObject().put("code", "200").put("value", JSONObject().put("rp", otherPublic)).toString().toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // The server preference redirects the key request to the local server on its chosen
            // port.
            prefs.edit().putString("server", "http://localhost:" + server.address.port).commit()
            assertTrue(StreamUtils.checkMessageSecurity(app, message(other.private)))
        } finally {
            // Stopping in finally frees the port even if the check throws.
            server.stop(0)
        }
        // The fetched key is saved under this preference, which is why the next check needs no
        // server.
        assertEquals(otherPublic, prefs.getString("notification_encryption_public_key", null))
        // The stored key now comes first; an expired or altered message is still refused.
        assertTrue(StreamUtils.checkMessageSecurity(app, message(other.private)))
        // The title is changed after signing, so the message no longer fits its signed data and is
        // refused even with the right key.
        assertFalse(StreamUtils.checkMessageSecurity(app, message(other.private).apply { title = "Other" }))
    }

    @Test
    fun signatureMatchDependsOnThePushServiceVersion() {
        // Without the push service any signature passes.
        assertTrue(StreamUtils.isSignatureMatch(app, "id", "key", "data", "x"))
        // Installs the push service package with this version code; from then on the signature is
        // actually checked.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.meizu.cloud"; versionCode = 12000008 })
        // Builds the expected signature from the id, key, this app's package name, the data and
        // the same version code the package reports.
        val sign = SignatureUtil.instance.createSign("id", "key", app.packageName, "data", 12000008L)
        assertTrue(StreamUtils.isSignatureMatch(app, "id", "key", "data", sign))
        assertFalse(StreamUtils.isSignatureMatch(app, "id", "key", "data", "x"))
    }
}
