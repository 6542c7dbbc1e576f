// Stand-in for a renamed media3 interface (MediaChunkIterator): iterates the chunks available for one track.
package media.chunk;

public interface MediaChunkIterator {
    boolean next();
}
