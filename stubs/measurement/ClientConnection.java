// Stands in for Firebase Analytics' service connection (renamed measurement).
package measurement;

public class ClientConnection {
    public ServiceClient client;
}
