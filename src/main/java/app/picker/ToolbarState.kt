/*
 * A mutable holder: the theme holder is created once with the state, while the selected album and
 * the image source start null.
 */
package app.picker

import app.entities.ListEntry
import app.styles.ThemeStyle

/** The media picker's album-list state: its theme, the album chosen and the image source its covers load from. */
class ToolbarState {
    val themeHolder = ThemeHolder()
    var selected: ListEntry? = null
    var imageSource: Any? = null

    class ThemeHolder {
        var style: ThemeStyle? = null
    }
}
