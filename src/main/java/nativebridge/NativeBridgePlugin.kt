/*
 * Ties Flutter engine and activity lifecycle to state held in NativeBridgePlugin2. Engine attach
 * installs the host handler and the Dart-bound channel; detach clears both. Activity attach and
 * reattach store the activity, while both detach callbacks share one handler.
 */
package nativebridge

import app.dispatch.CallbackDispatcher
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class NativeBridgePlugin : FlutterPlugin, ActivityAware {
  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    val binaryMessenger = binding.binaryMessenger
    NativeBridgeHostApi.setUp(binaryMessenger, CallbackDispatcher(NativeBridgePlugin2, 0))
    NativeBridgePlugin2.flutterApi = NativeBridgeChannel(binaryMessenger)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    NativeBridgeHostApi.setUp(binding.binaryMessenger, null)
    NativeBridgePlugin2.flutterApi = null
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    NativeBridgePlugin2.activity = binding.activity
    // Registered only on first attach; reattachment after a configuration change only updates the
    // activity.
    val permissionResultListener = PermissionResultListener()
    binding.addRequestPermissionsResultListener(permissionResultListener)
  }

  override fun onDetachedFromActivityForConfigChanges() =
    NativeBridgePlugin2.onDetachedFromActivity()

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    NativeBridgePlugin2.activity = binding.activity
  }

  override fun onDetachedFromActivity() = NativeBridgePlugin2.onDetachedFromActivity()
}
