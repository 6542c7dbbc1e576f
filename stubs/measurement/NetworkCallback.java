// Stands in for Firebase Analytics' network response callback (renamed).
package measurement;

import java.util.Map;

public interface NetworkCallback {
    void onNetworkResponse(String url, int status, Throwable error, byte[] body, Map<?, ?> headers);
}
