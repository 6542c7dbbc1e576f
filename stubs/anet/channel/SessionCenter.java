// Stand-in for Alibaba ACCS network's SessionCenter; offline: no session is found.
package anet.channel;

import anet.channel.util.HttpUrl;

public class SessionCenter {
    public Session get(HttpUrl url, Object type, long timeoutMs) {
        return null;
    }
}
