// Stands in for PictureSelector's PictureFileUtils.createCameraFile (renamed): the file a capture is written to.
package files;

import android.content.Context;
import java.io.File;

public final class CameraFiles {
    private CameraFiles() {}

    /**
     * chooseMode is ignored here, so a video capture also gets IMG_ and .jpeg, unlike
     * PictureSelector.
     */
    public static File create(Context context, String fileName, String format, int chooseMode, String outCameraDirectory) {
        File dir = outCameraDirectory == null || outCameraDirectory.isEmpty()
                ? new File(context.getExternalFilesDir(null), "Camera") : new File(outCameraDirectory);
        if (!dir.exists()) dir.mkdirs();
        String suffix = format == null || format.isEmpty() ? ".jpeg" : format;
        String name = fileName == null || fileName.isEmpty() ? naming.FileNames.create("IMG_") + suffix : fileName;
        return new File(dir, name);
    }
}
