/*
 * Checks that device ids are read from their platform id services. A local Binder answers each
 * call by transaction code, so ChannelResolver.getOpenDeviceId and DeviceIdProxy can be driven in
 * process. VivoIdProvider is checked first with no system property and no provider, then with the
 * property set to 1 and a content provider registered under the authority it reads from.
 */
package app.device

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Binder
import android.os.Parcel
import deviceid.remote.DeviceIdProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
class DeviceIdsTest {
    /** A vendor id service answering transaction 1 with an id and 3 with a support flag. */
    private class IdService(val descriptor: String) : Binder() {
        /**
         * Each transaction first writes the no-exception header, which an AIDL proxy reads before
         * the result. Code 3 then gets the int 0, and any other code gets id- plus the code, so a
         * call with code 1 returns id-1.
         */
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // enforceInterface throws if the caller wrote a different interface token, so the
            // descriptor passed in must match the one the client writes.
            data.enforceInterface(descriptor)
            reply!!.writeNoException()
            if (code == 3) reply.writeInt(0) else reply.writeString("id-$code")
            return true
        }
    }

    /**
     * Answers every query with one row whose single value column holds a fixed id. Every other
     * operation does nothing and returns null or 0.
     */
    class VivoIds : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("value")).apply { addRow(arrayOf("vivo-oaid")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun vendorIdsAreReadFromTheirServices() {
        // Huawei-style open device id service over a raw binder transaction.
        assertEquals("id-1", ChannelResolver.getOpenDeviceId(IdService("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")))

        // Lenovo (zui) proxy: the secondary id and a "not supported" answer.
        val proxy = DeviceIdProxy().apply { remote = IdService("com.zui.deviceidservice.IDeviceidInterface") }
        assertEquals("id-1", proxy.secondaryId)
        // The int 0 that transaction 3 returns is read as not supported.
        assertFalse(proxy.isSupported)

        // vivo: supported only when the property is exactly "1"; the id comes from its provider.
        val vivo = VivoIdProvider().apply { context = RuntimeEnvironment.getApplication() }
        // With neither the property nor the provider in place, the provider reports unsupported
        // and its oaid is null.
        assertFalse(vivo.isSupported)
        assertNull(vivo.oaid)
        ShadowSystemProperties.override(VivoIdProvider.PROPERTY_SUPPORTED, "1")
        // Once the provider is registered under this authority, the oaid read returns its single
        // row.
        ShadowContentResolver.registerProviderInternal("com.vivo.vms.IdProvider", Robolectric.setupContentProvider(VivoIds::class.java))
        assertTrue(vivo.isSupported)
        assertEquals("vivo-oaid", vivo.oaid)
    }
}
