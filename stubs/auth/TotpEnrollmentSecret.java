// Stands in for Firebase Auth's TotpSecret: the enrollment's session, secret and code settings.
package auth;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Holds the values only, while Firebase's TotpSecret also builds the authenticator QR-code URL and
 * can open an authenticator app.
 */
public class TotpEnrollmentSecret {
    public final String sessionInfo;
    public final String sharedSecretKey;
    public final int codeLength;
    public final String hashAlgorithm;
    public final int codeIntervalSeconds;
    public final String accountName;
    public final FirebaseAuth auth;

    public TotpEnrollmentSecret(String sessionInfo, String sharedSecretKey, int codeLength, String hashAlgorithm,
            int codeIntervalSeconds, String accountName, FirebaseAuth auth) {
        this.sessionInfo = sessionInfo;
        this.sharedSecretKey = sharedSecretKey;
        this.codeLength = codeLength;
        this.hashAlgorithm = hashAlgorithm;
        this.codeIntervalSeconds = codeIntervalSeconds;
        this.accountName = accountName;
        this.auth = auth;
    }
}
