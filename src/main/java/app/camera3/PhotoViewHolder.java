/*
 * Holder for a single full-size ImageView page.
 */
package app.camera3;

import android.widget.ImageView;

import java.io.File;

public final class PhotoViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView image;
    /**
     * The file from the latest bind; PhotoAdapter sets it on every bind.
     */
    public File record;

    public PhotoViewHolder(ImageView imageView) {
        super(imageView);
        this.image = imageView;
    }
}
