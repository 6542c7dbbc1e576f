// Stands in for a Sentry deserializer lambda (renamed): the value of a JSON null.
package sdk;

public class NullValueReader implements io.sentry.b0_2<Object> {
    public final int kind;

    public NullValueReader(int kind) { this.kind = kind; }

    @Override
    public Object b() { return null; }
}
