/*
 * Wraps one NetworkInfo, fixed at construction, for the push client to pass around.
 */
package app.device;

import android.net.NetworkInfo;

/** The active network as the push client reads it. */
public final class NetworkInfoWrapper {
    public final NetworkInfo info;

    public NetworkInfoWrapper(NetworkInfo info) {
        this.info = info;
    }
}
