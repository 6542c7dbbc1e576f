/*
 * Checks DispatchHolder's two jobs: answering a key event on behalf of several handlers that share
 * one x_2 object, and running work on the main thread without nesting. The key goes to the
 * KeyDispatcher only after every holder has declined, and each holder may answer just once.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.KeyEvent;

import com.google.android.gms.common.api.internal.x_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DispatchHolderTest {
    @Test
    public void keyIsPassedOnOnlyAfterLastHandlerDeclines() {
        List<KeyEvent> unhandled = new ArrayList<>();
        // Both holders are built on this one object, so their answers combine.
        x_2 tally = new x_2();
        tally.a = 2;
        tally.c = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // The dispatcher is a method reference that records each key it is given.
        tally.d = (keys.KeyDispatcher) unhandled::add;
        DispatchHolder first = new DispatchHolder(tally);
        DispatchHolder second = new DispatchHolder(tally);

        first.onKeyEventHandled(false);
        assertEquals(0, unhandled.size());
        second.onKeyEventHandled(false);
        // Only the second decline passes the key on.
        assertEquals(1, unhandled.size());
        // each callback answers once
        assertThrows(IllegalStateException.class, () -> first.onKeyEventHandled(true));
    }

    @Test
    public void nestedRunOrPostIsPostedNotRecursed() {
        DispatchHolder holder = new DispatchHolder(0);
        List<String> order = new ArrayList<>();
        // On the test's main thread the outer block runs at once.
        holder.runOrPost(() -> {
            order.add("outer");
            // A call made while another is running is posted to the main looper instead of running
            // inside it.
            holder.runOrPost(() -> order.add("inner"), false);
            order.add("outer-end");
        }, false);
        assertEquals(List.of("outer", "outer-end"), order);
        // Idling the looper runs the posted inner block last.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(List.of("outer", "outer-end", "inner"), order);
    }
}
