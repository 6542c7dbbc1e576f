package app.camera3;

import java.io.File;

/**
 * Gallery cell holding the square image and the file it shows.
 */
public final class ThumbnailHolder extends P1.b0_2 {
    public File file;
    public final SquareImageView image;

    public ThumbnailHolder(SquareImageView squareImageView) {
        super(squareImageView);
        this.image = squareImageView;
    }
}
