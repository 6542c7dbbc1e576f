/*
 * Runs one launch-billing-flow request against the Play Billing service and returns whatever the
 * service call returns, or an error result built by zzc. The service reference is read under the
 * owner's lock, and a null reference produces a service-disconnected result before any remote call
 * is attempted. Exceptions from the call are turned into error results rather than thrown from
 * call.
 */
package app.core;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.internal.play_billing.zzam;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;

import java.util.concurrent.Callable;

import params.LaunchParams;

public final class BillingFlowCallable implements Callable
{
    public final Dot owner;
    public final int apiVersion;
    public final String type;
    public final String sku;
    public final Bundle extras;
    
    @Override
    public final Object call() {
        final Dot billing = this.owner;
        final int apiVersion = this.apiVersion;
        final String type = this.type;
        final String sku = this.sku;
        final Bundle extras = this.extras;
        try {
            final Object lock = billing.lock;
            zzam service;
            // Only the read of the service field is synchronized; the remote call itself runs
            // outside the lock.
            synchronized (lock) {
                service = billing.service;
            }
            if (service == null) {
                return com.google.android.gms.internal.play_billing.zzc.zzd(TabClickListener.serviceDisconnected, zzie.SERVICE_RESET_TO_NULL);
            }
            // The app's own package name identifies the caller, and the fifth argument is passed
            // as null.
            return service.zzg(apiVersion, billing.context.getPackageName(), type, sku, null, extras);
        }
        catch (final DeadObjectException ex) {
            return zzc.zze(TabClickListener.serviceDisconnected, zzie.LAUNCH_BILLING_FLOW_EXCEPTION, ThrowableFormatter.describe(ex));
        }
        catch (final Exception ex2) {
            return zzc.zze(TabClickListener.serviceError, zzie.LAUNCH_BILLING_FLOW_EXCEPTION, ThrowableFormatter.describe(ex2));
        }
    }
    
    public BillingFlowCallable(final Dot owner, final int apiVersion, final String type, final String sku, final LaunchParams params, final Bundle extras) {
        super();
        this.owner = owner;
        this.apiVersion = apiVersion;
        this.type = type;
        this.sku = sku;
        this.extras = extras;
    }
}
