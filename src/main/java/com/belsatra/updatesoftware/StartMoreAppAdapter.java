/*
 * Shows a list of AppItem entries as rows inflated from the icon_startmoreapp layout, each with a
 * name and an icon. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand off to
 * createHolder and bindItem, and the holder gets the same list so it can resolve taps itself.
 */
package com.belsatra.updatesoftware;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class StartMoreAppAdapter extends RecyclerView.Adapter {
	private List<AppItem> items;
	private Context context;

	public StartMoreAppAdapter(Context context, List<AppItem> items) {
		this.items=items;
		this.context=context;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createHolder(viewGroup,viewType);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {	
		// The cast holds because createHolder is the only place this adapter makes holders, and it
		// always returns a StartMoreAppHolder.
		bindItem((StartMoreAppHolder)viewHolder,position);
	}
	
	public void bindItem(StartMoreAppHolder holder, int position) {
		holder.nameText.setText(items.get(position).getAppName());
		holder.nameText.setTypeface(AppCatalog.typeface);
		holder.iconView.setImageResource(items.get(position).getIconResource());

	}

	public StartMoreAppHolder createHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_startmoreapp, null);
		return new StartMoreAppHolder(v, items);
	}
}
