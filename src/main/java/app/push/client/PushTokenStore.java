/*
 * Maps each push channel to the preference key its token is stored under and counts token saves;
 * the log helpers pass straight through to android.util.Log.
 */
package app.push.client;

import android.content.Context;
import android.util.Log;

/**
 * Names the preference key of each channel's token and tells listeners one was saved.
 */
public final class PushTokenStore {
    public static int savedCount;

    public static String getTokenKey(PushTokenType type) {
        switch (type) {
            case ASSEMBLE_PUSH_HUAWEI:
                return "hms_push_token";
            case ASSEMBLE_PUSH_FCM:
                return "fcm_push_token_v2";
            case ASSEMBLE_PUSH_COS:
                return "cos_push_token";
            case ASSEMBLE_PUSH_FTOS:
                return "ftos_push_token";
            default:
                // Every PushTokenType constant has its own case, so no current value reaches here;
                // a null type throws NullPointerException at the switch instead.
                return null;
        }
    }

    /**
     * synchronized keeps concurrent increments from being lost.
     */
    public static synchronized void notifyTokenSaved(Context context) {
        savedCount++;
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
