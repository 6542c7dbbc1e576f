// Stand-in for the Xiaomi push SDK's packet listener (renamed pushcore).
package pushcore;

public interface PacketListener {
    void onPacket(PushPacket packet);
}
