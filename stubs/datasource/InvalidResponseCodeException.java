// Stands in for ExoPlayer's HttpDataSource.InvalidResponseCodeException (renamed
// datasource.InvalidResponseCodeException): the server answered with a non-2xx status.
package datasource;

public class InvalidResponseCodeException extends HttpDataSourceException {
    public final int responseCode;

    public InvalidResponseCodeException(int responseCode) {
        // Holds no response message or header fields, unlike ExoPlayer's.
        super("Response code: " + responseCode, null, 1);
        this.responseCode = responseCode;
    }
}
