// Stands in for Firebase Analytics' consent type enum (renamed measurement).
package measurement;

/**
 * Only two values here, unlike FirebaseAnalytics.ConsentType, which also has AD_USER_DATA and
 * AD_PERSONALIZATION.
 */
public enum ConsentType {
    AD_STORAGE, ANALYTICS_STORAGE
}
