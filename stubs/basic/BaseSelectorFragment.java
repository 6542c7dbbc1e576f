// Stands in for PictureSelector's PictureCommonFragment (renamed): the host, the selector settings,
// camera preparation, results and the result hand-back.
package basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;

public class BaseSelectorFragment extends Fragment {
    public static final class Media {
        public String path;
        public String realPath;

        public Media(String path) {
            this.path = path;
            this.realPath = path;
        }
    }

    public static final class Settings {
        public String cameraFileName = "";
        public String cameraDir = "";
        public String cameraMimeType = "";
        public String cameraFormat = ".jpeg";
        public String cameraPath = "";
        public final ArrayList<Media> selectedResult = new ArrayList<>();
        public Object imageEngine;
    }

    public final Settings settings = new Settings();

    public Activity hostActivity() {
        return getActivity();
    }

    public Context hostContext() {
        return getContext();
    }

    public Context requireHostContext() {
        return requireContext();
    }

    public void prepareCamera() {
        settings.cameraPath = "";
    }

    public void launchForResult(Intent intent, int requestCode, Bundle options) {
        startActivityForResult(intent, requestCode, options);
    }

    public void handlePermissionDenied(String[] permissions) {
    }

    public void onSelectionCanceled() {
    }

    public Media buildMedia(String path) {
        return new Media(path);
    }

    /**
     * This body is empty, so no selection reaches any caller; PictureSelector's common fragment
     * hands the chosen media back to its result listener or host activity.
     */
    public void dispatchResult() {
    }
}
