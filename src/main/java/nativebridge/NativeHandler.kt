package nativebridge

/** A handler object of the given [kind], built lazily by the app's delegates. */
class NativeHandler(@JvmField val kind: Int)
