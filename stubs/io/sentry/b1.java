// Stands in for Sentry's SentryEnvelopeItem (shrunk b1): the charset envelope items are written in.
package io.sentry;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class b1 {
    public static final Charset d = StandardCharsets.UTF_8;
}
