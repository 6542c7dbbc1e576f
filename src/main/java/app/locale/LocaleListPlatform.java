/*
 * Static wrapper that builds an android.os.LocaleList from an array, keeping the array's order;
 * LocaleList needs API 24 or later.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

/** The platform LocaleList calls LocaleListCompat builds on. */
public final class LocaleListPlatform {
    private LocaleListPlatform() {
    }

    public static LocaleList forLocales(Locale[] locales) {
        return new LocaleList(locales);
    }
}
