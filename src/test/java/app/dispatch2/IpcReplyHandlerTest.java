/*
 * Checks that IpcReplyHandler completes only the pending MessengerClient request whose id matches
 * a reply message's arg1. Requests 41 and 42 are sent first, so both wait in pendingRequests. Each
 * reply then settles only its own Task, and no request is left pending at the end.
 */
package app.dispatch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IpcReplyHandlerTest {
    @Test
    public void replyCompletesOnlyTheMatchingRequest() {
        Context context = RuntimeEnvironment.getApplication();
        MessengerClient client = MessengerClient.getInstance(context);
        // Requests 41 and 42 are built with different arguments. The checks below show 41 treated
        // as one way and 42 as a request that returns data.
        Task<Object> oneWay = client.sendRequest(new MessengerRequest(41, 2, new Bundle(), 0));
        Task<Object> withData = client.sendRequest(new MessengerRequest(42, 1, new Bundle(), 1));
        IpcReplyHandler handler = new IpcReplyHandler(client, 0);

        Message noAck = Message.obtain();
        noAck.arg1 = 41;
        // A reply with no ack in its data is still handled, so the handler returns true, and
        // request 41 fails.
        assertTrue(handler.handleMessage(noAck));
        Message reply = Message.obtain();
        reply.arg1 = 42;
        Bundle data = new Bundle();
        data.putString("token", "t");
        // The bundle nested under data is what request 42's Task gets as its result.
        reply.getData().putBundle("data", data);
        handler.handleMessage(reply);

        // a one-way request without "ack" fails; the other gets its data bundle
        assertEquals("Invalid response to one way request", oneWay.getException().getMessage());
        assertEquals("t", ((Bundle) withData.getResult()).getString("token"));
        assertEquals(0, client.pendingRequests.size());
    }
}
