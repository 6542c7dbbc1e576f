/*
 * Portrait border aspects as width over height: for example, 9:16 gives 9 / 16 = 0.5625.
 */
package app.camera

/** The portrait photo aspect a border is laid out for: aspectRatio is width over height, rawValue the server's "aspect_ratio". */
enum class PhotoAspect(val aspectRatio: Float, val rawValue: String) {
    THREE_BY_FOUR(0.75f, "3:4"),
    ONE_BY_ONE(1f, "1:1"),
    NINE_BY_SIXTEEN(0.5625f, "9:16"),
}
