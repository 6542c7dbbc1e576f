/*
 * Ordinals follow declaration order, from 0 for UNSPECIFIED to 2 for PENDING.
 */
package app.billing;

/** A purchase's state as Dart sees it (in_app_purchase PlatformPurchaseState). */
public enum ScheduledPool {
    UNSPECIFIED,
    PURCHASED,
    PENDING
}
