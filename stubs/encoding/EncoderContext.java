// Stand-in for ZXing datamatrix's EncoderContext (renamed): the message, position, codewords and symbol limit.
package encoding;

public class EncoderContext {
    /** The symbol capacity chosen for a codeword count. */
    public static final class Limit {
        public final int value;

        public Limit(int value) {
            this.value = value;
        }
    }

    public final String text;
    public final StringBuilder output = new StringBuilder();
    public int position;
    public int state = -1;
    public int offset;
    public Limit limit;

    public EncoderContext(String text) {
        this.text = text;
    }

    public boolean hasNext() {
        return position < text.length() - offset;
    }

    public int nextChar() {
        return text.charAt(position);
    }

    /** Chooses the smallest symbol size holding the given codewords (capacities of square datamatrix symbols). */
    public void setLimit(int codewords) {
        // Only square sizes are offered; ZXing's SymbolInfo.lookup by default also offers
        // rectangular ones and honours size constraints.
        int[] capacities = {3, 5, 8, 12, 18, 22, 30, 36, 44, 62, 86, 114, 144, 174, 204, 280, 368, 456, 576, 696, 816, 1050, 1304, 1558};
        if (limit != null && codewords <= limit.value) return;
        for (int capacity : capacities) {
            if (capacity >= codewords) {
                limit = new Limit(capacity);
                return;
            }
        }
        throw new IllegalArgumentException("Can't find a symbol arrangement that matches the message. Data codewords: " + codewords);
    }
}
