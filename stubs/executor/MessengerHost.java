// Stand-in for a renamed Flutter type (DartExecutor as a messenger).
package executor;

public interface MessengerHost extends io.flutter.plugin.common.BinaryMessenger {}
