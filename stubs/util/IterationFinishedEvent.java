// Stands in for ExoPlayer's ListenerSet.IterationFinishedEvent (renamed util.IterationFinishedEvent):
// called for each listener once all events of one iteration were sent.
package util;

import media.FlagSet;

public interface IterationFinishedEvent {
    void onIterationFinished(Object listener, FlagSet flags);
}
