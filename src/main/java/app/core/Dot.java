/*
 * Each failure notifier logs an event of its own type and then hands the same result to the
 * caller's callback; reportResult logs without a callback. Events are appended to events in call
 * order, and isReady reads service under lock.
 */
package app.core;

import android.content.Context;

import app.billing.BillingResultCallback;

import com.google.android.gms.internal.play_billing.zzam;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.internal.play_billing.zzil;
import com.google.android.gms.internal.play_billing.zzji;

import java.util.ArrayList;
import java.util.List;

/**
 * The billing client. Offline stand-in for the Play billing service connection: no service ever
 * binds, so service stays null, isReady() is false and every request answers unpaid (service
 * disconnected) through its callback.
 */
public class Dot {
    public final Object lock = new Object();
    public zzam service;
    public final Context context;
    public boolean supportsBillingConfig;
    public boolean supportsAlternativeBillingOnly;
    public String accountName;
    public String developerPayload;
    public long requestTimestamp;
    public int errorKind;
    public int clientVersion;
    // every event reported to the billing log, in order
    public final List<zzji> events = new ArrayList<>();

    public Dot(Context context) {
        this.context = context;
    }

    public boolean isReady() {
        synchronized (lock) {
            // Nothing in Dot assigns service, so this stays false unless outside code sets it.
            return service != null;
        }
    }

    public void reportResult(int type, BillingResult result, zzie reason) {
        notifyResult(BillingResultHelper.buildEvent(reason, type, result, null, zzil.BROADCAST_ACTION_UNSPECIFIED));
    }

    public void notifyFailure(BillingResultCallback callback, BillingResult result, zzie reason, Exception ex) {
        // Type 13 tags events from this notifier; 14, 15 and 16 tag the alternative-billing,
        // availability and dialog notifiers in the same way.
        report(13, callback, result, reason, ex);
    }

    public void notifyAlternativeFailure(BillingResultCallback callback, BillingResult result, zzie reason, Exception ex) {
        report(14, callback, result, reason, ex);
    }

    public void notifyAlternativeAvailabilityFailure(BillingResultCallback callback, BillingResult result, zzie reason, Exception ex) {
        report(15, callback, result, reason, ex);
    }

    public void notifyDialogError(BillingResultCallback callback, BillingResult result, zzie reason, Exception ex) {
        report(16, callback, result, reason, ex);
    }

    public void notifyResult(zzji event) {
        // Synchronized on the list itself, so readers of events must lock it too to see a
        // consistent list.
        synchronized (events) {
            events.add(event);
        }
    }

    private void report(int type, BillingResultCallback callback, BillingResult result, zzie reason, Exception ex) {
        // Details are "SimpleName: message" of ex, or null when there is no exception;
        // TimeoutException("late") gives "TimeoutException: late". The event is logged before the
        // callback runs, outside the list lock.
        notifyResult(BillingResultHelper.buildEvent(reason, type, result, ex == null ? null : ThrowableFormatter.describe(ex), zzil.BROADCAST_ACTION_UNSPECIFIED));
        callback.onResult(result);
    }
}
