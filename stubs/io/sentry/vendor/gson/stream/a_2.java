// Stands in for Sentry's vendored Gson JsonReader (shrunk name a_2), over android.util.JsonReader:
// N() peek, c()/o() begin/end array, H() next name, J() next null, F()/E()/G() next int/double/long.
package io.sentry.vendor.gson.stream;

import android.util.JsonReader;
import java.io.IOException;
import java.io.Reader;

public class a_2 {
    public final JsonReader reader;

    public a_2(Reader in) {
        this.reader = new JsonReader(in);
    }

    public b_2 N() throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY: return b_2.BEGIN_ARRAY;
            case END_ARRAY: return b_2.END_ARRAY;
            case BEGIN_OBJECT: return b_2.BEGIN_OBJECT;
            case END_OBJECT: return b_2.END_OBJECT;
            case NAME: return b_2.NAME;
            case STRING: return b_2.STRING;
            case NUMBER: return b_2.NUMBER;
            case BOOLEAN: return b_2.BOOLEAN;
            case NULL: return b_2.NULL;
            default: return b_2.END_DOCUMENT;
        }
    }

    public void c() throws IOException { reader.beginArray(); }
    public void o() throws IOException { reader.endArray(); }
    public String H() throws IOException { return reader.nextName(); }
    public void J() throws IOException { reader.nextNull(); }
    public int F() throws IOException { return reader.nextInt(); }
    public double E() throws IOException { return reader.nextDouble(); }
    public long G() throws IOException { return reader.nextLong(); }
}
