/*
 * Lists coupons with code, state, use time and amount taken from string maps. A row tap becomes a
 * message on the Handler the caller passes in. A coupon whose State equals the unused marker
 * becomes the stored coupon in preferences and is sent with what = 2 and its map. Any other state
 * stores "0" and sends what = 3 with a notice string. intlDate swaps the list and refreshes.
 */
package com.example.adapter;

import Tools.SharePreferenceUtil;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baima.R;
import com.example.location.MyApplication;

import java.util.HashMap;
import java.util.List;

public class YouHuiJAdaper extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> mdate;
	MyApplication mapp;
	private SharePreferenceUtil util;
	private Handler hand;

	@SuppressWarnings("static-access")
	public YouHuiJAdaper(Context context, List<HashMap<String, String>> mDate,
			Handler hand) {
		this.context = context;
		this.mdate = mDate;
		// The context must be an Activity, because its application is cast to MyApplication.
		this.mapp = (MyApplication) ((Activity) this.context).getApplication();
		util = new SharePreferenceUtil(this.context,
				"saveUser");
		this.hand = hand;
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
		View view;
		if (convertView != null) {
			view = convertView;
		} else {
			view = LayoutInflater.from(context).inflate(
					R.layout.youhuijuan_item, null);
		}
		TextView tv_juan_num = (TextView) view.findViewById(R.id.tv_juan_num);
		tv_juan_num.setText(mdate.get(position).get("CouponCode"));
		TextView tv_juan_stata = (TextView) view
				.findViewById(R.id.tv_juan_stata);
		tv_juan_stata.setText(mdate.get(position).get("State"));
		TextView tv_u_time = (TextView) view.findViewById(R.id.tv_u_time);
		tv_u_time.setText(mdate.get(position).get("UserTime"));
		TextView tv_num_money = (TextView) view
				.findViewById(R.id.tv_num_money);
		tv_num_money.setText(mdate.get(position).get("Money") + "元");

		RelativeLayout youhuijuan_layout = (RelativeLayout) view
				.findViewById(R.id.youhuijuan_layout);
		// A new listener is attached on each bind, replacing the one on a recycled row, so a tap
		// reflects the coupon the row currently shows.
		youhuijuan_layout
				.setOnClickListener(new OnItemChildClickListener(position,
						mdate.get(position)));
		return view;
	}

	private class OnItemChildClickListener implements View.OnClickListener {
		private int clickIndex;
		private HashMap<String, String> position;

		public OnItemChildClickListener(int clickIndex,
				HashMap<String, String> position) {
			this.clickIndex = clickIndex;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			try {

				Message msg = Message.obtain();

				// State is compared by exact string match. A map without a State entry makes get
				// return null and equals throw; the catch prints it and no message is sent.
				if (position.get("State").equals("未使用")) {
					msg.what = 2;
					msg.obj = position;
					util.setYouhui(position.get("CouponCode"));
				} else {
					msg.what = 3;
					msg.obj = "对不起！此(" + position.get("CouponCode")
							+ ")优惠券已使用或已过期！无效！";
					// Overwrites any previously stored coupon code with "0" when an invalid coupon
					// is tapped.
					util.setYouhui("0");
				}
				// Messages go to the handler given to the constructor, not to one held by the
				// application.
				hand.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Uses the given list as the backing list and redraws the rows.
	 */
	public void intlDate(Context context, List<HashMap<String, String>> mDate) {
		this.context = context;
		mdate = mDate;
		notifyDataSetChanged();
	}

}
