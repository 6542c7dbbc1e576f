// Stands in for the Facebook SDK's Utility.buildUri / ServerProtocol.getDialogAuthority (renamed).
package web;

import android.net.Uri;
import android.os.Bundle;

public final class UriBuilder {
    private UriBuilder() {}

    public static String dialogAuthority() {
        // Fixed; the SDK builds it as m. plus its configured domain.
        return "m.facebook.com";
    }

    public static Uri build(String authority, String path, Bundle parameters) {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(authority).path(path);
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                Object value = parameters.get(key);
                if (value instanceof String) builder.appendQueryParameter(key, (String) value);
            }
        }
        return builder.build();
    }
}
