// Stands in for in_app_purchase's pigeon PlatformPurchasesResponse (renamed): result and purchases.
package pigeon;

import java.util.List;

public class PurchasesUpdate {
    public final Object billingResult;
    public final List<?> purchases;

    public PurchasesUpdate(Object billingResult, List<?> purchases) {
        this.billingResult = billingResult;
        this.purchases = purchases;
    }
}
