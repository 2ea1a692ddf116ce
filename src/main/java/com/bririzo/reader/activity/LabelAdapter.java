/*
 * List adapter that shows Append items as a name column and a count column, taken from each item's
 * key and value. Both columns are painted with the app's current text color. A null list is
 * treated as empty.
 */
package com.bririzo.reader.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririzo.helper.R;
import com.bririzo.helper.config.Append;
import com.bririzo.helper.app.SysData;

import java.util.List;

public final class LabelAdapter extends BaseAdapter {
	private Context context;
	private List<Append> items;
	private TextView nameView;
	private TextView countView;
	
	public LabelAdapter(Context context, List<Append> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view never asks for a row view.
		int count = 0;
		if (items != null) {
			count = items.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		if (items == null) {
			return null;
		} else {
			return items.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		if (items == null) {
			return 0;
		} else {
			// The row id is just the position, so ids are not stable if the list changes.
			return position;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only new rows are inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.reader_label1_item, null);
		}
		if (items != null) {
			Append item = items.get(position);
			nameView = (TextView) convertView
					.findViewById(R.id.label1_item_name);
			nameView.setText(item.key);
			countView = (TextView) convertView
					.findViewById(R.id.label1_item_num);
			// The value is turned into text first, because setText with an int argument would
			// treat it as a resource id.
			countView.setText(String.valueOf(item.value));

			if (nameView != null && countView != null) {
				// The color is read on every bind, so a changed text color shows as rows are
				// rebound.
				nameView.setTextColor(SysData.getTextColor());
				countView.setTextColor(SysData.getTextColor());
			}
		}

		return convertView;
	}
}
