// Stands in for Play Billing's internal bundle/log helper (renamed zzc): builds result bundles and
// reads debug messages back out of them.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.core.BillingResult;

public final class zzc {
    // the library version reported with requests
    public static final int zza_3 = 7;

    public static Bundle zzd(BillingResult result, zzie reason) {
        return zze(result, reason, null);
    }

    public static Bundle zze(BillingResult result, zzie reason, String details) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", result.responseCode);
        bundle.putString("DEBUG_MESSAGE", result.debugMessage);
        bundle.putInt("INTERNAL_LOG_ERROR_REASON", reason.code);
        if (details != null) {
            bundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", details);
        }
        return bundle;
    }

    public static String zzj(Bundle bundle, String tag) {
        Object message = bundle.get("DEBUG_MESSAGE");
        if (message == null) {
            zzn(tag, "getDebugMessageFromBundle() got null debug message.");
            return "";
        }
        return message.toString();
    }

    /** The billing result read from an intent (field a: response code). */
    public static class Result {
        public final int a;

        public Result(int a) {
            this.a = a;
        }
    }

    /** The intent's RESPONSE_CODE; 6 (error) when there is no intent or no code. */
    public static Result zzh(Intent intent, String tag) {
        if (intent == null || intent.getExtras() == null) {
            return new Result(6);
        }
        return new Result(intent.getExtras().getInt("RESPONSE_CODE", 6));
    }

    public static void zzn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzc(Bundle bundle, String accountName, String developerPayload, long requestTimestamp) {
        bundle.putString("playBillingLibraryVersion", String.valueOf(zza_3));
        if (accountName != null) {
            bundle.putString("accountName", accountName);
        }
        if (developerPayload != null) {
            bundle.putString("developerPayload", developerPayload);
        }
        bundle.putLong("requestTimestamp", requestTimestamp);
    }

    public static Bundle zzg(String accountName, String developerPayload, long requestTimestamp) {
        Bundle bundle = new Bundle();
        zzc(bundle, accountName, developerPayload, requestTimestamp);
        return bundle;
    }
}
