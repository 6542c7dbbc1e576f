// Stands in for media3's TsUtil.readPcrFromPacket under a shrunk name: the PCR of a transport packet
// for a pid, or C.TIME_UNSET (Long.MIN_VALUE + 1) when the packet carries none.
package io.sentry.config;

import mediautil.ByteReader;

public final class a_2 {
    private a_2() {}

    public static long v(ByteReader packet, int startOfPacket, int pcrPid) {
        byte[] data = packet.bytes;
        // The reader stays at startOfPacket, unlike media3's readPcrFromPacket, which reads
        // through the buffer and leaves its position past the bytes it read.
        packet.moveTo(startOfPacket);
        if (packet.bytesLeft() < 5) return -9223372036854775807L;
        int tsPacketHeader = ((data[startOfPacket] & 0xFF) << 24) | ((data[startOfPacket + 1] & 0xFF) << 16)
                | ((data[startOfPacket + 2] & 0xFF) << 8) | (data[startOfPacket + 3] & 0xFF);
        if ((tsPacketHeader & 0x800000) != 0) return -9223372036854775807L;
        int pid = (tsPacketHeader & 0x1FFF00) >> 8;
        if (pid != pcrPid) return -9223372036854775807L;
        boolean adaptationFieldExists = (tsPacketHeader & 0x20) != 0;
        if (!adaptationFieldExists) return -9223372036854775807L;
        int adaptationFieldLength = data[startOfPacket + 4] & 0xFF;
        if (adaptationFieldLength >= 7 && packet.end - startOfPacket >= 12) {
            int flags = data[startOfPacket + 5] & 0xFF;
            if ((flags & 0x10) == 0x10) {
                int p = startOfPacket + 6;
                return ((data[p] & 0xFFL) << 25) | ((data[p + 1] & 0xFFL) << 17) | ((data[p + 2] & 0xFFL) << 9)
                        | ((data[p + 3] & 0xFFL) << 1) | ((data[p + 4] & 0xFFL) >> 7);
            }
        }
        return -9223372036854775807L;
    }
}
