/*
 * Extends Flutter's StandardMessageCodec with three custom types, each written as its type byte
 * followed by a standard list of its fields and read back by position. The field order in
 * writeValue must match the indices readValueOfType reads, or values reach the wrong constructor
 * argument.
 */
package nativebridge

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** Pigeon codec of the native bridge: the request, response and event travel as lists under types 129-131. */
class NativeBridgePigeonCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            // A payload that is not a list decodes to null through as?; a list that is too short
            // or holds wrong types still throws.
            129.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
                // Converting through Number accepts an Int or a Long, since the standard codec
                // sends small integers as 32-bit values.
                NativeBridgeRequest(it[0] as String, it[1] as String, (it[2] as Number).toLong(), it[3] as String, it[4] as String, it[5] as String?)
            }
            130.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
                NativeBridgeResponse(it[0] as String, it[1] as Boolean, it[2] as String, it[3] as String?, it[4] as String?)
            }
            131.toByte() -> (readValue(buffer) as? List<Any?>)?.let {
                NativeBridgeEvent(it[0] as String, it[1] as String?, it[2] as String?)
            }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is NativeBridgeRequest -> {
                stream.write(129)
                writeValue(stream, listOf(value.requestId, value.sessionId, value.protocolVersion, value.capability, value.action, value.payloadJson))
            }
            is NativeBridgeResponse -> {
                stream.write(130)
                writeValue(stream, listOf(value.requestId, value.success, value.code, value.message, value.dataJson))
            }
            is NativeBridgeEvent -> {
                stream.write(131)
                writeValue(stream, listOf(value.sessionId, value.name, value.payloadJson))
            }
            else -> super.writeValue(stream, value)
        }
    }
}
