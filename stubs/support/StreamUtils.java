// Stands in for the pigeon wrapError helper (same job as push.security.StreamUtils.toErrorDetails): an error reply list.
package support;

import android.util.Log;
import java.util.Arrays;
import java.util.List;

public final class StreamUtils {
    public static List<Object> describe(Throwable t) {
        return Arrays.asList(t.getClass().getSimpleName(), t.toString(), "Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t));
    }
}
