// Stand-in for the Flutter camera_android plugin's ResolutionFeature (renamed resolution): the camera id and
// the capture/preview sizes; the profile lookups fall back from the preset to lower qualities as the plugin does.
// Presets are R8-unboxed enum values (ordinal + 1): 1 low, 2 medium, 3 high, 4 veryHigh, 5 ultraHigh, 6 max.
package resolution;

import android.media.CamcorderProfile;
import android.media.EncoderProfiles;
import android.util.Size;
import cameraprops.CameraProperties;

public class ResolutionControl {
    public final CameraProperties properties;
    public int cameraId;
    public CamcorderProfile legacyProfile;
    public EncoderProfiles encoderProfiles;
    public Size captureSize;
    public Size previewSize;

    /**
     * Only the properties are stored here, so cameraId stays 0 and both sizes stay null; the
     * plugin's constructor also takes the preset and camera name and sets the id and sizes at
     * once.
     */
    public ResolutionControl(CameraProperties properties) {
        this.properties = properties;
    }

    // Qualities from best to worst; a preset starts at its own entry.
    private static final int[] QUALITIES = {
        CamcorderProfile.QUALITY_HIGH, CamcorderProfile.QUALITY_2160P, CamcorderProfile.QUALITY_1080P,
        CamcorderProfile.QUALITY_720P, CamcorderProfile.QUALITY_480P, CamcorderProfile.QUALITY_QVGA,
        CamcorderProfile.QUALITY_LOW
    };

    private static int quality(int cameraId, int preset) {
        int start = Math.max(0, Math.min(5, 6 - preset));
        for (int i = start; i < QUALITIES.length; i++) {
            if (CamcorderProfile.hasProfile(cameraId, QUALITIES[i])) {
                return QUALITIES[i];
            }
        }
        throw new IllegalArgumentException("No capture session available for current capture session.");
    }

    public static EncoderProfiles encoderProfilesFor(int cameraId, int preset) {
        return CamcorderProfile.getAll(String.valueOf(cameraId), quality(cameraId, preset));
    }

    public static CamcorderProfile camcorderProfileFor(int cameraId, int preset) {
        return CamcorderProfile.get(cameraId, quality(cameraId, preset));
    }
}
