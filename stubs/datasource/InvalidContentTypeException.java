// Stands in for ExoPlayer's HttpDataSource.InvalidContentTypeException (renamed
// datasource.InvalidContentTypeException): the server answered with an unexpected content type.
package datasource;

public class InvalidContentTypeException extends HttpDataSourceException {
    public final String contentType;

    public InvalidContentTypeException(String contentType) {
        super("Invalid content type: " + contentType, null, 1);
        this.contentType = contentType;
    }
}
