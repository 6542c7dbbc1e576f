/*
 * Looks up the device's active network through the connectivity system service, using the context
 * held in MiuiRom.appContext, and returns it wrapped in a NetworkInfoWrapper. It returns null when
 * the context, service or active network is missing, or when the lookup throws.
 */
package app.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.Callable;

public final class ActiveNetworkCallable implements Callable {

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Context context = MiuiRom.appContext;
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return null;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return new NetworkInfoWrapper(activeNetworkInfo);
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }
}
