/*
 * createSession turns the given CodecArgs into a MessageCodec.
 */
package app.codec

/** A loader factory role merged into PhotoStore by the shrinker: makes a codec for the given arguments. */
interface ProviderFactory {
    fun createSession(args: CodecArgs): MessageCodec
}
