// Stand-in for the Xiaomi push log-upload callback interface.
package device;

import android.net.Uri;

public interface UploadLogCallback {
    void onResult(Uri uri, int code);
}
