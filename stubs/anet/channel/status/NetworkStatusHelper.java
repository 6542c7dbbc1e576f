// Stands in for Alibaba ANet's network status helper.
package anet.channel.status;

public final class NetworkStatusHelper {
    public static int getRestrictBackgroundStatus() {
        return 0;
    }
}
