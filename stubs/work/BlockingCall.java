// Stand-in for a renamed callable (a job run on a worker while the caller waits on a latch).
package work;

import java.io.IOException;

public interface BlockingCall {
    Object call() throws IOException;
}
