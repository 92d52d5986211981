/*
 * Shows the balance and points saved in the "saveUser" preferences, then asks for both to be
 * refreshed. Only GetPurseMoney is given the handler. Its message 7 redraws both lines from the
 * preferences, so the screen shows whatever those calls have stored by then. A button opens the
 * spending history in ExpenditureActivity.
 */
package com.example.location;

import Tools.GetJiFen;
import Tools.GetPurseMoney;
import Tools.SharePreferenceUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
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
 * 我的账户：余额、积分，进入积分和消费流水
 */
public class ZhanghuActivity extends Activity implements OnClickListener {
	private TextView yu_e_conten_tv;
	private TextView tv_jifen;
	private SharePreferenceUtil util;

	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any message other than 7 is ignored.
			if (msg.what == 7) {
				show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhanghu);
		util = new SharePreferenceUtil(this, "saveUser");
		yu_e_conten_tv = (TextView) findViewById(R.id.yu_e_conten_tv);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		findViewById(R.id.zhanghu_back_btn).setOnClickListener(this);
		findViewById(R.id.imsg_to_xiaofei).setOnClickListener(this);
		// Drawing before the requests return shows the last saved values instead of empty text.
		show();
		new GetJiFen(this).getJifen("0", "1", null, "0", "0");
		new GetPurseMoney(this).getPurseMoney(hand);
	}

	private void show() {
		// Both lines are read from preferences, not from the request results, which is why show()
		// can be called both here and from the handler.
		yu_e_conten_tv.setText("余额：" + util.getBalance() + "元");
		tv_jifen.setText("积分：" + util.getJiFen());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhanghu_back_btn:
			finish();
			break;
		case R.id.imsg_to_xiaofei:
			startActivity(new Intent(this, ExpenditureActivity.class));
			break;
		}
	}
}
