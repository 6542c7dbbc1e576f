// Stands in for the in_app_purchase plugin's pigeon PlatformRecurrenceMode (renamed billing.RecurrenceMode).
package billing

enum class RecurrenceMode { FINITE_RECURRING, INFINITE_RECURRING, NON_RECURRING }
