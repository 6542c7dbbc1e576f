// Stand-in for the push SDK's request signer (shortened package "signing"): MD5 hex of the joined fields.
package signing;

import java.security.MessageDigest;

public class SignatureUtil {
    public static final SignatureUtil instance = new SignatureUtil();

    public String createSign(String appId, String appKey, String packageName, String data, long version) {
        try {
            String text = appId + appKey + packageName + data + version;
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
