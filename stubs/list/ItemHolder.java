// Stand-in for a renamed RecyclerView type (ViewHolder) as PluginAdapter's item animation uses it.
package list;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class ItemHolder extends RecyclerView.ViewHolder {
    public boolean invalid;

    public ItemHolder(View itemView) {
        super(itemView);
    }

    public void setRecyclable(boolean recyclable) {
        setIsRecyclable(recyclable);
    }

    /**
     * Reads only this public field, unlike RecyclerView, which checks the holder's invalid flag.
     */
    public boolean isInvalid() {
        return invalid;
    }
}
