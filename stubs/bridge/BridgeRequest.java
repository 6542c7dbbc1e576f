// Stands in for a plugin's bridge request (renamed bridge.BridgeRequest): handed on to the call it belongs to.
package bridge;

public class BridgeRequest {
}
