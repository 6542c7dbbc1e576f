package app.styles

/** The album list's colours; 0 keeps the layout's own. */
class ThemeStyle(
    var background: Int = 0,
    var textColor: Int = 0,
)
