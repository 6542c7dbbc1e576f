// Stands in for PictureSelector's PictureFileProvider (renamed): a content uri for a file through androidx FileProvider.
package provider;

import android.content.Context;
import android.net.Uri;
import androidx.core.content.FileProvider;
import java.io.File;

public final class PickerFileProvider {
    private PickerFileProvider() {}

    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            return FileProvider.getUriForFile(context, authority, file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
