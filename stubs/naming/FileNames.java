// Stands in for PictureSelector's DateUtils.getCreateFileName (renamed): prefix plus a timestamp.
package naming;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileNames {
    private FileNames() {}

    public static String create(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
