// Stands in for a plugin's pigeon error type (type, message, cause details).
package model;

public class ThrowableInfo extends Throwable {
    public final String type;
    public final String message;
    public final Object cause;

    public ThrowableInfo(String type, String message, Object cause) {
        super(message);
        this.type = type;
        this.message = message;
        this.cause = cause;
    }
}
