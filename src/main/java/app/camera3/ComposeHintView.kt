package app.camera3

/** The page's "AI Auto-Frame" hint button is the compose button view. */
typealias ComposeHintView = ComposeButtonView
