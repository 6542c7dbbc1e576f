// Stands in for a renamed HTTP/2 frame writer of the push vendor's network SDK: headers then data frames; offline, no connection takes them.
package frames;

import anet.channel.bytes.ByteArray;
import java.util.Map;

public class FrameWriter {
    public void writeHeaders(int streamId, Map<String, String> headers) {
    }

    public void writeData(int index, int flags, ByteArray data) {
    }
}
