/*
 * Round-trips push message structs through two wire formats. AckNotification and ClientUploadData
 * are written through BinaryProtocol with removeListener and read back with addListener. Each read
 * must give an equal value and skip field ids the struct does not know. It must throw
 * EndOfStreamException when a required field is missing or the stream ends early. MessageOptions
 * is written through ProtoWriter and must fill exactly serializedSize bytes. Reading it back
 * through ProtoReader skips unknown fields and stops at an end-group tag.
 */
package app.device

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    /**
     * Serializes message by passing a BinaryProtocol over a byte buffer to removeListener, then
     * returns the buffered bytes.
     */
    private fun bytesOf(message: IStatListener): ByteArray =
        ByteArrayOutputStream().also { message.removeListener(BinaryProtocol(it)) }.toByteArray()

    /**
     * Fills message from bytes through addListener and returns the same instance, so callers pass
     * a fresh, empty struct of the type they expect.
     */
    private fun <T : IStatListener> read(bytes: ByteArray, message: T): T =
        message.also { it.addListener(BinaryProtocol(ByteArrayInputStream(bytes))) }

    @Test
    fun ackNotificationRoundTripsAndNeedsItsId() {
        val ack = AckNotification().apply {
            // Bit 0 of the isset vector is set by hand next to the field assignments, and the copy
            // read back is expected to report hasErrorCode.
            id = "msg-1"; appId = "2882303761"; reason = "ok"; errorCode = 0L; __isset_bit_vector.set(0)
            target = PushTarget().apply { userId = "u1" }
            extra = hashMapOf("k" to "v")
        }
        val bytes = bytesOf(ack)
        // Thrift binary: field 2 is a struct (type 12) written first, big-endian id.
        assertEquals(listOf<Byte>(12, 0, 2), bytes.take(3))
        val back = read(bytes, AckNotification())
        // Both equals and a compareTo of 0 must hold for the decoded copy, which covers the nested
        // target and the extra map.
        assertEquals(ack, back)
        assertEquals(0, ack.compareTo(back))
        assertTrue(back.hasErrorCode())
        assertEquals("v", back.extra["k"])

        // Without field 3 (id) the whole struct is read, then refused.
        try {
            // The failure comes from the required-field check after the struct is read, not from
            // the input running out, yet it is still an EndOfStreamException.
            read(bytesOf(PushTarget().apply { server = null }), AckNotification()); fail()
        } catch (e: EndOfStreamException) {
            assertTrue(e.message!!.startsWith("Required field 'id'"))
        }
        // A truncated stream fails as end of stream.
        try {
            // Dropping the last 3 bytes leaves the struct unfinished, so the reader runs out of
            // input.
            read(bytes.copyOf(bytes.size - 3), AckNotification()); fail()
        } catch (e: EndOfStreamException) {
        }
    }

    @Test
    fun clientUploadDataCarriesItsItemsAndSkipsUnknownFields() {
        val item = UploadDataItem().apply { channel = "push"; category = "c"; id = "1"; setTimestamp(42L) }
        val data = ClientUploadData().apply { uploadDataItems = arrayListOf(item, UploadDataItem().apply { id = "2" }) }
        val back = read(bytesOf(data), ClientUploadData())
        assertEquals(data, back)
        // The timestamp set through setTimestamp survives the trip. The second item carries only
        // its id.
        assertEquals(42L, (back.uploadDataItems[0] as UploadDataItem).timestamp)

        // An AckNotification's fields are all unknown to ClientUploadData: skipped, then required list missing.
        val ack = AckNotification().apply { id = "x"; extra = hashMapOf("a" to "b"); target = PushTarget() }
        try {
            // The ack's fields, including its map and nested struct, are skipped by their wire
            // type. The read reaches the end and fails only because uploadDataItems was never set.
            read(bytesOf(ack), ClientUploadData()); fail()
        } catch (e: EndOfStreamException) {
            assertTrue(e.message!!.contains("uploadDataItems"))
        }
        try {
            // Writing checks required fields too, so an empty ClientUploadData fails on write.
            bytesOf(ClientUploadData()); fail()
        } catch (e: EndOfStreamException) {
        }
    }

    @Test
    fun messageOptionsWriteTheirSizeAndReadBack() {
        val options = MessageOptions().apply {
            hasCode = true; code = 300; hasFlag = true; flag = true; hasCount = true; count = -1
            items = mutableListOf("a", "é")
        }
        val out = ByteArrayOutputStream()
        options.writeTo(proto.ProtoWriter(out))
        val bytes = out.toByteArray()
        // 300 in binary is 100101100. Its low seven bits with the continuation bit set make 0xAC,
        // and the remaining bits make 0x02, so the field takes three bytes with its tag. Both the
        // computed size and the cached size must equal the written length.
        assertEquals(options.serializedSize, bytes.size)
        assertEquals(bytes.size, options.cachedSize)
        // Field 1 varint: tag 8, 300 = 0xAC 0x02.
        assertEquals(listOf(8, 0xAC, 0x02), bytes.take(3).map { it.toInt() and 0xff })

        // An unknown length-delimited field 9 before the rest is skipped.
        val back = MessageOptions().readFrom(ProtoReader(byteArrayOf(74, 1, 0) + bytes)) as MessageOptions
        assertEquals(300, back.code)
        assertTrue(back.flag)
        assertEquals(-1, back.count)
        assertEquals(listOf("a", "é"), back.items)
        assertEquals(false, back.hasEnabled)
        // An end-group tag stops the read, keeping what was read so far.
        val cut = MessageOptions().readFrom(ProtoReader(byteArrayOf(8, 5, 12, 24, 1))) as MessageOptions
        assertEquals(5, cut.code)
        assertEquals(false, cut.hasCount)
    }
}
