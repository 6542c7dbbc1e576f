// Stands in for Sentry's serializer interface (ISerializer, shrunk P_2): writes an entry as JSON text.
package io.sentry;

import java.io.IOException;
import java.io.Writer;

public interface P_2 {
    void d(Object entry, Writer writer) throws IOException;
}
