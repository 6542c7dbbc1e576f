/*
 * Immutable purchase record filled through one fourteen-argument constructor with no checks;
 * arguments must follow declaration order, since neighbours share types, such as orderId and
 * packageName, purchaseToken and signature, or originalJson and developerPayload, and a swap among
 * them still compiles.
 */
package app.billing;

import java.util.List;

/** A purchase as Dart sees it (in_app_purchase PlatformPurchase). */
public final class PlatformPurchase {
    public final String orderId;
    public final String packageName;
    /**
     * purchaseTime and quantity are both long, so they too differ only by position.
     */
    public final long purchaseTime;
    public final String purchaseToken;
    public final String signature;
    public final List<String> productIds;
    public final boolean autoRenewing;
    public final String originalJson;
    public final String developerPayload;
    public final boolean isAcknowledged;
    public final long quantity;
    /**
     * The state uses ScheduledPool: unspecified, purchased or pending.
     */
    public final ScheduledPool state;
    /**
     * The last two are object references the constructor stores without a null check.
     */
    public final AccountIdentifiers accountIdentifiers;
    public final PendingPurchaseInfo pendingPurchaseInfo;

    public PlatformPurchase(String orderId, String packageName, long purchaseTime, String purchaseToken,
            String signature, List<String> productIds, boolean autoRenewing, String originalJson,
            String developerPayload, boolean isAcknowledged, long quantity, ScheduledPool state,
            AccountIdentifiers accountIdentifiers, PendingPurchaseInfo pendingPurchaseInfo) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
        this.productIds = productIds;
        this.autoRenewing = autoRenewing;
        this.originalJson = originalJson;
        this.developerPayload = developerPayload;
        this.isAcknowledged = isAcknowledged;
        this.quantity = quantity;
        this.state = state;
        this.accountIdentifiers = accountIdentifiers;
        this.pendingPurchaseInfo = pendingPurchaseInfo;
    }
}
