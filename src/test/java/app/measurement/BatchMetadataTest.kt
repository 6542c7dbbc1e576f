/*
 * Writes a BatchMetadata into a Parcel, checks the raw header ints at the start, then rewinds and
 * reads it back through CREATOR, checking every field and that reading consumed the whole parcel.
 */
package app.measurement

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatchMetadataTest {
    @Test
    fun fieldsWrittenThroughImageComposerHeadersReadBack() {
        val parcel = Parcel.obtain()
        BatchMetadata(1_700_000_000_000L, 2_500L, 7).writeToParcel(parcel, 0)
        // Outer header (0xFFFF0000 | 20293), then its length: three fields of 4+8, 4+4 and 4+8 bytes.
        parcel.setDataPosition(0)
        assertEquals(20293 or -0x10000, parcel.readInt())
        assertEquals(32, parcel.readInt())
        // The first field header packs field number 1 into the low 16 bits and its 8-byte payload
        // size into the high 16 bits.
        assertEquals(1 or (8 shl 16), parcel.readInt())

        parcel.setDataPosition(0)
        val copy = BatchMetadata.CREATOR.createFromParcel(parcel)
        assertEquals(1_700_000_000_000L, copy.timestampMillis)
        assertEquals(2_500L, copy.durationMillis)
        assertEquals(7, copy.sequence)
        // Position equal to size means the reader stopped exactly at the end of the written data.
        assertEquals(parcel.dataSize(), parcel.dataPosition())
        parcel.recycle()
    }
}
