// Stand-in for a renamed media3 exception (HttpDataSource.InvalidResponseCodeException).
package datasource;

import java.io.IOException;

/**
 * Extends IOException directly, not media3's HttpDataSourceException.
 */
public class HttpError extends IOException {
    public final int responseCode;

    public HttpError(int responseCode) {
        super("Response code: " + responseCode);
        this.responseCode = responseCode;
    }
}
