/*
 * Grid adapter that builds one cell per entry of listCountry, showing its text in screen_title4
 * and the image and background resources at the same index from listFlag and listBG. When source
 * is "category" in any case, cells use category_grid_item; otherwise they use grid_item. Recycled
 * cells keep their views in a ViewHolder tag.
 */
package com.torvalin.spellinggame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class GridviewAdapter extends BaseAdapter {
	private ArrayList<String> listCountry;
	private ArrayList<Integer> listFlag, listBG;
	private Activity activity;
	private String source;

	public GridviewAdapter(Activity activity, ArrayList<String> listCountry,
						   ArrayList<Integer> listFlag,ArrayList<Integer> listBG, String source) {
		this.listCountry = listCountry;
		this.listFlag = listFlag;
		this.listBG=listBG;
		this.activity = activity;
		this.source=source;
	}

	@Override
	public int getCount() {
		// Only listCountry sets the count, so listFlag and listBG need at least as many entries,
		// or getView throws IndexOutOfBoundsException.
		return listCountry.size();
	}

	@Override
	public String getItem(int location) {
		return listCountry.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so item ids cannot tell cells apart.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();

		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			// source is fixed per adapter, so every recycled convertView already has the layout
			// this branch would pick.
			if(source.equalsIgnoreCase("category"))
				convertView = inflater.inflate(R.layout.category_grid_item, null);
			else
				convertView = inflater.inflate(R.layout.grid_item, null);

			holder.txtViewTitle = convertView
					.findViewById(R.id.screen_title4);

			holder.imgViewFlag = convertView
					.findViewById(R.id.IMAGE_VIEW13);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtViewTitle.setText(listCountry.get(position));
		holder.imgViewFlag.setImageResource(listFlag.get(position));
		holder.imgViewFlag.setBackgroundResource(listBG.get(position));

		return convertView;
	}

	public static class ViewHolder {
		public TextView txtViewTitle;
		public ImageView imgViewFlag;
	}

}
