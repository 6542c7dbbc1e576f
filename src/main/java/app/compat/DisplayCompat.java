/*
 * Static pass-throughs to newer platform view and notification APIs. Four getters each read one
 * screen corner from WindowInsets, one sets the content description of a big-picture notification
 * style, and one hands a SurfaceControl transaction to an attached surface. No state is kept, so
 * the methods can be called in any order.
 */
package app.compat;

import android.app.Notification;
import android.view.AttachedSurfaceControl;
import android.view.RoundedCorner;
import android.view.SurfaceControl;
import android.view.WindowInsets;

public abstract class DisplayCompat {

    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
            return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
        }

    public static void setBigPictureContentDescription(Notification.BigPictureStyle style, String description) {
            style.setContentDescription(description);
        }

    /**
     * The transaction is handed over rather than applied at once, so its changes take effect
     * together with the next frame the control draws.
     */
    public static void applyTransactionOnDraw(AttachedSurfaceControl control, SurfaceControl.Transaction transaction) {
        control.applyTransactionOnDraw(transaction);
    }

    public static RoundedCorner getTopRightRoundedCorner(WindowInsets windowInsets) {
            return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
        }

    public static RoundedCorner getBottomRightRoundedCorner(WindowInsets windowInsets) {
            return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
        }

    public static RoundedCorner getBottomLeftRoundedCorner(WindowInsets windowInsets) {
            return windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
        }

}
