// Stands in for ExoPlayer's UdpDataSource.UdpDataSourceException (renamed datasource.UdpDataSourceException).
package datasource;

import java.io.IOException;

public class UdpDataSourceException extends IOException {
    public UdpDataSourceException(Throwable cause) {
        super(cause);
    }
}
