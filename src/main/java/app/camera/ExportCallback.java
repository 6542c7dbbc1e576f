/*
 * Carries an export result back to the page. When invoked, it records the elapsed-realtime clock
 * and posts a CameraTask to the main handler with the generation, file, timestamp, untyped result
 * and prepared data captured at construction.
 */
package app.camera;

import android.os.SystemClock;

import java.io.File;

public final class ExportCallback implements kotlin.jvm.functions.Function1<Object, Object> {
    public final File file;

    public final long generation;

    public final PreparedData preparedData;

    public final CameraPage page;

    public ExportCallback(CameraPage cameraPage, long generation, File file, PreparedData preparedData) {
        this.page = cameraPage;
        this.generation = generation;
        this.file = file;
        this.preparedData = preparedData;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result = obj;
        // The timestamp is read at invoke time, before posting, so CameraTask receives the moment
        // the result arrived rather than the moment the handler gets to run it.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        CameraPage cameraPage = this.page;
        cameraPage.mainHandler.post(new CameraTask(this.generation, cameraPage, this.file, elapsedRealtime, result, this.preparedData));
        return kotlin.Unit.INSTANCE;
    }
}
