/*
 * Binds photo records to full-size ImageViews. Each bind clears the image and queues a
 * DeferredCall task on a cached thread pool for the record's file and holder.
 */
package app.camera3;

import app.camera.XtAiPhotoRecord;

import app.dispatch.DeferredCall;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.EmptyList;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so the count is 0 until a list is assigned.
     */
    public List items = EmptyList.INSTANCE;
    /**
     * A cached pool creates threads as needed, so many quick binds can run their tasks at the same
     * time.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
        // The file is stored on the holder before the task is queued, so the holder always records
        // the file of its latest bind.
        File file = photoViewHolder.record = ((XtAiPhotoRecord) this.items.get(i)).getFile();
        // Clears the previous record's picture so a recycled view does not show it while the task
        // is pending.
        photoViewHolder.image.setImageDrawable(null);
        DeferredCall task = new DeferredCall(28, file, photoViewHolder);
        this.executor.execute(task);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ImageView imageView = new ImageView(viewGroup.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 is MATCH_PARENT in both directions, so each page fills the RecyclerView.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        return new PhotoViewHolder(imageView);
    }
}
