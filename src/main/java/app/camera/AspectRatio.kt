/*
 * Every ratio is at least 1, while value and label put the short edge first; e.g. FOUR_THREE has
 * ratio 1.333 and value 3:4.
 */
package app.camera

/** The capture frame the user picks: ratio is the long edge over the short one, value goes to the server as target_aspect_ratio. */
enum class AspectRatio(val ratio: Float, val value: String, val iconName: String, val label: String) {
    FOUR_THREE(4f / 3f, "3:4", "xt_ai_camera_ratio_3_4", "3:4"),
    SQUARE(1f, "1:1", "xt_ai_camera_ratio_1_1", "1:1"),
    SIXTEEN_NINE(16f / 9f, "9:16", "xt_ai_camera_ratio_9_16", "9:16"),
}
