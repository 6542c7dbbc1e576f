// Stands in for a renamed Guava Splitter.SplittingIterator: yields the pieces of a sequence between
// the strategy's separator, at most the splitter's limit (its index) pieces.
package base;

import app.device.MultiHolder;
import java.util.Iterator;
import java.util.NoSuchElementException;
import split.SplitStrategy;

public class SplitIterator implements Iterator<String> {
    private final String text;
    private final String separator;
    private final int limit;
    private int offset = 0;
    private int count = 0;

    public SplitIterator(SplitStrategy strategy, MultiHolder splitter, CharSequence sequence) {
        this.text = sequence.toString();
        this.separator = strategy.separator;
        this.limit = splitter.index;
    }

    @Override
    public boolean hasNext() {
        return offset >= 0;
    }

    @Override
    public String next() {
        if (offset < 0) throw new NoSuchElementException();
        // Pieces are never trimmed and empty ones are kept; Guava's iterator applies the
        // splitter's trimmer and omitEmptyStrings setting.
        int end = separator == null || separator.isEmpty() || count + 1 >= limit ? -1 : text.indexOf(separator, offset);
        String piece;
        if (end < 0) {
            piece = text.substring(offset);
            offset = -1;
        } else {
            piece = text.substring(offset, end);
            offset = end + separator.length();
        }
        count++;
        return piece;
    }
}
