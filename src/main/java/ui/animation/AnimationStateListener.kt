/*
 * Three required callbacks; an implementer must define all of them.
 */
package ui.animation

/** Told when an animation starts, ends or is cancelled. */
interface AnimationStateListener {
    fun onStart()

    fun onEnd()

    fun onCancel()
}
