package app.codec

/** What a ProviderFactory makes. */
interface MessageCodec
