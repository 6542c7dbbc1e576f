/*
 * Each onResult replaces lastResult, which stays null until the first call; forwarder is fixed at
 * construction.
 */
package app.billing;

import app.core.BillingResult;

/**
 * Receives the outcome of a billing request; forwarder carries it on to Dart.
 */
public class BillingResultCallback {
    public final Object forwarder;
    public BillingResult lastResult;

    public BillingResultCallback(Object forwarder) {
        this.forwarder = forwarder;
    }

    public void onResult(BillingResult result) {
        this.lastResult = result;
    }
}
