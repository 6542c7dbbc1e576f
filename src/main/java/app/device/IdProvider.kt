/*
 * Implementations report an OAID, which may be null, and whether the device supports one.
 */
package app.device

/** A source of the device's open advertising id (OAID). */
interface IdProvider {
    val oaid: String?
    val isSupported: Boolean
}
