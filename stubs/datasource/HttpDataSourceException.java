// Stands in for ExoPlayer's HttpDataSource.HttpDataSourceException (renamed datasource.HttpDataSourceException):
// an HTTP read failure; type 1 = opening, 2 = reading, 3 = closing.
package datasource;

import java.io.IOException;

public class HttpDataSourceException extends IOException {
    public final int type;

    public HttpDataSourceException(String message, Throwable cause, int type) {
        super(message, cause);
        this.type = type;
    }
}
