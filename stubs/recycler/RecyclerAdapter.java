// Stand-in for a renamed RecyclerView type (Adapter over RecyclerHolder).
package recycler;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerHolder> {
    @Override
    public abstract int getItemCount();

    /**
     * Abstract here, whereas RecyclerView.Adapter returns 0 by default.
     */
    @Override
    public abstract int getItemViewType(int position);

    @Override
    public abstract void onBindViewHolder(RecyclerHolder holder, int position);

    @Override
    public abstract RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
