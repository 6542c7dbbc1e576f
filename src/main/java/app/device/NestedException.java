/*
 * Exception that keeps an optional wrapped exception in its own cause field, which is never passed
 * to the superclass. toString joins the message and the wrapped exception. The printStackTrace
 * overloads print this trace, then a marker line, then the wrapped trace.
 */
package app.device;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class NestedException extends Exception {
    public Exception cause;

    public NestedException(String str) {
        super(str);
        this.cause = null;
    }

    /**
     * This constructor leaves the message null, so toString shows only the caused-by part.
     */
    public NestedException(Exception exception) {
        this.cause = exception;
    }

    public final String getMessage() {
        return super.getMessage();
    }

    public final String toString() {
        Exception exception = this.cause;
        StringBuilder stringBuilder = new StringBuilder();
        String superMsg = super.getMessage();
        if (superMsg != null) {
            // Example: message "x" with a cause gives "x: " plus a newline, "  -- caused by: " and
            // the cause. A null message and null cause give an empty string.
            stringBuilder.append(superMsg).append(": ");
        }
        if (exception != null) {
            stringBuilder.append("\n  -- caused by: ").append(exception);
        }
        return stringBuilder.toString();
    }

    public final void printStackTrace() {
        printStackTrace(System.err);
    }

    public final void printStackTrace(PrintStream printStream) {
        super.printStackTrace(printStream);
        Throwable exception = this.cause;
        if (exception != null) {
            printStream.println("Nested Exception: ");
            exception.printStackTrace(printStream);
        }
    }

    public final void printStackTrace(PrintWriter printWriter) {
        super.printStackTrace(printWriter);
        Throwable exception = this.cause;
        if (exception != null) {
            printWriter.println("Nested Exception: ");
            exception.printStackTrace(printWriter);
        }
    }

    /**
     * The int argument is ignored, and the cause stays null.
     */
    public NestedException(String str, int i) {
        super(str);
    }
}
