/*
 * Keeps a fixed reference to the push service it writes packets for.
 */
package app.device;

import com.xiaomi.push.service.XMPushService;

/** Writes packets for a push service. */
public final class PacketWriter {
    public final XMPushService service;

    public PacketWriter(XMPushService service) {
        this.service = service;
    }
}
