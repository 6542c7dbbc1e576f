// Stands in for PictureSelector's PhotoView (com.luck.picture.lib.photoview.PhotoView): the zoomable preview image.
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.widget.ImageView;

/**
 * A plain ImageView here: unlike the real PhotoView it has no pinch zoom and no attacher, and only
 * the Context constructor exists.
 */
public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
