// Stand-in for the Xiaomi push log-upload callback's binder proxy.
package device;

import android.os.RemoteException;

public abstract class UploadLogCallbackProxy implements UploadLogCallback {
    public abstract void reportStatus(int status) throws RemoteException;
}
