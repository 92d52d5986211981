/*
 * List adapter that shows one row per string map. Count, item and id all come straight from that
 * list, and the position serves as the id. Subclasses reach the list and the context through the
 * protected fields.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.baima.R;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the points history; each row is a map with the keys "Begintime", "Ordernu" and "Score".
 */
public class JiFenAdaper extends BaseAdapter {
	protected Context context;
	protected List<HashMap<String, String>> mdate;

	public JiFenAdaper(Context context, List<HashMap<String, String>> mDate) {
		this.context = context;
		// The list is kept by reference, so changes made to it show only after
		// notifyDataSetChanged.
		this.mdate = mDate;
	}

	@Override
	public int getCount() {
		return mdate.size();
	}

	@Override
	public Object getItem(int position) {
		return mdate.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.jifen_list_item, null);
		HashMap<String, String> row = mdate.get(position);
		((TextView) view.findViewById(R.id.danhao_tet)).setText("单号：" + row.get("Ordernu"));
		((TextView) view.findViewById(R.id.jifen_tet)).setText("积分：" + row.get("Score"));
		((TextView) view.findViewById(R.id.shijan_tet)).setText(row.get("Begintime"));
		return view;
	}

	/** Swaps in the given list and redraws. */
	public void intDate(Context context, List<HashMap<String, String>> mDate) {
		this.context = context;
		mdate = mDate;
		// Redraws at once, so the list view reads the new size from getCount.
		notifyDataSetChanged();
	}
}
