/*
 * Relays permission results to NativeBridgePlugin2's handler; without one it returns false,
 * leaving the result unhandled.
 */
package nativebridge

import io.flutter.plugin.common.PluginRegistry

class PermissionResultListener : PluginRegistry.RequestPermissionsResultListener {
  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray,
  ): Boolean =
    NativeBridgePlugin2.permissionResultHandler?.invoke(requestCode, permissions, grantResults) ?: false
}
