/*
 * Shows a driver's evaluations as rows of time, remark and star rating, read from string maps
 * under the keys "Time", "Remark" and "Stars". intDate reloads the evaluations from DriverDB for
 * the driver uid held in the "saveUser" preferences, which is where DriverAdapter's row tap stores
 * it, and then refreshes.
 */
package com.example.adapter;

import Tools.DriverDB;
import Tools.SharePreferenceUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.baima.R;

import java.util.HashMap;
import java.util.List;

public class PingJiaAdaper extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> mdate;
	private SharePreferenceUtil util;

	public PingJiaAdaper(Context context, List<HashMap<String, String>> mDate) {
		this.context = context;
		this.mdate = mDate;
		util = new SharePreferenceUtil(context, "saveUser");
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
		// Every row reports id 0, so item ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView != null) {
			view = convertView;
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.pingjia_list_item, null);
		}
		TextView pingjia_time_tv = (TextView) view
				.findViewById(R.id.pingjia_time_tv);
		pingjia_time_tv.setText(mdate.get(position).get("Time"));
		TextView pingjia_content_tv = (TextView) view
				.findViewById(R.id.pingjia_content_tv);
		pingjia_content_tv.setText(mdate.get(position).get("Remark"));
		RatingBar pingjia_driver_star = (RatingBar) view
				.findViewById(R.id.pingjia_driver_star);
		// Stars must parse as a number. getView has no catch, so a missing or non-numeric value
		// throws out of getView.
		pingjia_driver_star.setRating((float) Double.parseDouble(mdate.get(
				position).get("Stars")));
		return view;
	}

	/**
	 * The list is loaded from getEvaluate using the saved driver id. If loading throws, the
	 * previous list stays.
	 */
	public void intDate(Context context, List<HashMap<String, String>> mDate) {
		try {
			DriverDB driver = new DriverDB(context);
			this.context = context;
			mdate = driver.getEvaluate(util.getDriverId());
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
