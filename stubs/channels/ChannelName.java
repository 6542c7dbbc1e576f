// Stands in for Flutter's StandardMethodCodec instance (renamed channels.ChannelName).
package channels;

public final class ChannelName {
    public static final ChannelName INSTANCE = new ChannelName();
    public final io.flutter.plugin.common.StandardMethodCodec codec = io.flutter.plugin.common.StandardMethodCodec.INSTANCE;

    private ChannelName() {}
}
