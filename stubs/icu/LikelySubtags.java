// Stands in for androidx.core's ICU bridge (renamed icu.LikelySubtags): locale ids, likely subtags and
// scripts from android.icu.util.ULocale.
package icu;

import android.icu.util.ULocale;

import java.util.Locale;

public final class LikelySubtags {
    private LikelySubtags() {
    }

    public static String toLocaleId(Locale locale) {
        return ULocale.forLocale(locale).toString();
    }

    public static String addLikelySubtags(String localeId) {
        return ULocale.addLikelySubtags(new ULocale(localeId)).toString();
    }

    public static String getScript(String localeId) {
        return new ULocale(localeId).getScript();
    }
}
