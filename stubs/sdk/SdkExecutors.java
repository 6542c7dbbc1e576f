// Stand-in for the Facebook SDK's shared executor (FacebookSdk.getExecutor).
package sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SdkExecutors {
    /**
     * One thread here; the SDK defaults to AsyncTask's thread pool.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static Executor executor() {
        return EXECUTOR;
    }
}
