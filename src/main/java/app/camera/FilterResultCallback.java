/*
 * When invoked with a Boolean, posts a RetryJob carrying the captured int generation, the code and
 * that Boolean to the page's main handler.
 */
package app.camera;

public final class FilterResultCallback implements kotlin.jvm.functions.Function1<Object, Object> {
    public final String code;
    public final int generation;
    public final CameraPage page;

    public FilterResultCallback(CameraPage page, int generation, String code) {
        this.page = page;
        this.generation = generation;
        this.code = code;
    }

    @Override
    public Object invoke(Object obj) {
        Boolean success = (Boolean) obj;
        this.page.mainHandler.post(new RetryJob(this.generation, this.page, this.code, success));
        return kotlin.Unit.INSTANCE;
    }
}
