/*
 * Bridges a Metadata result back to the page. When invoked, it posts a ComposeMetadataTask to the
 * page's main handler, carrying the generation and ComposeResult captured at construction, so that
 * work runs on the handler's thread.
 */
package app.camera;

public final class ComposeCallback implements kotlin.jvm.functions.Function1<Object, Object> {
    public final CameraPage page;

    public final long generation;

    public final ComposeResult composeResult;

    public ComposeCallback(CameraPage cameraPage, long generation, ComposeResult composeResult) {
        this.page = cameraPage;
        this.generation = generation;
        this.composeResult = composeResult;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Metadata. Any other type throws ClassCastException before
        // anything is posted.
        Metadata metadata = (Metadata) obj;
        CameraPage cameraPage = this.page;
        cameraPage.mainHandler.post(new ComposeMetadataTask(this.generation, cameraPage, metadata, this.composeResult));
        return kotlin.Unit.INSTANCE;
    }
}
