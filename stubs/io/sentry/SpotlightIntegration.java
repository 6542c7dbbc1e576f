// Stands in for Sentry's SpotlightIntegration (sentry-spotlight, not on the class path; shrunk
// members): its options (a), logger (b), connection creation (h) and close (c).
package io.sentry;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class SpotlightIntegration {
    public SentryOptions a;
    public ILogger b = NoOpLogger.getInstance();

    public static HttpURLConnection h(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setReadTimeout(1000);
        connection.setConnectTimeout(1000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/x-sentry-envelope");
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Connection", "close");
        connection.connect();
        return connection;
    }

    public static void c(HttpURLConnection connection) {
        try {
            connection.getInputStream().close();
        } catch (IOException ignored) {
        } finally {
            connection.disconnect();
        }
    }
}
