/*
 * The two tabs the page can show: camera or album.
 */
package app.camera

enum class CameraTab { CAMERA, ALBUM }
