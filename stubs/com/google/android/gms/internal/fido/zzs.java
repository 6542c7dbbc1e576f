// Stand-in for Play services' FIDO service (com.google.android.gms.internal.fido.zzs): sign-in is refused offline,
// so every request fails its callback's task.
package com.google.android.gms.internal.fido;

import callback.TaskResultCallback;
import credential.CredentialOptions;

public class zzs {
    public void zzc(TaskResultCallback callback, CredentialOptions options) {
        callback.source.trySetException(new IllegalStateException("FIDO sign-in is not available"));
    }
}
