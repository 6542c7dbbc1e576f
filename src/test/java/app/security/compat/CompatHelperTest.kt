/*
 * Exercises CompatHelper against Robolectric shadows in two ways: a permission request routed
 * through a fragment hosted in a real FragmentActivity, and an identifier query over a bound
 * service whose binder is faked in-process. The permission steps depend on order: the request must
 * be recorded before the grant is simulated, and the grant must happen before the second request,
 * which then must not reach the system at all.
 */
package app.security.compat

import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import android.os.Parcel
import androidx.fragment.app.FragmentActivity
import app.backpress.BaseFragment
import binder.BinderConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CompatHelperTest {
    private val images = "android.permission.READ_MEDIA_IMAGES"

    @Test
    fun missingPermissionIsRequestedOnceAndTheGrantReachesTheCallback() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BaseFragment()
        // commitNow attaches the fragment synchronously, so it is already added when
        // requestPermissions uses it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()
        var granted = 0
        assertFalse(CompatHelper.hasMediaPermission(1, activity))

        CompatHelper.requestPermissions(fragment, arrayOf(images)) { granted++ }
        // Idling the main looper runs pending work, so the request is recorded on the shadow
        // activity before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(images), request.requestedPermissions.toList())
        // Merely requesting the permission does not run the callback.
        assertEquals(0, granted)

        // The user grants: the result arrives through the fragment's launcher.
        shadowOf(activity).grantPermissions(images)
        // The result must carry the request code the shadow recorded, so it is matched to the
        // pending request.
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(images), intArrayOf(0))
        assertEquals(1, granted)
        assertTrue(CompatHelper.hasMediaPermission(1, activity))
        // After the same grant, argument 1 reports true while argument 0 still reports false.
        assertFalse(CompatHelper.hasMediaPermission(0, activity))

        // Already held: the callback runs at once and nothing is requested.
        CompatHelper.requestPermissions(fragment, arrayOf(images)) { granted++ }
        assertEquals(2, granted)
        // Reference equality shows no new request was made: the last recorded request is still the
        // earlier object.
        assertTrue(request === shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun openDeviceIdIsReadFromTheIdentifierServiceThenUnbound() {
        val app = RuntimeEnvironment.getApplication()
        // Answers every transaction: it checks the interface token the caller wrote, writes a
        // success header and returns "oaid-" followed by the transaction code.
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                reply!!.writeNoException()
                reply.writeString("oaid-$code")
                return true
            }
        }
        // Binding to this component now yields the fake binder instead of a real service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName("com.huawei.hwid", "Ids"), service)
        // kind 10 is the helper PhotoProcessor hands out as its BrandHelper.
        val id = Executors.newSingleThreadExecutor().submit<String?> { CompatHelper(10).queryOpenDeviceId(app) }
        // The query runs on a worker thread while this thread keeps idling the main looper, where
        // Robolectric delivers service-connection callbacks; the loop ends once the future
        // completes.
        while (!id.isDone) shadowOf(Looper.getMainLooper()).idle()
        // "oaid-1" shows the identifier was read with transaction code 1.
        assertEquals("oaid-1", id.get())
        // Exactly one connection was unbound afterwards, so the query releases the binding it
        // made.
        assertTrue(shadowOf(app).unboundServiceConnections.single() is BinderConnection)

        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE")
        // Once the service action is declared unbindable, the query returns null.
        assertNull(CompatHelper(10).queryOpenDeviceId(app))
    }
}
