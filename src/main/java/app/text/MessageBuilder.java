/*
 * String helpers for generated toString code, plus an adapter that wraps a failure value in
 * app.result.Result before invoking a callback.
 */
package app.text;

/** Appends "value, label, value, label" runs for the generated toString methods. */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static void appendPair(StringBuilder builder, int first, String label, int second, String nextLabel) {
        // Example: first 2, label "x", second 3, nextLabel ")" appends "2x3)" to the builder.
        builder.append(first).append(label).append(second).append(nextLabel);
    }

    /** Hands a failure value (DeviceUtils.wrapFailure) to the callback as an app.result.Result. */
    public static void deliverFailure(Object failure, kotlin.jvm.functions.Function1<Object, Object> callback) {
        // Whatever the callback returns is discarded.
        callback.invoke(new app.result.Result(failure));
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
