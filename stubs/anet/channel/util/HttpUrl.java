// Stand-in for Alibaba ACCS network's HttpUrl.
package anet.channel.util;

public class HttpUrl {
    public final String url;

    public HttpUrl(String url) {
        this.url = url;
    }
}
