// Stands in for media3's TsPayloadReader.TrackIdGenerator (renamed demux.BitReader); only passed along.
package demux;

public class BitReader {
}
