// Stand-in for a renamed Flutter type (MethodChannel.Result).
package messaging;

import io.flutter.plugin.common.MethodChannel;

public interface MethodResult extends MethodChannel.Result {}
