/*
 * Declares a Binder interface for device identifiers and support status. Only getSecondaryId and
 * isSupported declare RemoteException.
 */
package deviceid.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {
    String getSecondaryId() throws RemoteException;

    String getAaid();

    String getVaid();

    String getUdid();

    boolean isSupported() throws RemoteException;

    boolean isTrackingLimited();
}
