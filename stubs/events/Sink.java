// Stand-in for a shrunk Consumer interface (media3 / androidx): accepts one value.
package events;

public interface Sink {
    void accept(Object value);
}
