/*
 * Builds RecaptchaFailureListener in its context form with the other three arguments null, calls
 * onFailure, and checks that the first log under tag "n" carries the exception's message.
 */
package app.core;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RecaptchaFailureListenerTest {
    @Test
    public void theContextFormOnlyLogsAFailure() {
        new RecaptchaFailureListener(RuntimeEnvironment.getApplication(), null, null, null).onFailure(new Exception("offline"));
        assertTrue(ShadowLog.getLogsForTag("n").get(0).msg.contains("offline"));
    }
}
