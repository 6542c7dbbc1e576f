// Stand-in for a renamed media3 interface (DataReader): reads bytes into a buffer.
package mediaformat;

public interface DataReader {
    int read(byte[] buffer, int offset, int length);
}
