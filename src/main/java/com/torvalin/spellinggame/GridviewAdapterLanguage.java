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
 * Each row shows listCountry[i] in LABEL1 and listFlag[i] in LABEL3. listCountry alone sets the
 * count, so listFlag must be at least as long.
 */
public class GridviewAdapterLanguage extends BaseAdapter {
	private ArrayList<String> listCountry;
	private ArrayList<String> listFlag;
	private ArrayList<Integer> listBG;
	private Activity activity;


	public GridviewAdapterLanguage(Activity activity, ArrayList<String> listCountry,
								   ArrayList<String> listFlag,ArrayList<Integer> listBG) {
		this.listCountry = listCountry;
		this.listFlag = listFlag;
		this.listBG=listBG;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return listCountry.size();
	}

	@Override
	public String getItem(int location) {
		return listCountry.get(location);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();

		final ViewHolder holder;

		// A view is inflated and given a holder only when none is recycled. Recycled rows reuse
		// the tagged holder, and both labels are reset on every call.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.language_tablecell1, null);

			holder.txtViewTitle = convertView
					.findViewById(R.id.LABEL1);

			holder.txtViewTitle1 = convertView
					.findViewById(R.id.LABEL3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txtViewTitle.setText(listCountry.get(position));
		holder.txtViewTitle1.setText(listFlag.get(position));

		return convertView;
	}

	public static class ViewHolder {
		public TextView txtViewTitle,txtViewTitle1;
		public ImageView imgViewFlag;
	}

}
