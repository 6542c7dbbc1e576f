// Stands in for Sentry's vendored Gson JsonReader (shortened name io.sentry.vendor.gson.stream.a): reads JSON
// tokens; F() next int, E() next double, G() next long.
package io.sentry.vendor.gson.stream;

import android.util.JsonReader;
import java.io.IOException;
import java.io.Reader;

public class a_2 {
    private final JsonReader reader;

    public a_2(Reader in) {
        this.reader = new JsonReader(in);
    }

    public int F() throws IOException {
        return reader.nextInt();
    }

    public double E() throws IOException {
        return reader.nextDouble();
    }

    public long G() throws IOException {
        return reader.nextLong();
    }
}
