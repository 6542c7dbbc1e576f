/*
 * Lets a host be told to redraw its menu; refresh takes nothing and returns nothing.
 */
package app.menu

/** A screen whose options menu is rebuilt on [refresh] (the menu-button back callback). */
interface MenuHost {
    fun refresh()
}
