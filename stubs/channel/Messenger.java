// Stand-in for a renamed Flutter type (BinaryMessenger, the methods PluginAdapter forwards).
package channel;

import java.nio.ByteBuffer;
import services.TaskQueue;

public interface Messenger {
    void send(String channel, ByteBuffer message);

    void setMessageHandler(String channel, MessageHandler handler);

    void sendWithReply(String channel, ByteBuffer message, Reply reply);

    TaskQueue makeBackgroundTaskQueue(TaskQueueOptions options);

    void setMessageHandlerOnQueue(String channel, MessageHandler handler, TaskQueue queue);
}
