/*
 * Checks how DialogResultReceiver turns a result code and an optional Bundle sent to it into a
 * billing result. A BillingResultCallback that wraps a ResultForwarder gathers what would go to
 * Dart in a plain list, and the Dot client's events list shows what was logged.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.BillingResponseCode;
import app.billing.BillingResultCallback;
import app.billing.BorderItem;
import nativebridge.ResultForwarder;

@RunWith(RobolectricTestRunner.class)
public class DialogResultReceiverTest {
    @Test
    public void dialogErrorIsReportedAndForwardedToDartAsBillingResult() {
        Dot client = new Dot(RuntimeEnvironment.getApplication());
        List<Object> replies = new ArrayList<>();
        BillingResultCallback callback = new BillingResultCallback(new ResultForwarder(replies::add, 12));
        Bundle bundle = new Bundle();
        bundle.putString("DEBUG_MESSAGE", "user left");

        // Result code 1 with a bundle must be logged once and forwarded as USER_CANCELED, carrying
        // the bundle's DEBUG_MESSAGE.
        new DialogResultReceiver(client, null, callback).send(1, bundle);

        assertEquals(1, client.events.size());
        // The forwarder delivers a list whose first element is the BorderItem.
        BorderItem result = (BorderItem) ((List<?>) replies.get(0)).get(0);
        assertEquals(BillingResponseCode.USER_CANCELED, result.responseCode);
        assertEquals("user left", result.debugMessage);
    }

    @Test
    public void errorWithoutBundleIsAnsweredAsInternalErrorOnly() {
        Dot client = new Dot(RuntimeEnvironment.getApplication());
        List<Object> replies = new ArrayList<>();
        BillingResultCallback callback = new BillingResultCallback(new ResultForwarder(replies::add, 12));

        // Without a bundle there is no debug message to carry.
        new DialogResultReceiver(client, null, callback).send(6, null);

        // The callback still records INTERNAL_ERROR, but nothing reaches the forwarder.
        assertEquals(TabClickListener.INTERNAL_ERROR, callback.lastResult);
        assertTrue(replies.isEmpty());
    }
}
