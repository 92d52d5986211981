/*
 * Binds a list of orders to rows showing the order number, driver phone, start time, departure
 * address, total cost and a status icon. The icon is chosen by exact match on the order's state
 * code string. Tapping a row posts a message carrying the OrderEntity to the order handler of the
 * application singleton. intlDate swaps in a new list and refreshes the view. Errors during
 * binding are printed, and the row is returned as far as binding got.
 */
package com.example.adapter;

import Tools.OrderEntity;
import Tools.SharePreferenceUtil;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baima.R;
import com.example.location.MyApplication;

import java.util.List;

public class MyOrderAdaper extends BaseAdapter {
	private Context context;
	private List<OrderEntity> mdata;
	private SharePreferenceUtil util;
	private MyApplication mapp;

	/**
	 * Gets the application through MyApplication.getInstance rather than by casting the context,
	 * so this constructor accepts any Context.
	 */
	public MyOrderAdaper(Context context, List<OrderEntity> mdata) {
		this.context = context;
		this.mdata = mdata;
		util = new SharePreferenceUtil(this.context,
				"saveUser");
		mapp = MyApplication.getInstance();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		try {
			OrderEntity order = mdata.get(position);
			if (convertView != null) {
				view = convertView;
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.myorder_list_item, null);
			}
			ImageView status_image = (ImageView) view
					.findViewById(R.id.status_image);
			TextView order_number = (TextView) view
					.findViewById(R.id.order_number);
			TextView client_te_tv = (TextView) view
					.findViewById(R.id.client_te_tv);
			TextView client_time_tv = (TextView) view
					.findViewById(R.id.client_time_tv);
			TextView client_content = (TextView) view
					.findViewById(R.id.client_content);
			TextView client_cost = (TextView) view
					.findViewById(R.id.client_cost);
			TextView pingjia = (TextView) view.findViewById(R.id.pingjia);
			// Hidden at the start of every bind, so a recycled row that showed the evaluation
			// label does not keep it. Only states "0" and "1" can make it visible again.
			pingjia.setVisibility(View.GONE);
			RelativeLayout myorder_list_layout = (RelativeLayout) view
					.findViewById(R.id.myorder_list_layout);

			String img = order.getImg();

			// States "0" and "1" set their own icons and show the evaluation label only while
			// getIspingjia returns "0".
			if (order.getIsOver().equals("0")) {
				status_image.setImageResource(R.drawable.cancel);
				if (order.getIspingjia().equals("0")) {
					pingjia.setVisibility(View.VISIBLE);
				} else {
					pingjia.setVisibility(View.GONE);
				}
			}
			if (order.getIsOver().equals("1")) {
				status_image.setImageResource(R.drawable.over);
				if (order.getIspingjia().equals("0")) {
					pingjia.setVisibility(View.VISIBLE);
				} else {
					pingjia.setVisibility(View.GONE);
				}
			}
			// Each state group sets one icon. A code in none of the groups, such as "8", "13" or
			// "14", leaves the recycled row's previous icon.
			if (order.getIsOver().equals("2") || order.getIsOver().equals("15")) {
				status_image.setImageResource(R.drawable.no_begin);
			}
			if (order.getIsOver().equals("3") || order.getIsOver().equals("6")) {
				status_image.setImageResource(R.drawable.no_over);
			}
			// 服务中
			if (order.getIsOver().equals("4") || order.getIsOver().equals("7")
					|| order.getIsOver().equals("9")
					|| order.getIsOver().equals("10")
					|| order.getIsOver().equals("11")	
					|| order.getIsOver().equals("12")) {
				status_image.setImageResource(R.drawable.doing);
			}

			// 未付款
			if (order.getIsOver().equals("5")) {
				status_image.setImageResource(R.drawable.non_payment);
			}

			order_number.setText(order.getOrderNu());
			client_te_tv.setText(order.getDrivermobilenu());
			client_time_tv.setText(order.getBeginTime());
			client_content.setText(order.getFromaddress());
			// The cost shown is price plus youhuijin, both parsed from strings. For example, price
			// "30" and youhuijin "5" give 35.0, shown as "35.0" plus the currency suffix. A
			// non-numeric string throws here and skips attaching the click listener below.
			double price = Double.parseDouble(order.getPrice());
			double discount = Double.parseDouble(order.getYouhuijin());
			double heji = price + discount;
			client_cost.setText(heji + "元");
			// States "2", "3" and "15" send what=0 and the rest send what=1. The order number for
			// 0 is saved when the row is tapped.
			if (order.getIsOver().equals("2") || order.getIsOver().equals("3")
					|| order.getIsOver().equals("15")) {
				// A new listener is attached on every bind, replacing the one a recycled row
				// carried, so a tap reports the order now shown in that row.
				myorder_list_layout
						.setOnClickListener(new OnItemChildClickListener(
								0, order));
			} else {
				myorder_list_layout
						.setOnClickListener(new OnItemChildClickListener(
								1, order));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Holds the message code and the order captured when the row was bound.
	 */
	private class OnItemChildClickListener implements View.OnClickListener {
		private int clickIndex;
		private OrderEntity position;

		public OnItemChildClickListener(int clickIndex, OrderEntity position) {
			this.clickIndex = clickIndex;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			try {

				// Unlike the other adapters, this builds a fresh Message instead of taking one
				// from the pool. The handler still receives the code in what and the order in obj.
				Message msg = new Message();
				msg.what = clickIndex;

				msg.obj = position;
				if (clickIndex == 0) {
					util.setOrdernu(position.getOrderNu());
				}
				mapp.getMyorderhandler().sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Uses the given list as the backing list and redraws. The new context is used for later row
	 * inflation.
	 */
	public void intlDate(Context context, List<OrderEntity> mdate) {
		this.context = context;
		this.mdata = mdate;
		notifyDataSetChanged();
	}

}
