// Stand-in for a renamed media3 exception (DataSourceException) with its error reason.
package datasource;

import java.io.IOException;

public class ErrorCodeException extends IOException {
    public static final int defaultReason = 2000;

    public final int reason;

    public ErrorCodeException(int reason) {
        this.reason = reason;
    }
}
