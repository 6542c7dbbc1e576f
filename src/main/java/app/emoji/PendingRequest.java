/*
 * Keeps the application context when available, else the given one, so a short-lived context is
 * not held; the request is stored unchanged.
 */
package app.emoji;

import android.content.Context;

import com.xiaomi.push.service.Y;

/** A font request bound to a context (emoji2 FontRequestEmojiCompatConfig's loader input). */
public final class PendingRequest {
    public final Context context;
    public final Y request;

    public PendingRequest(Context context, Y request) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.request = request;
    }
}
