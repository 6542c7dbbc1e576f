package app.camera3;

import app.camera.PhotoRecord;

import app.dispatch.DeferredCall;

import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.collections.EmptyList;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pager adapter that shows full photos and decodes them on a background thread pool.
 */
public final class PhotoAdapter extends P1.B_2 {
    public List items = EmptyList.INSTANCE;
    /**
     * A cached pool creates threads as needed, so many binds can decode at once.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    @Override // P1.B_2
    public final int a() {
        return this.items.size();
    }

    @Override // P1.B_2
    public final void e(P1.b0_2 viewHolder, int i) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
        // Stores the file on the holder so a late decode can be matched to the photo it was
        // started for.
        File file = photoViewHolder.record = ((PhotoRecord) this.items.get(i)).file;
        // Clears the recycled image so an earlier photo is not shown while loading.
        photoViewHolder.image.setImageDrawable(null);
        DeferredCall task = new DeferredCall(28, file, photoViewHolder);
        this.executor.execute(task);
    }

    @Override // P1.B_2
    public final P1.b0_2 f(ViewGroup viewGroup, int i) {
        ImageView imageView = new ImageView(viewGroup.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 is MATCH_PARENT in both directions, so each page fills the pager.
        imageView.setLayoutParams(new P1.K_2(-1, -1));
        return new PhotoViewHolder(imageView);
    }
}
