// Stands in for Alibaba ANet's runtime info.
package anet.channel;

import java.util.List;

public final class GlobalAppRuntimeInfo {
    public static List<String> getBucketInfo() {
        return null;
    }

    public static boolean isAppBackground() {
        return false;
    }
}
