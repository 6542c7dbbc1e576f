// Stands in for a bundled EXIF reader (androidx ExifInterface, renamed): reads tags through the framework's ExifInterface.
package exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public final class JpegExifReader {
    private final ExifInterface exif;

    public JpegExifReader(InputStream input) throws IOException {
        this.exif = new ExifInterface(input);
    }

    public int getIntAttribute(int defaultValue, String tag) {
        return exif.getAttributeInt(tag, defaultValue);
    }

    /** The tag's value, or null when the image lacks it or it isn't a number. */
    public Double getDoubleAttribute(String tag) {
        if (exif.getAttribute(tag) == null) {
            return null;
        }
        double value = exif.getAttributeDouble(tag, Double.NaN);
        return Double.isNaN(value) ? null : value;
    }
}
