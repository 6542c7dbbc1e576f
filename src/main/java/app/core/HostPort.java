/*
 * Parses "host:port" text into a mutable host and port pair, and prints it back in the same form
 * for kind 1. Any other kind falls back to Object's identity text.
 */
package app.core;

public final class HostPort
{
    public String host;
    public int port;
    public final int kind;
    
    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 1: {
                final String host = this.host;
                final int port = this.port;
                // A zero or negative port prints the host alone: host "h" with port 0 gives "h".
                if (port > 0) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(host);
                    sb.append(":");
                    sb.append(port);
                    return sb.toString();
                }
                return host;
            }
        }
    }
    
    // splits "host:port"; keeps defaultPort when the suffix is missing, invalid or not positive
    public static HostPort parseHostPort(final int defaultPort, String address) {
        // The split is at the last colon: "example.com:8080" gives host "example.com" and port
        // 8080, while "h:x" gives host "h" and the default port.
        final int lastIndex = address.lastIndexOf(":");
        int port = defaultPort;
        if (lastIndex != -1) {
            final String hostPart = address.substring(0, lastIndex);
            try {
                final int parsed = Integer.parseInt(address.substring(lastIndex + 1));
                if (parsed > 0) {
                    port = parsed;
                }
            }
            catch (final NumberFormatException ex) {
                port = defaultPort;
            }
            // The suffix is dropped from the host even when it failed to parse.
            address = hostPart;
        }
        // The result is always kind 1, so toString prints the host:port form.
        final HostPort hostPort = new HostPort(1);
        hostPort.host = address;
        hostPort.port = port;
        return hostPort;
    }
    
    public HostPort(final int kind) {
        this.kind = kind;
    }
}
