package nativebridge

/**
 * Result of an image upload, keyed by the request that asked for it.
 */
data class NativeBridgeImageUploadResult(
  val requestId: String,
  val imageUrl: String,
  val imageKey: String,
  val localPath: String,
)

/** The name the camera code uses for this result. */
typealias ImageUploadResult = NativeBridgeImageUploadResult
