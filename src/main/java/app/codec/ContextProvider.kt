package app.codec

import android.content.Context

/** A codec bound to a context; kind picks its role. */
class ContextProvider(val kind: Int, val context: Context) : MessageCodec
