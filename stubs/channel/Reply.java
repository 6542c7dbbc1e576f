// Stand-in for a renamed Flutter type (BinaryMessenger.BinaryReply).
package channel;

import io.flutter.plugin.common.BinaryMessenger;

public interface Reply extends BinaryMessenger.BinaryReply {}
