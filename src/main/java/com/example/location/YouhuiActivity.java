/*
 * Lists the member's coupons and redeems typed codes, both through one GetCoupon call that reports
 * back on the handler: code "0" with type "2" fetches the list in onCreate, and a code with type
 * "1" redeems it. Messages 0 and 4 replace the adapter's rows, 3 and 5 show their text in an
 * alert, and 2 comes from the adapter, which is given this handler.
 */
package com.example.location;

import Tools.GetCoupon;
import Tools.SharePreferenceUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.example.adapter.YouHuiJAdaper;
import com.example.baima.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 优惠券：列表、兑换，从下单页面进入时选择一张未使用的优惠券
 */
public class YouhuiActivity extends Activity implements OnClickListener {
	private EditText youhui_number_ed;
	private YouHuiJAdaper adapter;
	private GetCoupon getCoupon;
	private SharePreferenceUtil util;

	/**
	 * Runs on the main thread, so it may update the adapter and show dialogs. For messages 0 and
	 * 4, msg.obj must be a List of row maps, and for 3 and 5 it must be a String, or the casts
	 * throw.
	 */
	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 优惠券列表
				adapter.intlDate(YouhuiActivity.this, (List<HashMap<String, String>>) msg.obj);
				break;
			case 4:// 兑换成功
				adapter.intlDate(YouhuiActivity.this, (List<HashMap<String, String>>) msg.obj);
				Toast.makeText(YouhuiActivity.this, "兑换成功！", Toast.LENGTH_SHORT).show();
				break;
			case 2:// 选择了未使用的优惠券
				// getin() holds the id of the view this screen was entered from. Only when that is
				// the order screen's coupon field does the pick close the list; otherwise the list
				// stays open.
				if (util.getin() == R.id.youhui_num_text) {
					finish();
				}
				break;
			case 3:
			case 5:
				new AlertDialog.Builder(YouhuiActivity.this).setTitle("系统提示！").setMessage((String) msg.obj)
						.setPositiveButton("确定", null).create().show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.youhuiquan);
		util = new SharePreferenceUtil(this, "saveUser");
		youhui_number_ed = (EditText) findViewById(R.id.youhui_number_ed);
		adapter = new YouHuiJAdaper(this, new ArrayList<HashMap<String, String>>(), hand);
		((ListView) findViewById(R.id.youhuijuan_list)).setAdapter(adapter);
		findViewById(R.id.id_youhui_back).setOnClickListener(this);
		findViewById(R.id.youhui_duihuan_btn).setOnClickListener(this);
		getCoupon = new GetCoupon(this);
		getCoupon.getCoupon("0", "2", hand);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_youhui_back:
			finish();
			break;
		case R.id.youhui_duihuan_btn:
			String code = youhui_number_ed.getText().toString().trim();
			// The code is trimmed before this check, so a code of only spaces gets the toast and
			// is never sent.
			if (code.isEmpty()) {
				Toast.makeText(this, "请输入优惠码！", Toast.LENGTH_SHORT).show();
			} else {
				getCoupon.getCoupon(code, "1", hand);
			}
			break;
		}
	}
}
