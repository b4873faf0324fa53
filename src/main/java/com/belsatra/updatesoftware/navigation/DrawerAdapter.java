/*
 * Shows the drawer rows as a RecyclerView list, one row per DrawerItem, and highlights the
 * selected row. Each bind sets the row's title and icon, and adds a click listener that reports
 * the row's position to the registered NavigationDrawerCallbacks. The caller answers with
 * setSelectedPosition, which rebinds the old and the new row so that only one stays highlighted.
 */
package com.belsatra.updatesoftware.navigation;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.updatesoftware.R;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter {

	private List<DrawerItem> items;
	private NavigationDrawerCallbacks callbacks;
	/**
	 * Starts at 0, so the first row is highlighted before any selection is made.
	 */
	private int selectedPosition;
	private int checkedPosition = -1;

	public DrawerAdapter(List<DrawerItem> items) {
		this.items = items;
	}

	@Override
	public int getItemCount() {
		// A null list is shown as an empty list instead of throwing.
		return items != null ? items.size() : 0;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createItemViewHolder(viewGroup, viewType);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// The cast holds because every holder comes from createItemViewHolder.
		bindItem((ItemViewHolder) viewHolder, position);
	}


	public void setCallbacks(NavigationDrawerCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void bindItem(ItemViewHolder itemViewHolder, final int position) {

		itemViewHolder.nameText.setText(items.get(position).getTitle());
		itemViewHolder.iconImage.setImageResource(items.get(position).getIconRes());

		// The listener is replaced on every bind, so a recycled view reports its current position
		// and not an earlier one.
		itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (callbacks != null) {
						try {
							callbacks.onNavigationDrawerItemSelected(position);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});

		// Both branches set the background because views are recycled, and a highlighted row would
		// otherwise keep its color at a new position.
		if (selectedPosition == position || checkedPosition == position) {
			try {
				itemViewHolder.itemView.setBackgroundColor(itemViewHolder.itemView.getContext().getResources().getColor(R.color.selection));
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		} else {
			try {
				itemViewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	public ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
		// attachToRoot is false because RecyclerView adds the row view itself.
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drawer_row, viewGroup, false);
		return new ItemViewHolder(itemView);
	}


	public void setSelectedPosition(int newPosition) {
		int oldPosition = selectedPosition;
		selectedPosition = newPosition;
		// Both the old and the new row are rebound. For example, moving from 0 to 3 clears row 0
		// and highlights row 3.
		notifyItemChanged(oldPosition);
		notifyItemChanged(newPosition);
	}



	public static class ItemViewHolder extends RecyclerView.ViewHolder {
		public TextView nameText;
		public ImageView iconImage;
		public ItemViewHolder(View itemView) {
			super(itemView);
			// The views are looked up once here instead of on every bind.
			nameText = (TextView) itemView.findViewById(R.id.item_name);
			iconImage = (ImageView) itemView.findViewById(R.id.item_image);
		}
	}
}
