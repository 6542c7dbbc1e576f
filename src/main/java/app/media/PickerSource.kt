/*
 * Two constants naming the picker that returned the uris, where ImagePickerPlugin passes
 * GET_CONTENT.
 */
package app.media

/** Which system picker returned the selected uris (reported in failure messages). */
enum class PickerSource {
    PHOTO_PICKER,
    GET_CONTENT,
}
