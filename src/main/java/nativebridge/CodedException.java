/*
 * Checked exception that carries a fixed string code alongside its message.
 */
package nativebridge;

public final class CodedException extends Exception {
    public final String code;

    public CodedException(String code, String message) {
        super(message);
        this.code = code;
    }
}
