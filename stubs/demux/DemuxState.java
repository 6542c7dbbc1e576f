// Stands in for media3's TsExtractor state (renamed demux.DemuxState): the payload readers by PID, how many PMTs are pending, and the mode.
package demux;

import android.util.SparseArray;

public class DemuxState {
    public final SparseArray<Object> readers = new SparseArray<>();
    public int pendingCount;
    public int mode;
}
