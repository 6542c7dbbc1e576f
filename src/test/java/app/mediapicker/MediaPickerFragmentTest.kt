package app.mediapicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.os.bundleOf
import app.backpress.BackPressFragment
import com.tutuai.app.MainActivity
import com.tutuai.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MediaPickerFragmentTest {
    private fun open(activity: MainActivity, mode: Int, kind: Int): MediaPickerFragment {
        val picker = MediaPickerFragment().apply { arguments = bundleOf("mode" to mode, "kind" to kind) }
        // commitNow followed by an idle looper lets the fragment start, and so check its
        // permission and launch, before open returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, picker, "picker").commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return picker
    }

    @Test
    fun withPermissionTheSinglePickLaunchesAndHandsThePickedUriBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Only the image permission is granted, matching kind 1 below.
        shadowOf(activity.application).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        var picked: List<String>? = null
        // The listener is registered on the activity's fragment manager before the fragment opens,
        // so the result must be posted there.
        activity.supportFragmentManager.setFragmentResultListener(BackPressFragment.RESULT_KEY, activity) { _, b ->
            picked = b.getStringArrayList("uris")
        }
        val picker = open(activity, 1, 1)

        val launched = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, launched.intent.action)
        assertEquals("image/*", launched.intent.type)
        // A single pick answers with intent data only, without ClipData.
        shadowOf(activity).receiveResult(launched.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/9")))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("content://media/9"), picked)
        // Once the result is delivered, the fragment has removed itself.
        assertFalse(picker.isAdded)
    }

    @Test
    fun aDeniedPermissionIsAskedOnceThenThePickerClosesWithAHint() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val picker = open(activity, 0, 2)

        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf("android.permission.READ_MEDIA_VIDEO"), request.requestedPermissions.toList())
        // -1 is PackageManager.PERMISSION_DENIED for the one requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        shadowOf(Looper.getMainLooper()).idle()

        // One permission request went out, and no picker was launched.
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult }.map { it.intent.action }.toList()
        assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), started)
        assertEquals(activity.getString(R.string.setting_storage_permission), ShadowToast.getTextOfLatestToast())
        assertFalse(picker.isAdded)
    }
}
