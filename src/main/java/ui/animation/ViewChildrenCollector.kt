/*
 * Lazily yields the view itself, then, for a ViewGroup, each of its descendants; a plain view
 * yields only itself.
 */
package ui.animation

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

class ViewChildrenCollector(
    val view: View
): Sequence<View> {

    override fun iterator(): Iterator<View> = iterator {

        yield(view)

        if (view !is ViewGroup) {
            return@iterator
        }

        for (child in view.descendants) {
            yield(child)
        }
    }
}
