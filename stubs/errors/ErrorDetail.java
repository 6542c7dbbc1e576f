// Stands in for a plugin's pigeon error type (code as type, message).
package errors;

public class ErrorDetail extends Throwable {
    public final String type;
    public final String message;

    public ErrorDetail(String type, String message) {
        super(message);
        this.type = type;
        this.message = message;
    }
}
