// Stands in for Glide's DataFetcher (shrunk name com.bumptech.glide.load.data.e): d() is where its data comes from.
package com.bumptech.glide.load.data;

import com.bumptech.glide.load.DataSource;

public interface e_2 {
    DataSource d();
}
