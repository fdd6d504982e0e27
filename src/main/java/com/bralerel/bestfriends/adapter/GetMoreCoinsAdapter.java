/*
 * Supplies one row per coin pack to a list view. The row count comes from the pack list given to
 * the constructor. getView inflates the coin row layout once per recycled view and caches its
 * text, image and layout views in a ViewHolder stored as the view's tag.
 */
package com.bralerel.bestfriends.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.holder.Packs;

import java.util.List;

@SuppressLint("NewApi")
public class GetMoreCoinsAdapter extends BaseAdapter {

	Activity activity;

	private List<Packs> coinsList;
	private LayoutInflater inflator;

	private final static String TAG = GetMoreCoinsAdapter.class.getSimpleName();

	public GetMoreCoinsAdapter(Activity activity, List<Packs> coinsList) {

		this.coinsList = coinsList;
		this.activity = activity;
		inflator = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return coinsList.size();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the pack at that position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder historyHolder;

		if (convertView == null) {
			historyHolder = new ViewHolder();

			// Inflating with a null root means the layout_ attributes on the row's root element
			// are not applied.
			convertView = inflator.inflate(R.layout.more_coins_list_item, null);

			historyHolder.coins = (TextView) convertView
					.findViewById(R.id.textView_coins);
			historyHolder.dollarPrice = (TextView) convertView
					.findViewById(R.id.textView_price);
			historyHolder.coinImage = (ImageView) convertView
					.findViewById(R.id.imageView_coin);
			historyHolder.relative_top = (RelativeLayout) convertView
					.findViewById(R.id.relative_top);

			convertView.setTag(historyHolder);
		} else {
			historyHolder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter. getView fills only coins, dollarPrice,
	 * coinImage and relative_top.
	 */
	static class ViewHolder {
		public TextView coins;
		public TextView dollarPrice;
		public TextView time;
		public TextView points;
		public ImageView coinImage;
		public RelativeLayout relative_top;

	}

}
