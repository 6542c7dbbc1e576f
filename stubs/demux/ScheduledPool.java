// Stands in for media3's SectionReader (renamed demux.ScheduledPool): wraps the section payload reader.
package demux;

public class ScheduledPool {
    public final PidHandler reader;

    public ScheduledPool(PidHandler reader) {
        this.reader = reader;
    }
}
