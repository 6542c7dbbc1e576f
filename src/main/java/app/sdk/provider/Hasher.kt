/*
 * Three logging behaviour constants; their declared order fixes each ordinal.
 */
package app.sdk.provider

/** The SDK's logging behaviours (Facebook LoggingBehavior). */
enum class Hasher {
    APP_EVENTS, REQUESTS, DEVELOPER_ERRORS
}
