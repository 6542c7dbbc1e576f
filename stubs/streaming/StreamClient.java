// Stand-in for a renamed media3 class (RtspClient / sample queue owner): started and stopped.
package streaming;

public class StreamClient {
    public boolean started = true;
    public int stops;

    public void stop() {
        stops++;
    }
}
