/*
 * Static wrappers that each make a single platform call on ActivityOptions, BroadcastOptions,
 * CallingAppInfo or Context, passing their arguments or a fixed value.
 */
package app.capture;

import android.app.ActivityOptions;
import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.service.credentials.CallingAppInfo;

public abstract class CompatHelper {
    public static void accessOrigin(CallingAppInfo callingAppInfo) {
        callingAppInfo.getOrigin();
    }

    public static ActivityOptions allowBackgroundStart(ActivityOptions activityOptions) {
        // Returns what the platform setter returns, so callers can chain further options;
        // setBackgroundStartMode makes the same call but discards the result.
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static BroadcastOptions shareIdentity(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static void setBackgroundStartMode(ActivityOptions activityOptions) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle bundle) {
        context.sendBroadcast(intent, null, bundle);
    }
}
