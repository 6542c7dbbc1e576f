// Stand-in for the Flutter plugins' pigeon error type (shortened package "channel"): an error with a code and details for Dart.
package channel

class ChannelException(
    val code: String,
    override val message: String? = null,
    val details: Any? = null,
) : Throwable(message)
