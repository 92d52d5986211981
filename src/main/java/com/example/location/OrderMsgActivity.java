/*
 * Order detail screen built from an OrderEntity passed as the "msg" extra. intlDate fills every
 * label from the order's state code and shows the pay, review and complaint buttons that fit that
 * state. Payment goes through PayMoney, whose result returns to the Handler, and a finished review
 * returns through onActivityResult. After either one, the order object is updated in place and
 * intlDate redraws.
 */
package com.example.location;

import Tools.MyOrderDB;
import Tools.OrderEntity;
import Tools.PayMoney;
import Tools.SharePreferenceUtil;
import Tools.Upzhanghu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.example.baima.R;

/**
 * 订单详情：付款（余额或现金）、评价、投诉
 */
public class OrderMsgActivity extends Activity implements OnClickListener {
	private OrderEntity order;
	private SharePreferenceUtil util;

	/**
	 * Handler that reacts to PayMoney: what 1 means success, and what 0 carries a failure message
	 * in obj. Other codes are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 付款成功
				// On success the order is marked finished, the local record is set to state "1",
				// the saved current order is reset, and balance and points are refreshed before
				// the redraw.
				order.setIsOver("1");
				MyOrderDB myorder = new MyOrderDB(OrderMsgActivity.this);
				myorder.updateOrder(util.getTelNumber(), "1", order.getWhy(), order.getOrderNu());
				myorder.closeDB();
				util.setOrdernu("0");
				new Upzhanghu(OrderMsgActivity.this).upZhanghu();
				intlDate();
				show("付款成功！");
				break;
			case 0:// 付款失败
				show((String) msg.obj);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ordermsg);
		util = new SharePreferenceUtil(this, "saveUser");
		// The order must be passed in, since every label reads from it; without the extra,
		// intlDate fails.
		order = (OrderEntity) getIntent().getSerializableExtra("msg");
		findViewById(R.id.order_back_btn).setOnClickListener(this);
		findViewById(R.id.order_tous_btn).setOnClickListener(this);
		findViewById(R.id.order_fukuan).setOnClickListener(this);
		findViewById(R.id.order_pingjia).setOnClickListener(this);
		intlDate();
	}

	private void text(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/**
	 * Maps the state code to a label; any code not listed, for example "4", shows as in progress.
	 * A switch on a null string throws.
	 */
	private static String state(String isOver) {
		switch (isOver) {
		case "0":
			return "已取消";
		case "1":
			return "已完成";
		case "5":
			return "待付款";
		case "2":
		case "15":
			return "未接单";
		case "3":
			return "已接单";
		case "6":
		case "7":
			return "司机已就位";
		default:
			return "代驾执行中";
		}
	}

	private void intlDate() {
		text(R.id.order_cancel_tv, "状态：" + state(order.getIsOver()));
		text(R.id.order_number_tv, "订单号：" + order.getOrderNu());
		text(R.id.order_tel_tv, "司机电话：" + order.getDrivermobilenu());
		text(R.id.order_bigentiame_tv, "开始时间：" + order.getBeginTime());
		text(R.id.order_endtime_tv, "结束时间：" + order.getEndTime());
		text(R.id.order_bigenaddrss_tv, "出发地：" + order.getFromaddress());
		text(R.id.order_endaddress_tv, "目的地：" + order.getToaddress());
		text(R.id.order_licheng_tv, "里程：" + order.getRoute() + "公里");
		text(R.id.order_waittime_tv, "等待时间：" + order.getWaitTime());
		text(R.id.order_waitmoney_tv, "等待费用：" + order.getWaitMoney() + "元");
		text(R.id.order_youhuijin_tv, "优惠金额：" + order.getYouhuijin() + "元");
		text(R.id.order_money_tv, "应付：" + order.getPrice() + "元");
		text(R.id.order_why1_tv, order.getIsOver().equals("0") ? "取消原因：" + order.getWhy() : "");
		boolean over = order.getIsOver().equals("1");
		// Payment is offered only in state "5", which matches the 待付款 label.
		findViewById(R.id.order_fukuan).setVisibility(order.getIsOver().equals("5") ? View.VISIBLE : View.GONE);
		// Review is offered for finished or cancelled orders not yet reviewed (Ispingjia "0"); for
		// example, state "1" with Ispingjia "1" hides it.
		findViewById(R.id.order_pingjia).setVisibility((over || order.getIsOver().equals("0")) && order.getIspingjia().equals("0") ? View.VISIBLE : View.GONE);
		findViewById(R.id.order_tous_btn).setVisibility(over ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_back_btn:
			finish();
			break;
		case R.id.order_fukuan:
			new AlertDialog.Builder(this).setTitle("选择付款方式")
					.setItems(new String[] { "余额付款", "现金付款" }, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which is 0 for balance and 1 for cash, so the method code sent is
							// "1" or "2".
							new PayMoney(OrderMsgActivity.this, hand).payMoney(order.getOrderNu(), order.getDrivernu(),
									String.valueOf(which + 1));
						}
					}).create().show();
			break;
		case R.id.order_pingjia:
			Intent evaluate = new Intent(this, EvaluateActivity.class);
			evaluate.putExtra("order", order);
			startActivityForResult(evaluate, 0);
			break;
		case R.id.order_tous_btn:
			Intent complaint = new Intent(this, ComplaintActivity.class);
			complaint.putExtra("drivernu", order.getDrivernu());
			startActivity(complaint);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 3 from the review screen marks the order as reviewed, which hides the review
		// button on redraw; other codes change nothing.
		if (resultCode == 3) {// 已评价
			order.setIspingjia("1");
			intlDate();
		}
	}

	private void show(String message) {
		new AlertDialog.Builder(this).setTitle("系统提示！").setMessage(message).setPositiveButton("确定", null)
				.create().show();
	}
}
