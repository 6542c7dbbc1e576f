/*
 * Writes flash-related fields into a camera2 capture request. The flash unit must be reported by
 * the camera characteristics, which come from the CameraDevice given to the ControlBase
 * superclass. When it is, the ordinal derived from flashMode picks one of four pairs of
 * auto-exposure and flash modes.
 */
package app.camera4;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import app.push.client.CameraDevice;

import controls.ControlBase;

import enums.EnumOrdinals;

public final class FlashRequestBuilder extends ControlBase {
    public int flashMode;

    public FlashRequestBuilder(CameraDevice cameraDevice) {
        super(cameraDevice);
    }

    // maps the flash setting onto the auto-exposure and flash modes of the request
    @Override // controls.ControlBase
    public final void a(CaptureRequest.Builder builder) {
        Integer num = 0;
        Integer num2 = 2;
        Integer num3 = 1;
        // A missing FLASH_INFO_AVAILABLE entry is treated like false, and then the builder is left
        // untouched whatever flashMode holds.
        Boolean bool = (Boolean) ((CameraCharacteristics) this.camera.characteristics).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (bool != null ? bool.booleanValue() : false) {
            // Ordinals outside 0 to 3 match no branch, so the request keeps whatever AE and flash
            // modes it already had.
            int priority = EnumOrdinals.ordinal(this.flashMode);
            if (priority != 0) {
                if (priority == 1) {
                    builder.set(CaptureRequest.CONTROL_AE_MODE, num2);
                    builder.set(CaptureRequest.FLASH_MODE, num);
                } else if (priority == 2) {
                    builder.set(CaptureRequest.CONTROL_AE_MODE, 3);
                    builder.set(CaptureRequest.FLASH_MODE, num);
                } else if (priority == 3) {
                    builder.set(CaptureRequest.CONTROL_AE_MODE, num3);
                    builder.set(CaptureRequest.FLASH_MODE, num2);
                }
            } else {
                builder.set(CaptureRequest.CONTROL_AE_MODE, num3);
                builder.set(CaptureRequest.FLASH_MODE, num);
            }
        }
    }
}
