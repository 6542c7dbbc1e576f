// Stands in for PictureSelector's TitleBar (com.luck.picture.lib.widget.TitleBar): a bar with a title.
package com.luck.picture.lib.widget;

import android.content.Context;
import android.widget.RelativeLayout;

public class TitleBar extends RelativeLayout {
    public CharSequence title;

    public TitleBar(Context context) {
        super(context);
    }

    /**
     * Only stores the title, where the real bar shows it in its title text view.
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
