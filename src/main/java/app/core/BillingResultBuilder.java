package app.core;

public final class BillingResultBuilder {
    public int responseCode;
    public String debugMessage = "";
    public int subCode;

    public BillingResult build() {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        result.subCode = subCode;
        return result;
    }
}
