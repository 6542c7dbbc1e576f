// Stands in for webview_flutter's JavaScriptChannel (renamed): its API implementation (context),
// whose target is the pigeon registrar.
package webview;

public class WebMessageBridge {
    public static final class ApiContext {
        public Object target;
    }

    public final ApiContext context = new ApiContext();
    public final String channelName;

    public WebMessageBridge(String channelName) {
        this.channelName = channelName;
    }
}
