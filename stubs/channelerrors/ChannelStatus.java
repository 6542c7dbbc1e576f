// Stand-in for the value a pigeon reply callback is completed with on success (kotlin.Unit).
package channelerrors;

public final class ChannelStatus {
    public static final Object value = kotlin.Unit.INSTANCE;
}
