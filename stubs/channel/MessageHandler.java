// Stand-in for a renamed Flutter type (BinaryMessenger.BinaryMessageHandler).
package channel;

import io.flutter.plugin.common.BinaryMessenger;

public interface MessageHandler extends BinaryMessenger.BinaryMessageHandler {}
