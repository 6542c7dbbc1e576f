// Stands in for Sentry's JsonObjectReader (shortened name io.sentry.h0): wraps the vendored JsonReader (b).
package io.sentry;

import io.sentry.vendor.gson.stream.a_2;
import java.io.Reader;

public class h0_2 {
    public final a_2 b;

    public h0_2(Reader reader) {
        this.b = new a_2(reader);
    }
}
