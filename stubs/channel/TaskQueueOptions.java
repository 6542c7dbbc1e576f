// Stand-in for a renamed Flutter type (BinaryMessenger.TaskQueueOptions).
package channel;

public class TaskQueueOptions {
    public boolean serial = true;
}
