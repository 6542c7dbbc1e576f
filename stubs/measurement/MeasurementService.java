// Stands in for Firebase Analytics' measurement service (renamed): keeps the network responses it is handed.
package measurement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MeasurementService {
    public final List<Object[]> responses = new ArrayList<>();

    public void handleNetworkResponse(String url, int status, Throwable error, byte[] body, Map<?, ?> headers) {
        responses.add(new Object[] {url, status, error, body, headers});
    }
}
