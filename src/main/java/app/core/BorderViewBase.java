/*
 * RequestLogger keeps only the latest status and failure, each call overwriting the last.
 * logFailure does not keep its request argument, and complete likewise overwrites result.
 */
package app.core;

import com.google.android.gms.internal.play_billing.zzie;

/**
 * A pending billing request waiting for its result; logger records its status and failures.
 */
public class BorderViewBase {
    public static class RequestLogger {
        public int status;
        public BillingResult failure;
        public zzie reason;

        public void setStatus(int status) {
            this.status = status;
        }

        public void logFailure(Object request, BillingResult result, zzie reason) {
            this.failure = result;
            this.reason = reason;
        }
    }

    public final RequestLogger logger = new RequestLogger();
    public Object request;
    public BillingResult result;

    public void complete(BillingResult result) {
        this.result = result;
    }
}
