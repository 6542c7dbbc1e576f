// Stands in for a plugin's string reply (renamed pigeon.StringReply): sends a result for an id back to Dart.
package pigeon;

public interface StringReply {
    void send(String id, String result);
}
