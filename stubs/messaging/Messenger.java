// Stand-in for a renamed Flutter type (BinaryMessenger).
package messaging;

import io.flutter.plugin.common.BinaryMessenger;

public interface Messenger extends BinaryMessenger {}
