/*
 * build copies only responseCode, debugMessage and subCode into a new BillingResult. url and the
 * timeouts never reach it, and later builder edits don't change results already built.
 */
package app.core;

public final class BillingResultBuilder {
    public int responseCode;
    public String debugMessage = "";
    public int subCode;

    /** As an HTTP request builder (the push key request): its url and timeouts (ms, 0 = default). */
    public String url;
    public int connectTimeout;
    public int readTimeout;

    public BillingResultBuilder() {
    }

    public BillingResultBuilder(String url) {
        this.url = url;
    }

    /**
     * The copy constructor takes only url and the two timeouts; the billing fields restart at 0
     * and "".
     */
    public BillingResultBuilder(BillingResultBuilder other) {
        this.url = other.url;
        this.connectTimeout = other.connectTimeout;
        this.readTimeout = other.readTimeout;
    }

    public BillingResult build() {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        result.subCode = subCode;
        return result;
    }
}
