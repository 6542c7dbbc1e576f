// Stand-in for a renamed Flutter type (BinaryMessenger).
package messaging;

public interface BinaryMessenger extends io.flutter.plugin.common.BinaryMessenger {}
