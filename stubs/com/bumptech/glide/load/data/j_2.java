// Stands in for Glide's AssetPathFetcher (shrunk name j_2): opens an asset as a stream.
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;
import java.io.IOException;
import java.io.InputStream;

public class j_2 implements e_2 {
    public final AssetManager assetManager;
    public final String path;
    public final int kind;
    private InputStream data;

    public j_2(AssetManager assetManager, String path, int kind) {
        this.assetManager = assetManager;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public com.bumptech.glide.load.DataSource d() {
        return com.bumptech.glide.load.DataSource.LOCAL;
    }

    /**
     * Throws or returns to the caller; Glide's AssetPathFetcher reports both through its
     * DataCallback instead.
     */
    public Object loadData() throws IOException {
        data = assetManager.open(path);
        return data;
    }

    public void cleanup() {
        if (data != null) {
            try {
                data.close();
            } catch (IOException ignored) {
            }
        }
    }
}
