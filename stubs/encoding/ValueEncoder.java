// Stand-in for Firebase encoders' ObjectEncoder (renamed): writes one value's fields into a context.
package encoding;

import java.io.IOException;

public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}
