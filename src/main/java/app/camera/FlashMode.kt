/*
 * Flash settings of the camera page, each carrying a label string.
 */
package app.camera

enum class FlashMode(val label: String) {
    OFF("关闭"),
    AUTO("自动"),
    ON("开启"),
}
