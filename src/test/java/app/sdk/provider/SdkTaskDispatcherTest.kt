/*
 * Builds SdkTaskDispatcher with several kind numbers and checks what each returns or changes:
 * values read from the Robolectric application, a counter map keyed by discard reason and data
 * category, and global feature flags set through onCompleted. The flag checks read shared static
 * state, so the steps must run in the order written.
 */
package app.sdk.provider

import app.flags.ApiFeatureFlags
import io.sentry.DataCategory
import io.sentry.clientreport.DiscardReason
import java.util.concurrent.atomic.AtomicLong
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SdkTaskDispatcherTest {
    @Test
    fun loadersCountersAndFeatureSwitches() {
        val app = RuntimeEnvironment.getApplication()
        // Kind 13 reads the application label; kind 12 the package info.
        assertEquals(app.getString(app.applicationInfo.labelRes), SdkTaskDispatcher(13).a(app))
        assertEquals(app.packageName, (SdkTaskDispatcher(12).a(app) as android.content.pm.PackageInfo).packageName)

        // Every discard reason and category pair starts at zero, and no key can be added.
        @Suppress("UNCHECKED_CAST")
        val counts = SdkTaskDispatcher(7).c() as MutableMap<Any, AtomicLong>
        // One counter exists per reason and category pair, so the size is the product of the two
        // enum sizes; with 8 reasons and 10 categories it would be 80.
        assertEquals(DiscardReason.values().size * DataCategory.values().size, counts.size)
        assertTrue(counts.values.all { it.get() == 0L })
        // runCatching catches whatever put throws, so this fails only if the new key is accepted.
        assertTrue(runCatching { counts.put("k", AtomicLong()) }.isFailure)

        // A disabled feature changes nothing; an enabled one sets its flag.
        SdkTaskDispatcher(2).onCompleted(false)
        // The holder's bypassAppSwitch flag is global, so the false call must come first; after
        // the true call has set it, this check could no longer show that false leaves it
        // unchanged.
        assertFalse(FacebookSdkHolder.bypassAppSwitch)
        SdkTaskDispatcher(2).onCompleted(true)
        assertTrue(FacebookSdkHolder.bypassAppSwitch)
        // Offline there are no remote settings, so the API feature stays off.
        SdkTaskDispatcher(28).onCompleted(true)
        assertFalse(ApiFeatureFlags.enabled)
    }
}
