/*
 * Immutable holder: callback, errorKind and clientVersion are fixed at construction, so the reply
 * listener reports with the values it was made with.
 */
package app.core;

import app.billing.BillingResultCallback;

/**
 * The service's reply listener for an is-alternative-billing-only-available request.
 */
public final class ScheduledPool {
    public final BillingResultCallback callback;
    public final int errorKind;
    public final int clientVersion;

    public ScheduledPool(BillingResultCallback callback, int errorKind, int clientVersion) {
        this.callback = callback;
        this.errorKind = errorKind;
        this.clientVersion = clientVersion;
    }
}
