// Stands in for Play Billing's internal log entry (renamed zzji): one reported billing event.
package com.google.android.gms.internal.play_billing;

import app.core.BillingResult;

public final class zzji {
    public final zzie reason;
    public final int type;
    public final BillingResult result;
    public final String details;
    public final zzil action;

    public zzji(zzie reason, int type, BillingResult result, String details, zzil action) {
        this.reason = reason;
        this.type = type;
        this.result = result;
        this.details = details;
        this.action = action;
    }
}
