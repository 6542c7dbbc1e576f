// Stands in for ExoPlayer's FileDataSource.FileDataSourceException (renamed datasource.FileDataSourceException).
package datasource;

import java.io.IOException;

public class FileDataSourceException extends IOException {
    public FileDataSourceException(Throwable cause) {
        super(cause);
    }
}
