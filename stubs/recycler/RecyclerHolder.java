// Stand-in for a renamed RecyclerView type (ViewHolder).
package recycler;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerHolder extends RecyclerView.ViewHolder {
    public RecyclerHolder(View itemView) {
        super(itemView);
    }
}
