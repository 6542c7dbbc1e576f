// Stand-in for the Xiaomi push SDK's packet (renamed pushcore): its header's channel id and command.
package pushcore;

public class PushPacket {
    public static class Header {
        public int channelId;
        public String command;
    }

    public final Header header = new Header();
}
