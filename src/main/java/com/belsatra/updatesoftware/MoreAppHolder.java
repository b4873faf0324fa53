/*
 * Holds the name text and icon views of one row and turns a tap anywhere on that row into an
 * ACTION_VIEW intent for the item's store link. The intent is launched through the row's own
 * context, and a toast appears when no activity can handle it.
 */
package com.belsatra.updatesoftware;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class MoreAppHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener {
	List<AppItem> items;
	/**
	 * The context of this holder's row; clicks launch through it.
	 */
	public Context appContext;
	
	public ImageView iconView;
	public TextView nameText;

	public MoreAppHolder(View itemView, List<AppItem> items) {
		super(itemView);
		// The whole row is clickable, so a tap on either the icon or the name reaches onClick.
		itemView.setOnClickListener(this);
		appContext= itemView.getContext();
		this.items=items;
		
		this.nameText=(TextView) itemView.findViewById(R.id.country_name);
		this.iconView=(ImageView) itemView.findViewById(R.id.imageView1);
	}

	/**
	 * The item is looked up by getAdapterPosition at tap time, so a recycled row opens the link of
	 * the item it shows now, not the one it was created for.
	 */
	@Override
	public void onClick(View v) {
		// Open the clicked app's store link
		Uri uri = Uri.parse(items.get(getAdapterPosition()).getStoreLink());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			appContext.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(appContext, " unable to find market app",
					Toast.LENGTH_LONG).show();
		}
	}

}
