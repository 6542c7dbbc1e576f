// Stands in for Play Billing's internal error-reason enum (renamed zzie).
package com.google.android.gms.internal.play_billing;

public enum zzie {
    REASON_UNSPECIFIED(0),
    SERVICE_RESET_TO_NULL(1),
    LAUNCH_BILLING_FLOW_EXCEPTION(2),
    NULL_BUNDLE_IN_ALTERNATIVE_BILLING_ONLY_INFORMATION_DIALOG_RECEIVER(3),
    BILLING_RESULT_RECEIVED_FROM_PHONESKY(4),
    EXECUTE_ASYNC_TIMEOUT(5),
    SERVICE_CONNECTION_NOT_READY(6),
    GET_BILLING_CONFIG_NOT_SUPPORTED(7),
    GET_BILLING_CONFIG_SERVICE_CALL_EXCEPTION(8),
    ALTERNATIVE_BILLING_ONLY_NOT_SUPPORTED(9),
    CREATE_ALTERNATIVE_BILLING_ONLY_TOKEN_SERVICE_CALL_EXCEPTION(10),
    IS_ALTERNATIVE_BILLING_ONLY_AVAILABLE_SERVICE_CALL_EXCEPTION(11);

    public final int code;

    zzie(int code) {
        this.code = code;
    }

    public static zzie zzb(int code) {
        for (zzie reason : values()) {
            if (reason.code == code) {
                return reason;
            }
        }
        return REASON_UNSPECIFIED;
    }
}
