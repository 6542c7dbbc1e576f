/*
 * Reads and writes a Configuration's locales, unwrapping a LocaleListCompat to the platform
 * LocaleList held in its LocaleListWrapper.
 */
package app.locale;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class ConfigurationCompat {
    public static LocaleList getLocaleList(Configuration configuration) {
        return configuration.getLocales();
    }

    public static void setLocaleList(Configuration configuration, LocaleListCompat localeListCompat) {
        configuration.setLocales((LocaleList) localeListCompat.list.list);
    }
}
