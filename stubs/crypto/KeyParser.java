// Stand-in for the push SDK's RSA key helper (shortened package "crypto"): parses a Base64 X.509 public key.
package crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

public class KeyParser {
    public static final Charset charset = Charset.forName("UTF-8");

    public static RSAPublicKey parsePublicKey(String key) throws Exception {
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
    }
}
