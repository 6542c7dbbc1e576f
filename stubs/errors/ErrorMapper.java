// Stands in for the firebase_auth plugin's exception parser (renamed errors.ErrorMapper): the error sent to
// Dart for a failed task (its exception, or an unknown error when it has none).
package errors;

public final class ErrorMapper {
    private ErrorMapper() {}

    public static Throwable fromException(Exception exception) {
        return exception != null ? exception : new Exception("An unknown error occurred");
    }
}
