// Stands in for PictureSelector's PictureSelectorPreviewFragment state (renamed preview.ArrayHelper): its bars, flags, adapter and positions.
package preview;

import android.view.View;
import com.luck.picture.lib.widget.TitleBar;
import config.PreviewConfig;
import java.util.ArrayList;

public class ArrayHelper {
    public PreviewConfig config = new PreviewConfig();
    public final ArrayList<View> barViews = new ArrayList<>();
    public boolean isAnimating;
    public TitleBar titleBar;
    public BottomBar bottomBar;
    public boolean isExternalPreview;
    public boolean isPreviewOnly;
    public TransitionView transitionView;
    public app.camera3.GalleryAdapter adapter;
    public int currentPosition;
    public int totalCount;
    public boolean finished;

    public void enableBars() {
        for (View view : barViews) view.setEnabled(true);
        if (bottomBar != null) bottomBar.getEditor().setEnabled(true);
    }

    public void finishExternalPreview() {
        finished = true;
    }

    public void finishPreview() {
        finished = true;
    }

    public interface BottomBar {
        View getEditor();
    }

    public interface TransitionView {
        void startExitAnimation();
    }
}
