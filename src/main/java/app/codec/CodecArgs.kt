package app.codec

/** The arguments a ProviderFactory is asked with. */
interface CodecArgs
