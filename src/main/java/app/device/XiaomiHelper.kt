/*
 * Reads an open device identifier by reflection from a system class: it creates an instance and
 * calls its getOAID with the context. If the class is absent or any step fails, the result is
 * null.
 */
package app.device

import android.content.Context
import brand.BrandHelper

/** Xiaomi's open device identifier, read through the system's IdProvider; null when the device has none. */
class XiaomiHelper(@JvmField val kind: Int) : BrandHelper {
    override fun queryOpenDeviceId(context: Context): String? = try {
        val provider = Class.forName("com.android.id.impl.IdProviderImpl")
        // newInstance needs a public no-argument constructor. A result that is not a String throws
        // ClassCastException, which is also caught.
        provider.getMethod("getOAID", Context::class.java).invoke(provider.newInstance(), context) as String?
    } catch (_: Throwable) {
        null
    }
}
