/*
 * Recycler adapter for a list of MediaItems with an optional leading header row. View types are 1
 * for the header, 3 for video, 4 for audio and 2 for other items, and each type selects its own
 * layout and holder class. Item rows receive the current selectionState as their listener when
 * bound.
 */
package ui.adapter;

import app.bridge.PluginAdapter;

import recycler.RecyclerAdapter;
import recycler.RecyclerHolder;

import app.mediapicker.Dot;

import viewholders.BaseMediaHolder;
import viewholders.HeaderHolder;
import viewholders.ImageHolder;
import viewholders.PlayableHolder;

import selection.SelectionManager;
import selection.ToolbarState;

import model.MediaItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import sampling.buffers.DrawableLoader;

public final class ItemAdapter extends RecyclerAdapter
{

	/**
	 * Raw list whose elements are cast to MediaItem when read.
	 */
	public ArrayList items = new ArrayList();

	/**
	 * When true, position 0 is the header and item positions are shifted down by one.
	 */
	public boolean hasHeader;

	public final ToolbarState callback;

	public PluginAdapter selectionState;

	public ItemAdapter(Context context, ToolbarState callback)
	{
		super();
		this.callback = callback;
	}

	@Override
	public final int getItemCount()
	{
		return this.hasHeader ? this.items.size() + 1 : this.items.size();
	}

	@Override
	public final int getItemViewType(int position)
	{
		if (this.hasHeader && position == 0)
		{
			return 1;
		}

		// With a header, position 3 reads items index 2.
		var item = (MediaItem) this.items.get(this.hasHeader ? position - 1 : position);

		String mimeType = item.mimeType;

		if (DrawableLoader.isVideo(mimeType))
		{
			return 3;
		}
		else if (DrawableLoader.isAudio(mimeType))
		{
			return 4;
		}
		else
		{
			return 2;
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerHolder viewHolder, int position)
	{
		BaseMediaHolder holder = (BaseMediaHolder) viewHolder;

		if (getItemViewType(position) == 1)
		{
			// The header row only gets a click listener; no item is bound to it.
			holder.itemView.setOnClickListener(new Dot(this, 1));
		}
		else
		{
			if (this.hasHeader)
			{
				// Shifts to an item index, matching getItemViewType.
				position--;
			}

			holder.bind((MediaItem) this.items.get(position), position);
			// Reassigned on each bind, so rebound holders pick up a changed selectionState.
			holder.listener = this.selectionState;
		}
	}

	@Override
	public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		int resId;
		if (viewType == 1)
		{
			resId = 2131427424;
		}
		else if (viewType == 3)
		{
			resId = 2131427426;
		}
		else if (viewType == 4)
		{
			resId = 2131427423;
		}
		else
		{
			resId = 2131427425;
		}

		Context context = parent.getContext();

		View itemView = LayoutInflater.from(context).inflate(resId, parent, false);

		// Header holders take the selection config and set their title from it; selection mode 3
		// gets a string resource.
		if (viewType == 1)
		{
			BaseMediaHolder baseHolder = new HeaderHolder(itemView);

			TextView titleView = itemView.findViewById(2131231170);

			baseHolder.config = SelectionManager.getInstance().getConfig();
			baseHolder.config.uiStyle.getTitleStyle().getClass();
			if (android.support.v4.media.session.f_2.f(null))
			{
				titleView.setText(null);
			}
			else if (baseHolder.config.selectionMode == 3)
			{
				titleView.setText(itemView.getContext().getString(2131689661));
			}

			return baseHolder;
		}
		else
		{
			ToolbarState callback = this.callback;

			// Video rows get a PlayableHolder with 1, audio rows one with 0, and all other types
			// an ImageHolder.
			if (viewType != 3)
			{
				if (viewType != 4)
				{
					return new ImageHolder(itemView, callback);
				}
				else
				{
					return new PlayableHolder(itemView, callback, 0);
				}
			}
			else
			{
				return new PlayableHolder(itemView, callback, 1);
			}
		}
	}

}
