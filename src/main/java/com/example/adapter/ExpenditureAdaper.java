/*
 * Reuses JiFenAdaper's list handling and replaces only the row rendering, using the spending
 * layout.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.baima.R;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the spending history; each row is a map with the keys "Money" and "Time".
 */
public class ExpenditureAdaper extends JiFenAdaper {

	public ExpenditureAdaper(Context context, List<HashMap<String, String>> mDate) {
		super(context, mDate);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is given and otherwise inflates a new one; findViewById
		// runs on every call because no view holder is kept.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.expenditure_list_item, null);
		// A missing key prints as "null", for example 金额：null元.
		HashMap<String, String> row = mdate.get(position);
		((TextView) view.findViewById(R.id.jine_tet)).setText("金额：" + row.get("Money") + "元");
		((TextView) view.findViewById(R.id.shijan_tet)).setText(row.get("Time"));
		return view;
	}
}
