// Stands in for a Sentry deserializer lambda (renamed): reads the next number, as an Integer or Long
// when whole and in range, else a Double.
package readers;

import io.sentry.b0_2;
import io.sentry.h0_2;

public class DeferredRead implements b0_2<Object> {
    public final int kind;
    public final Object owner;
    public final h0_2 reader;

    public DeferredRead(int kind, Object owner, h0_2 reader) {
        this.kind = kind;
        this.owner = owner;
        this.reader = reader;
    }

    @Override
    public Object b() {
        try {
            String text = reader.nextString();
            double d = Double.parseDouble(text);
            if (d == Math.rint(d) && !text.contains(".") && !text.contains("e") && !text.contains("E")) {
                long l = Long.parseLong(text);
                if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) return (int) l;
                return l;
            }
            return d;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
