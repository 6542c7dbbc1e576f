// Stands in for the Facebook SDK's FeatureManager.Feature (renamed).
package feature

/**
 * Unlike the Facebook SDK's Feature, no constant here carries a code.
 */
enum class FeatureType {
    AAM, CodelessEvents, CloudBridge, ErrorReport, AnrReport, PrivacyProtection, SuggestedEvents,
    RestrictiveDataFiltering, IntelligentIntegrity, ProtectedMode, MACARuleMatching, BlocklistEvents,
    FilterRedactedEvents, FilterSensitiveParams, EventDeactivation, OnDeviceEventProcessing, IapLogging,
    Monitoring, Unknown
}
