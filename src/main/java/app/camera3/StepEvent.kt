/*
 * The private constructor limits steps to these four shared instances, so they can be compared by
 * identity; toString gives each name, such as "NEXT".
 */
package app.camera3

/** Onboarding steps reported through the onboarding action callback. */
class StepEvent private constructor(private val name: String) : PageEvent() {
    override fun toString() = name

    companion object {
        @JvmField val SKIP = StepEvent("SKIP")
        @JvmField val BACK = StepEvent("BACK")
        @JvmField val NEXT = StepEvent("NEXT")
        @JvmField val FINISH = StepEvent("FINISH")
    }
}
