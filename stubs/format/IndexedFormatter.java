// Stands in for a renamed library lambda class (one class, its work picked by kind), used as a
// joinToString element formatter.
package format;

import kotlin.jvm.functions.Function1;

/** One lambda class, its work picked by kind. Kind 18: formats a media type as a selection term. */
public final class IndexedFormatter implements Function1<Object, Object> {
    public final int kind;

    public IndexedFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 18:
                return "media_type=" + value;
            default:
                return String.valueOf(value);
        }
    }
}
