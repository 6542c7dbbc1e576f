// Stands in for media3's TS SectionPayloadReader (renamed demux.ActivateAction): parses one section, told of track setup.
package demux;

import bits.PendingRequest;
import parsing.ActionRunnable;
import parsing.BorderItem;

public interface ActivateAction {
    void parsePackets(BorderItem data);

    void onTrackUpdate(ActionRunnable timestampAdjuster, PendingRequest extractorOutput, BitReader idGenerator);
}
