/*
 * Immutable wrapper that keeps the received intent reference for whoever handles the message.
 */
package app.dispatch2;

import android.content.Intent;

/**
 * A received cloud message and the intent that carried it.
 */
public final class IntentMessage {
    public final Intent intent;

    public IntentMessage(Intent intent) {
        this.intent = intent;
    }
}
