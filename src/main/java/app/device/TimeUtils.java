/*
 * Holds the Asia/Shanghai time zone and builds today's date as a yyyyMMdd number, taken in the
 * device's default zone.
 */
package app.device;

import android.os.Build;

import java.time.LocalDateTime;
import java.util.TimeZone;

public abstract class TimeUtils {
    public static final TimeZone SHANGHAI_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    public static long currentDateNumber() {
        long count = 0L;

        if (Build.VERSION.SDK_INT >= 26) {
            LocalDateTime time = LocalDateTime.now();

            if (time != null) {
                // For month 3 and day 7 this is year*10000 + 307; below API 26 the result stays 0.
                count = time.getYear() * 10000L +
                        time.getMonthValue() * 100L + time.getDayOfMonth();
            }
        }

        return count;
    }
}
