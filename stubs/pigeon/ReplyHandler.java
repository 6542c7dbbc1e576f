// Stands in for a renamed pigeon reply lambda: a Dart reply (or its absence: channel-error) reaches the callback.
package pigeon;

import callbacks.ResultCallback;
import io.flutter.plugin.common.BasicMessageChannel;

public class ReplyHandler implements BasicMessageChannel.Reply<Object> {
    public final ResultCallback callback;
    public final String channelName;
    public final int kind;

    public ReplyHandler(ResultCallback callback, String channelName, int kind) {
        this.callback = callback;
        this.channelName = channelName;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        // Passes non-null replies on unchanged, where pigeon turns a multi-item reply list into an
        // error.
        callback.onResult(reply != null ? reply : errorutil.ErrorWrapper.wrap(errorutil.ErrorWrapper.channelError(channelName)));
    }
}
