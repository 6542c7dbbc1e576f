/*
 * Checks that a comma-separated tag list parsed by LocaleListCompat survives a round trip through
 * a Configuration and compares equal to a second parse of the same string, and how
 * LocaleHelper.matchesLocale decides whether two locales match.
 */
package app.locale

import android.content.res.Configuration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocaleHelperTest {
    @Test
    fun parsedListsGoIntoTheConfigurationAndLocalesMatchByLikelyScript() {
        val list = LocaleListCompat.parse("zh-TW,en-GB")
        val configuration = Configuration()
        ConfigurationCompat.setLocaleList(configuration, list)
        // Tags go in with hyphens but the list prints its locales with underscores, keeping the
        // parsed order.
        assertEquals("[zh_TW,en_GB]", ConfigurationCompat.getLocaleList(configuration).toString())
        assertEquals(list, LocaleListCompat.parse("zh-TW,en-GB"))

        assertTrue(LocaleHelper.matchesLocale(Locale.forLanguageTag("en-US"), Locale.forLanguageTag("en-GB")))
        // zh-TW matches zh-HK but not zh-CN, so sharing the language code is not enough; en-US and
        // en-GB still match.
        assertFalse(LocaleHelper.matchesLocale(Locale.forLanguageTag("zh-TW"), Locale.forLanguageTag("zh-CN")))
        assertTrue(LocaleHelper.matchesLocale(Locale.forLanguageTag("zh-TW"), Locale.forLanguageTag("zh-HK")))
        // en-XA does not match plain en even though both share the language.
        assertFalse(LocaleHelper.matchesLocale(Locale.forLanguageTag("en-XA"), Locale.forLanguageTag("en")))
        assertFalse(LocaleHelper.matchesLocale(Locale.forLanguageTag("en"), Locale.forLanguageTag("fr")))
    }
}
