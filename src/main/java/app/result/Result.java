/*
 * exceptionOrNull tells a failure from a success by type alone: a kotlin.Result.Failure yields its
 * exception, and anything else, null included, yields null.
 */
package app.result;

/**
 * A kotlin.Result value as Java callbacks carry it: {@link #value} is the success value, or the
 * kotlin.Result failure made by DeviceUtils.wrapFailure.
 */
public final class Result {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }

    /** The error a failure value holds, or null for a success value. */
    public static Throwable exceptionOrNull(Object value) {
        return value instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) value).exception : null;
    }
}
