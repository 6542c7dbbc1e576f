// Stands in for a Sentry deserializer lambda (shrunk name Z_2): reads the next string (kind 0) or boolean (kind 1).
package io.sentry;

public class Z_2 implements b0_2<Object> {
    public final h0_2 reader;
    public final int kind;

    public Z_2(h0_2 reader, int kind) {
        this.reader = reader;
        this.kind = kind;
    }

    @Override
    public Object b() {
        try {
            return kind == 0 ? reader.nextString() : (Object) reader.nextBoolean();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
