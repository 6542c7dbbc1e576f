/*
 * IKaService whose binder is the public remote field and whose four callbacks do nothing; asBinder
 * returns null until remote is set.
 */
package app.device;

import android.os.IBinder;

public final class KaServiceProxy implements IKaService {
    public IBinder remote;
    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onRetry() {
    }
}
