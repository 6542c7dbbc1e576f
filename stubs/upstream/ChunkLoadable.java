// Stand-in for a renamed media3 class (ParsingLoadable): loads a uri and parses it into a result.
package upstream;

import android.net.Uri;
import datasource.DataSpec;
import source.LoadEvent;

/**
 * Nothing here opens the uri or runs the parser, which ParsingLoadable.load() does; result holds
 * only what callers set.
 */
public class ChunkLoadable implements LoadTask {
    /** Parses the loaded bytes (ParsingLoadable.Parser). */
    public interface Parser {
        Object parse(Uri uri, java.io.InputStream input) throws java.io.IOException;
    }

    public final long taskId;
    public final DataSpec dataSpec;
    public final int type;
    public final StatsSource dataSource;
    public final Object parser;
    public Object result;

    /** The data source as the loadable saw it: the last uri read. */
    public static class StatsSource {
        public final Object upstream;
        public Uri lastUri;

        public StatsSource(Object upstream, Uri lastUri) {
            this.upstream = upstream;
            this.lastUri = lastUri;
        }
    }

    public ChunkLoadable(Object dataSource, Uri uri, int type, Object parser) {
        this.taskId = LoadEvent.idSource.getAndIncrement();
        this.dataSpec = new DataSpec(uri, 0, -1);
        this.type = type;
        this.dataSource = new StatsSource(dataSource, uri);
        this.parser = parser;
    }
}
