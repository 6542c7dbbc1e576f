// Stands in for the player library's group of text cues.
package text

class TextGroup(val cues: List<Any> = emptyList())
