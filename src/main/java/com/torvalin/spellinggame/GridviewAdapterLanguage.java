/*
 * Grid adapter for language cells built from language_tablecell1, putting the language and
 * English-name strings for each position into two labels. Cells are recycled through a ViewHolder
 * stored as the view's tag, so findViewById runs only when a cell is first inflated.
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

/**
 * Each row shows listLanguage[i] in LABEL1 and listEnglishName[i] in LABEL3. listLanguage alone
 * sets the count, so listEnglishName must be at least as long.
 */
public class GridviewAdapterLanguage extends BaseAdapter {
	private ArrayList<String> listLanguage;
	private ArrayList<String> listEnglishName;
	private ArrayList<Integer> listBG;
	private Activity activity;


	/**
	 * The lists are kept by reference, so later changes to them appear once the grid queries the
	 * adapter again, such as after notifyDataSetChanged.
	 */
	public GridviewAdapterLanguage(Activity activity, ArrayList<String> listLanguage,
								   ArrayList<String> listEnglishName,ArrayList<Integer> listBG) {
		this.listLanguage = listLanguage;
		this.listEnglishName = listEnglishName;
		this.listBG=listBG;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return listLanguage.size();
	}

	@Override
	public String getItem(int location) {
		return listLanguage.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so ids cannot distinguish rows.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();

		final ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			// Inflated with a null parent, so the cell's root layout attributes have no parent to
			// resolve against; the InflateParams lint warning is suppressed for this.
			convertView = inflater.inflate(R.layout.language_tablecell1, null);

			holder.txtViewTitle = convertView
					.findViewById(R.id.LABEL1);

			holder.txtViewTitle1 = convertView
					.findViewById(R.id.LABEL3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtViewTitle.setText(listLanguage.get(position));
		holder.txtViewTitle1.setText(listEnglishName.get(position));

		return convertView;
	}

	public static class ViewHolder {
		public TextView txtViewTitle,txtViewTitle1;
		public ImageView imgViewFlag;
	}

}
