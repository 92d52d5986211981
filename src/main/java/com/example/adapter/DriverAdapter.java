/*
 * Backs a list view of drivers. Each row shows a shortened name with the uid, distance, rating, a
 * free or busy label, service count and years. Tapping a row stores the driver's uid in the
 * "saveUser" preferences and posts the Driver to a handler obtained from the application object.
 * The list comes from the constructor, or intDate reloads it from the local driver database and
 * then redraws. Binding errors are caught and printed, so a bad record leaves a partly filled row
 * instead of a crash.
 */
package com.example.adapter;

import MyMessage.Driver;

import Tools.DriverDB;
import Tools.SharePreferenceUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baima.R;
import com.example.location.MyApplication;
import com.example.view.CircleImageView;

import java.util.List;

@SuppressWarnings({ "unused", "deprecation" })
public class DriverAdapter extends BaseAdapter {
	private Context context;
	private List<Driver> mdata;

	MyApplication mapp;
	private SharePreferenceUtil util;

	// The context must be an Activity, because its application is cast to MyApplication to reach
	// the driver handler. Any other kind of context throws ClassCastException here.
	public DriverAdapter(Context context, List<Driver> mdate) {
		this.mdata = mdate;
		this.context = context;
		mapp = (MyApplication) ((Activity) this.context).getApplication();
		util = new SharePreferenceUtil(this.context, "saveUser");
	}

	@Override
	public int getCount() {
		return mdata.size();
	}

	@Override
	public Object getItem(int position) {
		return mdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is passed in. A newly inflated row is not attached to
		// the parent.
		View view = null;
		try {
			if (convertView != null) {
				view = convertView;
			} else {
				view = LayoutInflater.from(context).inflate(R.layout.driver_listitem, null);
			}
			RelativeLayout driver_listitem = (RelativeLayout) view.findViewById(R.id.driver_listitem);
			CircleImageView driverImage = (CircleImageView) view.findViewById(R.id.driver_image);
			TextView driver_name = (TextView) view.findViewById(R.id.driver_name);
			TextView driver_distance = (TextView) view.findViewById(R.id.driver_distance);
			RatingBar ratingBar1 = (RatingBar) view.findViewById(R.id.ratingBar1);
			TextView driver_zhuangtai = (TextView) view.findViewById(R.id.driver_zhuangtai);

			TextView driverFuwu = (TextView) view.findViewById(R.id.driver_fuwu);
			TextView driver_fuwu_content = (TextView) view.findViewById(R.id.driver_fuwu_content);
			TextView driverJialing = (TextView) view.findViewById(R.id.driver_jialing);
			TextView driver_jialing_content = (TextView) view
					.findViewById(R.id.driver_jialing_content);

			// Only the first character of the name is kept, followed by a fixed suffix and the uid
			// in brackets. An empty name makes substring throw, and the catch below absorbs it,
			// leaving the rest of the row unset.
			driver_name.setText(mdata.get(position).getName().substring(0, 1) + "师傅("
					+ mdata.get(position).getUid() + ")");
			driver_distance.setText("距我" + mdata.get(position).getDistance() + "公里");
			// The level string is parsed as a double and narrowed to float for the rating bar. A
			// non-numeric value throws and stops binding at this point.
			ratingBar1.setRating((float) Double.parseDouble(mdata
					.get(position).getDengji()));
			// Only states "3" and "5" change the state label. Any other value keeps whatever text
			// and background the recycled row last had.
			if (mdata.get(position).getIsState().equals("3")) {
				driver_zhuangtai.setText("空闲");
				driver_zhuangtai.setBackgroundResource(R.drawable.btn_bb);
			}
			if (mdata.get(position).getIsState().equals("5")) {
				driver_zhuangtai.setText("忙碌");
				driver_zhuangtai.setBackgroundResource(R.drawable.btn_brackgoug_red);
			}
			driver_fuwu_content.setText(mdata.get(position).getFuwu() + "次");
			driver_jialing_content.setText(mdata.get(position).getJialing() + "年");
			// Every row's listener sends what = 0, with the Driver itself as the message object.
			driver_listitem.setOnClickListener(new OnItemChildClickListener(
					0, mdata.get(position)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	// Captures a message code and the row's Driver at bind time, so a tap reports the record the
	// row showed when it was bound.
	private class OnItemChildClickListener implements View.OnClickListener {
		private int clickIndex;
		private Driver position;

		public OnItemChildClickListener(int clickIndex, Driver position) {
			this.clickIndex = clickIndex;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			try {
				Message msg = Message.obtain();

				msg.what = clickIndex;

				msg.obj = position;
				// The uid is written to the preferences before the message is posted, so the
				// handler can read it from there.
				util.setDriverId(position.getUid());
				mapp.getDriverhandler().sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// Replaces the list with the drivers from DriverDB and asks the list to redraw. If loading
	// throws, the old list stays in place.
	public void intDate(Context context) {
		try {
			this.context = context;
			DriverDB driverdb = new DriverDB(context);
			mdata = driverdb.getDriver();
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
