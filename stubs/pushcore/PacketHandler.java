// Stand-in for the Xiaomi push SDK's packet handler interface (renamed pushcore, a marker role).
package pushcore;

public interface PacketHandler {}
