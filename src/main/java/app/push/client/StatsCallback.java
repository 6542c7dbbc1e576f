/*
 * Declares an empty callback type that has no methods at all.
 */
package app.push.client;

public interface StatsCallback {
}
