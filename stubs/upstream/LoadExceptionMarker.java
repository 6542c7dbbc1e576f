// Stand-in for a renamed media3 exception (Loader.UnexpectedLoaderException): a load error never retried.
package upstream;

import java.io.IOException;

public class LoadExceptionMarker extends IOException {
    public LoadExceptionMarker(String message) {
        super(message);
    }
}
