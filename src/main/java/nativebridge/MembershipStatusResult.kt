package nativebridge

/**
 * Membership answer for one request; isVip carries the status.
 */
data class NativeBridgeMembershipStatusResult(
  val requestId: String,
  val isVip: Boolean,
)

/** The name the camera code uses for this result. */
typealias MembershipStatusResult = NativeBridgeMembershipStatusResult
