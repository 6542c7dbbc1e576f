// Stand-in for a renamed media3 interface (DataSource): reads the bytes a DataSpec names.
package datasource;

import java.io.IOException;

public interface DataSource {
    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
