// Stand-in for androidx.core's ContentInfoCompat.Compat (renamed viewcompat): a content payload's parts.
package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoSource {
    int getFlags();

    ClipData getClip();

    ContentInfo getWrapped();

    int getSource();
}
