// Stands in for Firebase Analytics' remote service interface (renamed measurement).
package measurement;

import android.os.RemoteException;

public interface AppInstanceIdClient {
    String getAppInstanceId(UploadBatch batch) throws RemoteException;

    void updateBatchStatus(UploadBatch batch, BatchMetadata metadata) throws RemoteException;
}
