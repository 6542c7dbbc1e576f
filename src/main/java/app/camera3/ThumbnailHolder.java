package app.camera3;

import java.io.File;

/**
 * Holder for a square gallery thumbnail.
 */
public final class ThumbnailHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    /**
     * The file the thumbnail currently stands for.
     */
    public File file;
    public final SquareImageView image;

    public ThumbnailHolder(SquareImageView squareImageView) {
        super(squareImageView);
        this.image = squareImageView;
    }
}
