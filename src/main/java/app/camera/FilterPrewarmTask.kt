/*
 * Loads the request's LUT through LutLoader.loadCached, using the page's activity as context;
 * every mode value leads to the same call.
 */
package app.camera

/** 预热滤镜的 LUT 缓存。 */
internal class FilterPrewarmTask(
    private val page: CameraPage,
    private val request: Definition,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> LutLoader.loadCached(
                context = page.activity,
                lutAssetName = request.lutAssetName,
            )
            else -> LutLoader.loadCached(
                context = page.activity,
                lutAssetName = request.lutAssetName,
            )
        }
    }
}
