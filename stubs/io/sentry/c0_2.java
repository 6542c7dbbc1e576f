// Stands in for Sentry's JsonObjectDeserializer.Token (shrunk name c0_2).
package io.sentry;

public interface c0_2 {
    Object getValue();
}
