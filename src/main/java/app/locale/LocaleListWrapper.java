/*
 * Holds a platform LocaleList and delegates equals, hashCode and toString to it, so two wrappers
 * compare equal exactly when their lists do.
 */
package app.locale;

import android.os.LocaleList;

public final class LocaleListWrapper {

    public final LocaleList list;

    public LocaleListWrapper(LocaleList localeList) {
        this.list = localeList;
    }

    @Override
    public final boolean equals(Object obj) {
        LocaleList localeList = this.list;
        LocaleList localeList2 = ((LocaleListWrapper) obj).list;
        return localeList.equals(localeList2);
    }

    @Override
    public final int hashCode() {
        return this.list.hashCode();
    }

    @Override
    public final String toString() {
        return this.list.toString();
    }
}
