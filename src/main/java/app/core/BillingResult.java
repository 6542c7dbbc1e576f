/*
 * Mutable public fields filled by BillingResultBuilder.build. toString omits subCode, as in
 * "Response Code: -1, Debug Message: Service connection is disconnected."
 */
package app.core;

/**
 * A billing response: its code, debug message and sub-code.
 */
public final class BillingResult {
    public int responseCode;
    public String debugMessage = "";
    public int subCode;

    public static BillingResultBuilder newBuilder() {
        return new BillingResultBuilder();
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}
