// Stand-in for a ZXing barcode writer (renamed into encoders): this build bundles no barcode writers.
package encoders;

import java.util.EnumMap;

import output.Encoded;
import render.Dot;

/** A barcode writer slot (ZXing Writer); no writer is bundled, so encoding is refused. */
public class FieldEncoder implements Dot {
    public final int kind;

    public FieldEncoder(int kind) {
        this.kind = kind;
    }

    public FieldEncoder() {
        this(0);
    }

    @Override
    public Encoded encode(String contents, int format, EnumMap<?, ?> hints) {
        throw new UnsupportedOperationException("No barcode writer bundled for format " + format);
    }
}
