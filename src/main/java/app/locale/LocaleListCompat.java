/*
 * Value wrapper around a platform LocaleList held through LocaleListWrapper, with a shared EMPTY
 * instance and a parser for comma-separated language tags; equality, hashing and text all come
 * from the inner LocaleList.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    /**
     * Holds an empty locale list.
     */
    public static final LocaleListCompat EMPTY;
    public final LocaleListWrapper list;

    static {
        LocaleList list = LocaleList.getEmptyLocaleList();
        EMPTY = new LocaleListCompat(new LocaleListWrapper(list));
    }

    public LocaleListCompat(LocaleListWrapper localeListWrapper) {
        this.list = localeListWrapper;
    }

    // parses a comma-separated list of language tags
    public static LocaleListCompat parse(String str) {
        if (str != null && !str.isEmpty()) {
            // Limit -1 keeps trailing empty entries, so "en,fr," yields three tags, the last one
            // empty; nothing is trimmed, so spaces around commas stay in the tags.
            String[] tags = str.split(",", -1);
            int length = tags.length;
            Locale[] localeArr = new Locale[length];
            for (int i = 0; i < length; i++) {
                localeArr[i] = LocaleHelper.forLanguageTag(tags[i]);
            }
            LocaleList list = LocaleListPlatform.forLocales(localeArr);
            return new LocaleListCompat(new LocaleListWrapper(list));
        }
        // Both null and an empty string return the shared EMPTY instance rather than a new object.
        return EMPTY;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof LocaleListCompat) && this.list.equals(((LocaleListCompat) obj).list);
    }

    @Override
    public final int hashCode() {
        return this.list.list.hashCode();
    }

    @Override
    public final String toString() {
        return this.list.list.toString();
    }
}
