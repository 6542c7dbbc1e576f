/*
 * Derives a key from a password and salt with PBKDF2, using a fixed iteration count and either the
 * SHA-256 or the SHA-1 HMAC. Errors are logged through PushTokenStore and returned as an empty
 * array instead of an exception.
 */
package app.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import app.push.client.PushTokenStore;

/** PBKDF2 key derivation (Huawei push BaseKeyUtil): HMAC-SHA256 or HMAC-SHA1, 10000 rounds. */
public final class KeyDerivation {
    public static final int ITERATIONS = 10000;

    private KeyDerivation() {
    }

    /** An empty array when the platform lacks the algorithm. */
    public static byte[] derive(char[] password, byte[] salt, int bits, boolean sha256) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(sha256 ? "PBKDF2WithHmacSHA256" : "PBKDF2WithHmacSHA1");
            // bits sets the output length, so 256 bits gives a 32-byte array.
            return factory.generateSecret(new PBEKeySpec(password, salt, ITERATIONS, bits)).getEncoded();
        } catch (GeneralSecurityException e) {
            PushTokenStore.logError("PBKDF2", "pbkdf exception : " + e.getMessage());
            // Callers must check for a zero length, because this result is not an exception.
            return new byte[0];
        }
    }
}
