// Stands in for a renamed HTTP/2 frame writer of the push vendor's network SDK: headers then data frames, kept in order.
package frames;

import anet.channel.bytes.ByteArray;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FrameWriter {
    public final List<Object> frames = new ArrayList<>();

    public void writeHeaders(int streamId, Map<String, String> headers) {
        frames.add(headers);
    }

    public void writeData(int index, int flags, ByteArray data) {
        frames.add(data);
    }
}
