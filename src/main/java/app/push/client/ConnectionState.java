/*
 * Plain mutable holder pairing a connected flag with a status and a listener.
 */
package app.push.client;

import app.device.IStatListener;
import device.StatusType;

public final class ConnectionState {
    public boolean connected;
    public StatusType status;
    public IStatListener config;
}
