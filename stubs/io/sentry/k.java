// Stands in for a shrunk Sentry scope callback (k): k(value) keeps the values it is given.
package io.sentry;

import java.util.ArrayList;
import java.util.List;

public class k {
    public final List<H1_2> received = new ArrayList<>();

    public void k(H1_2 value) {
        received.add(value);
    }
}
