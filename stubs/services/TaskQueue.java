// Stand-in for a renamed Flutter type (BinaryMessenger.TaskQueue).
package services;

import io.flutter.plugin.common.BinaryMessenger;

public interface TaskQueue extends BinaryMessenger.TaskQueue {}
