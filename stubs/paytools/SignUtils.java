// Stands in for the Alipay SDK's signature helper: the public key (Base64) of a certificate, and an
// event log that, offline, sends nothing.
package paytools;

import android.util.Base64;
import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import pay.BizContext;

public final class SignUtils {
    private SignUtils() {}

    public static String publicKeyOf(BizContext context, byte[] signature) {
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(signature));
            return Base64.encodeToString(cert.getPublicKey().getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static void logEvent(BizContext context, String category, String name, String detail) {
    }
}
