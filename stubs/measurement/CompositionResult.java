// Stands in for Firebase Analytics' consent key enum (renamed measurement).
package measurement;

public enum CompositionResult {
    AD_STORAGE, ANALYTICS_STORAGE
}
