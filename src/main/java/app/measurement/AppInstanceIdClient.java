/*
 * Both user-property fetches can throw RemoteException when the remote call fails and return raw
 * Lists whose element type is not fixed.
 */
package app.measurement;

import android.os.RemoteException;

import java.util.List;

/** The connected measurement service's user-property calls. */
public interface AppInstanceIdClient {
    List fetchUserProperties(String origin, String prefix, boolean includeInternal, UploadBatch batch) throws RemoteException;

    List fetchUserPropertiesLegacy(String appId, String origin, String prefix, boolean includeInternal) throws RemoteException;
}
