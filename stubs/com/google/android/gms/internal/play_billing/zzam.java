// Stands in for Play Billing's in-app billing service interface (IInAppBillingService, renamed zzam).
// Nothing binds it offline: the client's service stays null.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.RemoteException;

import app.core.ActivateAction;
import app.core.AlternativeBillingTokenListener;
import app.core.ScheduledPool;

public interface zzam {
    Bundle zzg(int apiVersion, String packageName, String type, String sku, String accountId, Bundle extras) throws RemoteException;

    void zzn(int apiVersion, String packageName, Bundle extras, ActivateAction listener) throws RemoteException;

    void zzk(int apiVersion, String packageName, Bundle extras, AlternativeBillingTokenListener listener) throws RemoteException;

    void zzp(int apiVersion, String packageName, Bundle extras, ScheduledPool listener) throws RemoteException;
}
