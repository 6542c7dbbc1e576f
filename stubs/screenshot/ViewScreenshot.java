// Stand-in for the Facebook SDK's codeless ScreenshotTaker: the view drawn to a bitmap, as base64 JPEG.
package screenshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

public final class ViewScreenshot implements Callable<String> {
    private final View view;

    public ViewScreenshot(View view) {
        this.view = view;
    }

    @Override
    public String call() {
        // A zero-sized view gives a 1x1 image here, where the SDK's taker returns an empty string.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
