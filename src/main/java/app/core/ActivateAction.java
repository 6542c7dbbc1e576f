/*
 * All three fields are final and set once in the constructor, so the listener carries the
 * callback, errorKind and clientVersion unchanged.
 */
package app.core;

import app.billing.BillingResultCallback;

/**
 * The service's reply listener for a get-billing-config request.
 */
public final class ActivateAction {
    public final BillingResultCallback callback;
    public final int errorKind;
    public final int clientVersion;

    public ActivateAction(BillingResultCallback callback, int errorKind, int clientVersion) {
        this.callback = callback;
        this.errorKind = errorKind;
        this.clientVersion = clientVersion;
    }
}
