/*
 * Shows city names as item_edit_city rows, one TextView per name, read by position from a private
 * list that starts empty.
 */
package com.norvalin.extbrowser.gplayone.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvalin.extbrowser.gplayone.R;

import java.util.ArrayList;
import java.util.List;

public class EditCityListViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<String> cities;

	public EditCityListViewAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.cities = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With a null parent, the root's layout attributes in the XML have no parent to apply
			// them when the row is inflated.
			convertView = inflater.inflate(R.layout.item_edit_city, null);
		}
		TextView name = (TextView)convertView.findViewById(R.id.tvEditCityName);
		if (cities != null) {
			name.setText(cities.get(position));
		}
		return convertView;
	}

}
