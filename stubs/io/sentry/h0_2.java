// Stands in for Sentry's JsonObjectReader (shrunk name h0_2): b is the token reader; h()/l() begin/end an object.
package io.sentry;

import io.sentry.vendor.gson.stream.a_2;
import java.io.IOException;

public class h0_2 {
    public final a_2 b;

    public h0_2(java.io.Reader in) {
        this.b = new a_2(in);
    }

    public void h() throws IOException { b.reader.beginObject(); }
    public void l() throws IOException { b.reader.endObject(); }
    public String nextString() throws IOException { return b.reader.nextString(); }
    public boolean nextBoolean() throws IOException { return b.reader.nextBoolean(); }
}
