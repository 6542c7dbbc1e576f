// Stand-in for a renamed Flutter type (DartMessenger): sends and handler registration on queues.
package messaging;

import channel.MessageHandler;
import channel.Reply;
import channel.TaskQueueOptions;
import java.nio.ByteBuffer;
import services.TaskQueue;

public interface MessageDispatcher {
    void sendWithReply(String channel, ByteBuffer message, Reply reply);

    void setMessageHandlerOnQueue(String channel, MessageHandler handler, TaskQueue queue);

    TaskQueue makeBackgroundTaskQueue(TaskQueueOptions options);
}
