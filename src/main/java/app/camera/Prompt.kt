package app.camera

import app.state.PrefsWriter

/** Phase of the compose prompt shown in the action pill. */
enum class PromptPhase { REQUESTING, GUIDING, FINISHED }

/** How a prompt segment is drawn: plain, or in the accent colour. */
enum class Emphasis { NORMAL, ACCENT }

/** One run of prompt text. */
data class TextSegment(val text: String, val emphasis: Emphasis = Emphasis.NORMAL)

/** A prompt: its phase and its lines, each line a list of segments. */
data class PromptPresentation(val phase: PromptPhase, val lines: List<List<TextSegment>>)

/** The action pill shows [presentation]. */
class PromptAction(val presentation: PromptPresentation) : PrefsWriter()
