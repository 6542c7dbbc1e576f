/*
 * Pairs a rotation float array with its timestamp in milliseconds.
 */
package app.camera

data class PoseSnapshot(val rotation: FloatArray, val timestampMs: Long)
