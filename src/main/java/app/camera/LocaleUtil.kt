/*
 * Holds a Chinese-language flag read from the default locale when the object is first loaded.
 */
package app.camera

import java.util.Locale

/** Whether the app speaks Chinese: the default locale's language when the app starts. */
object LocaleUtil {
    @JvmField
    var isChinese: Boolean = Locale.getDefault().language == "zh"
}
