/*
 * One filter preset; lutPath returns the asset name unchanged, with no folder added.
 */
package app.camera

/** One filter preset: code, shown name, subtitle, cover drawable name and LUT asset. */
data class Definition(val code: String, val name: String, val subtitle: String, val thumbnail: String, val lutAssetName: String) {
    val lutPath: String get() = lutAssetName
}
