/*
 * Boots the app under Robolectric and checks that App is the application class, that MainActivity
 * is resumed after setup, and that its Flutter engine exposes a Dart executor.
 */
package com.tutuai.app

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun programStartsWithItsEngine() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.isResumed)
        assertNotNull(activity.flutterEngine!!.dartExecutor)
    }
}
