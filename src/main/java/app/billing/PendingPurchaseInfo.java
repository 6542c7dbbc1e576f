/*
 * Immutable holder set once in the constructor; the list is stored as the given reference, so
 * later changes to it show through.
 */
package app.billing;

import java.util.List;

/** A pending purchase update: its token and product ids (in_app_purchase pigeon message). */
public final class PendingPurchaseInfo {
    public final String purchaseToken;
    public final List<String> productIds;

    public PendingPurchaseInfo(String purchaseToken, List<String> productIds) {
        this.purchaseToken = purchaseToken;
        this.productIds = productIds;
    }
}
