// Stands in for Firebase Analytics' result sender (renamed measurement).
package measurement;

import com.google.android.gms.internal.measurement.zzcu;

public class ResultSender {
    public void deliverResult(String value, zzcu listener) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("r", value);
        listener.zze(bundle);
    }
}
