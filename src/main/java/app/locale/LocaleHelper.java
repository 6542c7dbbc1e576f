/*
 * Locale helpers: parsing a language tag, and deciding whether two locales match by language,
 * pseudo-locale, likely script and country.
 */
package app.locale;

import icu.LikelySubtags;

import java.util.Locale;

public abstract class LocaleHelper {
    public static final Locale[] PSEUDO_LOCALES = {new Locale("en", "XA"), new Locale("ar", "XB")};

    public static Locale forLanguageTag(String str) {
        return Locale.forLanguageTag(str);
    }

    public static boolean matchesLocale(Locale locale, Locale locale2) {
        // Equal locales match at once; otherwise the languages must agree, so en-US never matches
        // fr-FR.
        if (!locale.equals(locale2)) {
            if (locale.getLanguage().equals(locale2.getLanguage())) {
                Locale[] pseudoLocales = PSEUDO_LOCALES;
                // pseudo-locales only match themselves
                for (Locale pseudoLocale : pseudoLocales) {
                    if (pseudoLocale.equals(locale)) {
                        return false;
                    }
                }
                for (Locale pseudoLocale : pseudoLocales) {
                    if (pseudoLocale.equals(locale2)) {
                        return false;
                    }
                }
                // Only the first locale's likely script picks the rule. If it comes back empty,
                // countries decide: a first locale without a country accepts any country,
                // otherwise both must be equal. If it is not empty, the second locale's likely
                // script must equal it.
                String script = LikelySubtags.getScript(LikelySubtags.addLikelySubtags(LikelySubtags.toLocaleId(locale)));
                if (script.isEmpty()) {
                    String country = locale.getCountry();
                    return country.isEmpty() || country.equals(locale2.getCountry());
                }
                return script.equals(LikelySubtags.getScript(LikelySubtags.addLikelySubtags(LikelySubtags.toLocaleId(locale2))));
            }
            return false;
        }
        return true;
    }
}
