/*
 * Writer slot that always refuses: encode throws UnsupportedOperationException naming the format,
 * and the no-argument constructor uses kind 0.
 */
package app.measurement;

import java.util.EnumMap;

import output.Encoded;
import render.Dot;

/** A barcode writer slot (ZXing Writer); no writer is bundled, so encoding is refused. */
public class RetryPolicy implements Dot {
    public final int kind;

    public RetryPolicy(int kind) {
        this.kind = kind;
    }

    public RetryPolicy() {
        this(0);
    }

    @Override
    public Encoded encode(String contents, int format, EnumMap<?, ?> hints) {
        // No path returns an Encoded, so every caller of encode must handle this exception.
        throw new UnsupportedOperationException("No barcode writer bundled for format " + format);
    }
}
