// Stand-in for a renamed media3 class (Util): null-safe equality and xs:dateTime parsing.
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import media.ParserException;

public final class ParseConstants {
    /** Util.SDK_INT: the platform version the player reads. */
    public static final int version = android.os.Build.VERSION.SDK_INT;

    private ParseConstants() {}

    public static boolean areEqual(Object a, Object b) {
        return Util.areEqual(a, b);
    }

    /** Milliseconds since the epoch of an xs:dateTime value in UTC ("2014-06-19T23:07:42Z", fraction optional). */
    public static long parseDateTime(String value) throws ParserException {
        // Takes only Z or +hhmm zones and drops fractions; media3 accepts +hh:mm or no zone and
        // keeps milliseconds.
        String text = value.replaceAll("\\.\\d+", "").replace("Z", "+0000");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            throw new ParserException("Invalid date/time format: " + value);
        }
    }
}
