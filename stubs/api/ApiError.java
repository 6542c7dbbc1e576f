// Stands in for the Play services API exception (renamed api.ApiError).
package api;

public class ApiError extends Exception {
    public ApiError(String message, Throwable cause) {
        super(message, cause);
    }
}
