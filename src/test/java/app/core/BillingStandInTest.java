/*
 * Checks the billing classes in app.core when no billing service is connected: a purchase-flow
 * call and a billing-config request both come back as disconnected, reported either in the
 * returned Bundle or through a BillingResultCallback, and the thread factory names threads with a
 * counter. A Dot client is used in every case, and the events it records are read back by the
 * tests.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import app.billing.BillingResultCallback;

import com.google.android.gms.internal.play_billing.zzie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingStandInTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launchBillingFlowAnswersUnpaidWithoutService() {
        Dot client = new Dot(context);
        // call() returns Object, so the reply is cast to the Bundle the flow builds.
        Bundle reply = (Bundle) new BillingFlowCallable(client, 17, "inapp", "pro_monthly", null, new Bundle()).call();

        // no purchase data: the flow is refused as service disconnected
        assertEquals(-1, reply.getInt("RESPONSE_CODE"));
        // The reason is stored as the enum's numeric code.
        assertEquals(zzie.SERVICE_RESET_TO_NULL.code, reply.getInt("INTERNAL_LOG_ERROR_REASON"));
        assertNull(reply.get("BUY_INTENT"));
    }

    @Test
    public void billingConfigRequestReportsDisconnectedThroughCallback() {
        Dot client = new Dot(context);
        BillingResultCallback callback = new BillingResultCallback(null);

        // The request returns null; its outcome travels only through the callback.
        assertNull(new GuidancePhase(0, client, callback).call());

        assertSame(TabClickListener.SERVICE_DISCONNECTED, callback.lastResult);
        // The client logs an event whose reason names why the request was refused.
        assertEquals(zzie.SERVICE_CONNECTION_NOT_READY, client.events.get(0).reason);
    }

    @Test
    public void billingThreadsAreNumberedFromOne() {
        NamedThreadFactory factory = new NamedThreadFactory(new Dot(context));
        // Numbering is per factory, starts at 1 and rises with each new thread.
        assertEquals("PlayBillingLibrary-1", factory.newThread(() -> { }).getName());
        assertEquals("PlayBillingLibrary-2", factory.newThread(() -> { }).getName());
    }
}
