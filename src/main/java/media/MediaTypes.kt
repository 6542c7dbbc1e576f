/*
 * Value classes handed to MediaListener, whose four callbacks default to empty bodies, so
 * implementers override only what they need.
 */
package media

/** Player state, attributes, info and fault values passed to a [MediaListener]. */
class MediaState(val state: Int = 0)
class MediaAttributes
class MediaInfo
class MediaFault(val error: Throwable? = null)

/** A media format as far as codec selection needs it. */
class ViewSize(val mimeType: String?)

interface MediaListener {
    fun onMediaState(state: MediaState) {}
    fun onMediaAttributes(attributes: MediaAttributes) {}
    fun onTextGroup(group: text.TextGroup) {}
    fun onMediaInfo(info: MediaInfo) {}
}
