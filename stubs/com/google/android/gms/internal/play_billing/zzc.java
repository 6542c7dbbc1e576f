// Stands in for Play Billing's internal bundle/log helper (renamed zzc): builds result bundles and
// reads debug messages back out of them.
package com.google.android.gms.internal.play_billing;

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
