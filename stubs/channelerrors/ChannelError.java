// Stand-in for a pigeon-generated FlutterError (webview_flutter_android): an error with code, message and details for Dart.
package channelerrors;

public class ChannelError extends Throwable {
    public final String code;
    public final Object details;

    public ChannelError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
