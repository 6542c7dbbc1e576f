// Stand-in for a renamed media3 class (StatsDataSource): a DataSource wrapper that counts the bytes read.
package datasource;

import java.io.IOException;

public class StatsDataSource implements DataSource {
    public final DataSource upstream;
    public long bytesRead;

    public StatsDataSource(DataSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // Only opens upstream; media3's StatsDataSource also records the last opened uri and
        // response headers here.
        return upstream.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = upstream.read(buffer, offset, length);
        if (read > 0) {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }
}
