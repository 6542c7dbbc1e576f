/*
 * Immutable result record; toString lists the three fields in order, e.g. code OK, message done
 * and sub-code 0 print BorderItem(OK, done, 0).
 */
package app.billing;

/** The Dart-side billing result (in_app_purchase PlatformBillingResult): code, debug message, sub-code. */
public final class BorderItem extends model.Record {
    public final BillingResponseCode responseCode;
    public final String debugMessage;
    public final int subCode;

    public BorderItem(BillingResponseCode responseCode, String debugMessage, int subCode) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.subCode = subCode;
    }

    @Override
    public String toString() {
        return "BorderItem(" + responseCode + ", " + debugMessage + ", " + subCode + ")";
    }
}
