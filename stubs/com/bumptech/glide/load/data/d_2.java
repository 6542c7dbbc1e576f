// Stands in for Glide's DataFetcher.DataCallback (shrunk name com.bumptech.glide.load.data.d): b on failure, f on data ready.
package com.bumptech.glide.load.data;

public interface d_2 {
    void b(Exception e);

    void f(Object data);
}
