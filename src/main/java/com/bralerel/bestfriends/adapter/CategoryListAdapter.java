/*
 * Feeds a list of menu entries to an AdapterView row by row. Each row is inflated once and its two
 * views are cached in a ViewHolder kept as the row's tag, so recycled rows are only refilled. The
 * list passed in is kept, not copied, so later changes show after notifyDataSetChanged.
 */
package com.bralerel.bestfriends.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerel.bestfriends.R;
import com.bralerel.bestfriends.holder.CategoryList;

import java.util.List;

/**
 * Menu rows, one category_list_item per CategoryList: its icon and its name.
 */
public class CategoryListAdapter extends BaseAdapter {

	private List<CategoryList> categoryList;
	private LayoutInflater inflator;

	public CategoryListAdapter(Activity activity, List<CategoryList> categoryList) {

		this.categoryList = categoryList;
		inflator = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to an entry only while the list
		// order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means no row to recycle; a recycled row already carries its holder in
		// the tag, so findViewById runs once per inflated row.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflator.inflate(R.layout.category_list_item, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.category_icon);
			holder.name = (TextView) convertView.findViewById(R.id.category_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.icon.setImageBitmap(categoryList.get(position).getCategoryIcon());
		holder.name.setText(categoryList.get(position).getCategoryName());

		return convertView;
	}

	static class ViewHolder {
		public ImageView icon;
		public TextView name;
	}
}
