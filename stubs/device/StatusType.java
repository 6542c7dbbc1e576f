// Stand-in for the push SDK's connection status enum (device.StatusType).
package device;

public enum StatusType {
    UNKNOWN, CONNECTING, CONNECTED, DISCONNECTED
}
