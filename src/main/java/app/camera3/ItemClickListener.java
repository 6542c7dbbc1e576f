/*
 * Click listener for a ThumbnailHolder in GalleryAdapter. It resolves the holder's current
 * position and passes it to the adapter's items task when the position is valid.
 */
package app.camera3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ContinuationTask;

public final class ItemClickListener implements View.OnClickListener {
    public final /* synthetic */ ThumbnailHolder $viewHolder;
    public final /* synthetic */ GalleryAdapter this$0;

    public /* synthetic */ ItemClickListener(ThumbnailHolder thumbnailHolder, GalleryAdapter galleryAdapter) {
        this.$viewHolder = thumbnailHolder;
        this.this$0 = galleryAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i;
        ThumbnailHolder thumbnailHolder = this.$viewHolder;
        RecyclerView.Adapter<?> adapter;
        // Position of the holder within its own bound adapter, or -1.
        if (thumbnailHolder.getBindingAdapter() == null
                || (adapter = thumbnailHolder.getBindingAdapter()) == null
                || (i = thumbnailHolder.getBindingAdapterPosition()) == -1 || adapter != this.this$0) {
            i = -1;
        }
        if (i != -1) {
            ((ContinuationTask) this.this$0.items).invoke(i);
        }
    }
}
