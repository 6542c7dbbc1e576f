/*
 * Immutable holder: the callback, errorKind and clientVersion are fixed at construction and
 * carried unchanged to whoever handles the service's reply.
 */
package app.core;

import app.billing.BillingResultCallback;

/**
 * The service's reply listener for a create-alternative-billing-only-token request.
 */
public final class AlternativeBillingTokenListener {
    public final BillingResultCallback callback;
    public final int errorKind;
    public final int clientVersion;

    public AlternativeBillingTokenListener(BillingResultCallback callback, int errorKind, int clientVersion) {
        this.callback = callback;
        this.errorKind = errorKind;
        this.clientVersion = clientVersion;
    }
}
