/*
 * Receives the result a billing dialog sends back through Android's ResultReceiver and passes it
 * on to the app's callback. When the result code is non-zero, the failure is first reported
 * through the Dot client, using a reason read from the result bundle, and then the result is
 * forwarded. A non-zero code that arrives with no bundle is reported as an internal error and is
 * never forwarded.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.billing.BillingResultCallback;
import app.util2.Logger;

import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.internal.play_billing.zzil;

public final class DialogResultReceiver extends ResultReceiver {
    public final BillingResultCallback callback;
    public final Dot billingClient;

    public DialogResultReceiver(
            Dot billingClient, Handler handler, BillingResultCallback callback) {
        // Passing the handler lets ResultReceiver deliver onReceiveResult on that handler's
        // thread.
        super(handler);
        this.callback = callback;
        this.billingClient = billingClient;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        BillingResultBuilder responseBuilder = BillingResult.newBuilder();
        responseBuilder.responseCode = resultCode;

        BillingResultCallback callback = this.callback;
        // A code of zero skips all error reporting and goes straight to dispatch, so code 0 is
        // forwarded as-is with any bundle, even a null one.
        if (resultCode != 0) {
            Dot billingClient = this.billingClient;
            if (bundle == null) {
                billingClient.notifyDialogError(
                        callback,
                        TabClickListener.INTERNAL_ERROR,
                        zzie.NULL_BUNDLE_IN_ALTERNATIVE_BILLING_ONLY_INFORMATION_DIALOG_RECEIVER,
                        null);
                return;
            }
            responseBuilder.debugMessage = zzc.zzj(bundle, "BillingClient");

            int internalErrorCode = bundle.getInt("INTERNAL_LOG_ERROR_REASON");
            // A stored reason of 0 falls back to the default reason constant, and 0 is also what
            // getInt returns when the key is absent.
            zzie error =
                    internalErrorCode != 0
                            ? zzie.zzb(internalErrorCode)
                            : zzie.BILLING_RESULT_RECEIVED_FROM_PHONESKY;

            BillingResult billingResult = responseBuilder.build();
            String errorAdditionalDetails = bundle.getString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS");
            zzil broadcastAction = zzil.BROADCAST_ACTION_UNSPECIFIED;
            int responseCode = BillingResultHelper.DEFAULT_CODE;
            billingClient.notifyResult(BillingResultHelper.buildEvent(error, 16, billingResult, errorAdditionalDetails, broadcastAction));
        }

        BillingResult result = responseBuilder.build();
        nativebridge.ResultForwarder forwarder = (nativebridge.ResultForwarder) callback.forwarder;
        app.dispatch.ResultDispatcher.dispatch(Logger.convertBillingResult(result), forwarder);
    }
}
