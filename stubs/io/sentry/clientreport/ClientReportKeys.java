// Stands in for Sentry's own access to ClientReportKey's package-private constructor
// (AtomicClientReportStorage builds its keys this way; the class itself is package-private).
package io.sentry.clientreport;

public final class ClientReportKeys {
    private ClientReportKeys() {
    }

    public static Object of(String reason, String category) {
        return new ClientReportKey(reason, category);
    }
}
