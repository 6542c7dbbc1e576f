/*
 * Carries a LUT load result back to the page. When invoked, it posts a CameraJob to the main
 * handler with the captured generation, code and start time, plus the untyped result as received.
 */
package app.camera;

public final class LutLoadCallback implements kotlin.jvm.functions.Function1<Object, Object> {
    public final CameraPage page;

    public final String code;

    public final long generation;

    public final long startTime;

    public LutLoadCallback(CameraPage cameraPage, long generation, String code, long startTime) {
        this.page = cameraPage;
        this.generation = generation;
        this.code = code;
        this.startTime = startTime;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result = obj;
        CameraPage cameraPage = this.page;
        cameraPage.mainHandler.post(new CameraJob(this.generation, cameraPage, this.code, result, this.startTime));
        return kotlin.Unit.INSTANCE;
    }
}
