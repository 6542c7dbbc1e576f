// Stands in for ANet's CookieManager monitor: the one cookie the network SDK watches in Set-Cookie
// headers, and where it keeps what it saw.
package cookie;

import android.content.SharedPreferences;

public final class CookieHelper {
    public static MonitorCookie monitorCookie;

    public static final class MonitorCookie {
        public final String name;
        public final SharedPreferences prefs;
        public String cookieText;
        public String domain;
        public String rawHeader;

        public MonitorCookie(String name, SharedPreferences prefs) {
            this.name = name;
            this.prefs = prefs;
        }

        public void save() {
            if (prefs != null) {
                prefs.edit().putString("networksdk_target_cookie_name", name)
                        .putString("networksdk_target_cookie_value", cookieText)
                        .putString("networksdk_target_cookie_domain", domain)
                        .putString("networksdk_target_cookie_header", rawHeader).apply();
            }
        }
    }
}
