/*
 * Thirteen response codes; declaration order fixes each ordinal, so reordering changes any
 * encoding built on ordinals.
 */
package app.billing;

/** The Dart-side billing response codes (in_app_purchase PlatformBillingResponse). */
public enum BillingResponseCode {
    SERVICE_TIMEOUT,
    FEATURE_NOT_SUPPORTED,
    SERVICE_DISCONNECTED,
    OK,
    USER_CANCELED,
    SERVICE_UNAVAILABLE,
    BILLING_UNAVAILABLE,
    ITEM_UNAVAILABLE,
    DEVELOPER_ERROR,
    ERROR,
    ITEM_ALREADY_OWNED,
    ITEM_NOT_OWNED,
    NETWORK_ERROR
}
