package app.geometry

/** A border's content insets as fractions of the frame width: top, left, right. */
typealias NormalizedInsets = Triple<Float, Float, Float>
