// Stands in for media3's TsExtractor PmtReader (renamed demux.PidHandler): the extractor state and the PID it reads.
package demux;

public class PidHandler {
    public final DemuxState state;
    public final int pid;

    public PidHandler(DemuxState state, int pid) {
        this.state = state;
        this.pid = pid;
    }
}
