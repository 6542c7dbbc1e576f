/*
 * Recycler holder carrying title, subtitle and image view fields, which its constructor leaves
 * unset.
 */
package ui.adapter;

import recycler.RecyclerHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder extends RecyclerHolder
{

	public TextView titleView;

	public TextView subtitleView;

	public ImageView imageView;

	public ItemViewHolder(View itemView)
	{
		super(itemView);
	}

}
