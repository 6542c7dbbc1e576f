/*
 * Each constant is built once at class load through of(), leaving subCode at 0. Every caller
 * shares the same instance, so changing its public fields affects all users.
 */
package app.core;

/**
 * The billing results the client answers with on its own (no service involved).
 */
public final class TabClickListener {
    public static final BillingResult SERVICE_DISCONNECTED = of(-1, "Service connection is disconnected.");
    /**
     * The same object as SERVICE_DISCONNECTED, not a copy.
     */
    public static final BillingResult serviceDisconnected = SERVICE_DISCONNECTED;
    public static final BillingResult serviceError = of(2, "Service unavailable on device.");
    public static final BillingResult INTERNAL_ERROR = of(6, "An internal error occurred.");
    public static final BillingResult TIMEOUT_RESULT = of(-3, "Timeout communicating with service.");
    /**
     * Both not-supported results share code -2 and differ only in their message.
     */
    public static final BillingResult BILLING_CONFIG_NOT_SUPPORTED = of(-2, "Client does not support get billing config.");
    public static final BillingResult ALTERNATIVE_BILLING_ONLY_NOT_SUPPORTED = of(-2, "Play Store version installed does not support alternative billing only.");

    private static BillingResult of(int code, String message) {
        BillingResultBuilder builder = BillingResult.newBuilder();
        builder.responseCode = code;
        builder.debugMessage = message;
        return builder.build();
    }
}
