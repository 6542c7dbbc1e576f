/*
 * Drops the work when the page's compose generation has moved on; a null lut finishes compose with
 * no filter code.
 */
package app.camera

/**
 * Back on the main thread after the recommended filter's LUT was loaded while compose waited
 * for it: finishes compose with that filter, unless a newer compose has started since.
 */
class ApplyLutTask(
    val page: CameraPage,
    val definition: Definition,
    val lut: Lut3D?,
    val generation: Long,
) : Runnable {
    override fun run() {
        if (generation != page.composeGeneration) return
        page.onComposeFinished(if (lut != null) definition.code else null, lut)
    }
}
