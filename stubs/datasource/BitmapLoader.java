// Stand-in for a renamed media3 class (DataSourceBitmapLoader): decodes bitmaps from the data sources
// its factory makes, with the decode options it was given.
package datasource;

import android.graphics.BitmapFactory;

public class BitmapLoader {
    public interface Factory {
        DataSource createDataSource();
    }

    public final Factory dataSourceFactory;
    public final BitmapFactory.Options options;

    public BitmapLoader(Factory dataSourceFactory, BitmapFactory.Options options) {
        this.dataSourceFactory = dataSourceFactory;
        this.options = options;
    }
}
