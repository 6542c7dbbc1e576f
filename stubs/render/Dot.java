// Stand-in for ZXing's Writer interface (renamed): encodes contents in a barcode format.
package render;

import java.util.EnumMap;

import output.Encoded;

public interface Dot {
    Encoded encode(String contents, int format, EnumMap<?, ?> hints);
}
