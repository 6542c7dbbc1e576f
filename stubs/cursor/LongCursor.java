// Stand-in for a renamed long-iterator interface.
package cursor;

public interface LongCursor {
    boolean next();

    long nextLong();

    long peekLong();
}
