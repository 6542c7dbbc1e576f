// Stand-in for a renamed media3 data source (ContentDataSource role): reads the bytes of a uri through
// the content resolver.
package datasource;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class StreamDataSource implements DataSource {
    private final Context context;
    private InputStream stream;

    public StreamDataSource(Context context) {
        this.context = context;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        stream = context.getContentResolver().openInputStream(dataSpec.uri);
        if (stream == null) {
            throw new IOException("Could not open " + dataSpec.uri);
        }
        if (dataSpec.position > 0) {
            // The skip count is ignored, unlike media3's ContentDataSource, which fails when fewer
            // bytes were skipped.
            stream.skip(dataSpec.position);
        }
        return dataSpec.length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return stream.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (stream != null) {
            stream.close();
            stream = null;
        }
    }
}
