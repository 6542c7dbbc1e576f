// Stands in for a vendor SDK's random-bytes helper as R8 renamed it: b(n) gives n secure random bytes.
package B7;

import java.security.SecureRandom;

public final class a_2 {
    public static byte[] b(int size) {
        byte[] out = new byte[size];
        new SecureRandom().nextBytes(out);
        return out;
    }
}
