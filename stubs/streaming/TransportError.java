// Stand-in for a renamed media3 exception (RtspMediaSource.RtspUdpUnsupportedTransportException).
package streaming;

import errors.PlaybackError;

public class TransportError extends PlaybackError {
    public TransportError(String message) {
        super(message, null);
    }
}
