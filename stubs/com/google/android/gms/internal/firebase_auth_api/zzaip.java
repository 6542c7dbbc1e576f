// Stands in for Firebase Auth's StartTotpMfaEnrollmentResponse (zzaip): account name, hashing
// algorithm, code length, period, shared secret and session info.
package com.google.android.gms.internal.firebase_auth_api;

public class zzaip implements zzaij {
    private final String accountName;
    private final String hashingAlgorithm;
    private final int codeLength;
    private final int periodSec;
    private final String sharedSecret;
    private final String sessionInfo;

    public zzaip(String accountName, String hashingAlgorithm, int codeLength, int periodSec, String sharedSecret, String sessionInfo) {
        this.accountName = accountName;
        this.hashingAlgorithm = hashingAlgorithm;
        this.codeLength = codeLength;
        this.periodSec = periodSec;
        this.sharedSecret = sharedSecret;
        this.sessionInfo = sessionInfo;
    }

    public String zza() { return accountName; }
    public String zzb() { return hashingAlgorithm; }
    public int zzc() { return codeLength; }
    public int zzd() { return periodSec; }
    public String zze() { return sharedSecret; }
    public String zzf() { return sessionInfo; }
}
