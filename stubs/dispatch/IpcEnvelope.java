// Stands in for a renamed IPC message envelope.
package dispatch;

public class IpcEnvelope {
}
