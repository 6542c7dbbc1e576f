/*
 * One-method contracts: deliver an event to a receiver, or rate a candidate with an int.
 */
package common

/** An event sent to each listener of a list. */
interface ListenerEvent {
    fun invoke(receiver: Any)
}

/** Scores how well a candidate fits (0 = not at all). */
interface MatchScorer {
    fun matchScore(factory: Any): Int
}
