/*
 * Lets the user rate or complain about one order, passed in as a serialized OrderEntity extra. The
 * radio group switches skey between complaint (0) and evaluation (1) and hides or shows the star
 * row, while the rating bar keeps its latest value in Rating. The submit button rejects empty
 * text, then either posts a complaint against the order's driver number or posts an evaluation
 * whose outcome comes back through mHandler. After a successful evaluation and the user's
 * confirmation, the activity returns result code 3 with "resulat" set to "1".
 */
package com.example.location;

import Tools.OrderEntity;
import Tools.PostComplaint;
import Tools.PostEvaluate;
import Tools.SharePreferenceUtil;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.example.baima.R;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class EvaluateActivity extends Activity implements OnClickListener,
		OnCheckedChangeListener, OnRatingBarChangeListener {

	private Button id_complaint_back;
	private Button post_complaint;
	private EditText id_complaint;
	private TextView complaint_drivernu;
	private RatingBar star_bar;
	private RadioButton tousu_rg;
	private RadioButton pingjia_rg;
	private LinearLayout satr_layout;
	private RadioGroup radiogroup_rg;
	/**
	 * Holds the latest value from the rating bar. It stays 0 if the user never touches the bar,
	 * and that 0 is what gets posted.
	 */
	private float Rating = 0;
	private SharePreferenceUtil util;
	private Intent intent;
	/**
	 * 1 selects evaluation and 0 selects complaint; only onCheckedChanged changes it.
	 */
	private int skey = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationInfo appInfo = getApplicationInfo();
		int appFlags = appInfo.flags;
		if ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		setContentView(R.layout.evaluate);
		util = new SharePreferenceUtil(this, "saveUser");
		// The activity needs an OrderEntity under "order"; without one, order is null and
		// getOrderNu throws.
		OrderEntity order = (OrderEntity) getIntent().getSerializableExtra(
				"order");
		// The launching intent is kept because it is sent back later as the result data and read
		// again for the driver number on complaints.
		intent = getIntent();
		id_complaint_back = (Button) findViewById(R.id.id_complaint_back);
		post_complaint = (Button) findViewById(R.id.post_complaint);
		id_complaint = (EditText) findViewById(R.id.id_complaint);
		complaint_drivernu = (TextView) findViewById(R.id.complaint_drivernu);
		complaint_drivernu.setText(order.getOrderNu());
		star_bar = (RatingBar) findViewById(R.id.star_bar);
		tousu_rg = (RadioButton) findViewById(R.id.tousu_rg);
		// The group listener is attached a few lines later, so this initial check does not run
		// onCheckedChanged. skey keeps its starting value of 1 and the star row stays visible.
		tousu_rg.setChecked(true);
		pingjia_rg = (RadioButton) findViewById(R.id.pingjia_rg);
		satr_layout = (LinearLayout) findViewById(R.id.satr_layout);
		satr_layout.setVisibility(View.VISIBLE);
		radiogroup_rg = (RadioGroup) findViewById(R.id.radiogroup_rg);
		radiogroup_rg.setOnCheckedChangeListener(this);
		post_complaint.setOnClickListener(this);
		id_complaint_back.setOnClickListener(this);
		star_bar.setOnRatingBarChangeListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_complaint_back: // 返回
			finish();
			break;
		case R.id.post_complaint:
			String tel = util.getTelNumber();
			String remark = id_complaint.getText().toString();
			// The order number is read back from the TextView that onCreate filled from the
			// OrderEntity.
			String ordernu = complaint_drivernu.getText().toString().trim();
			if (remark.equals("") || remark.isEmpty()) {
				Toast.makeText(EvaluateActivity.this, "评价内容不能为空", Toast.LENGTH_SHORT).show();
			} else if (skey == 0) { // 投诉
				// The complaint goes out with the stored phone number and the driver number from
				// the order. No handler is passed, so this path shows no result dialog.
				new PostComplaint(EvaluateActivity.this).postComplaint(tel, remark,
						((OrderEntity) intent.getSerializableExtra("order")).getDrivernu());
			} else {
				// The evaluation request gets mHandler, whose what values 0 and 1 drive the
				// failure and success dialogs below.
				PostEvaluate poste = new PostEvaluate(EvaluateActivity.this,
						mHandler);
				poste.postEvaluate(remark,ordernu, Rating);
			}
			break;
		}

	}

	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			
			case 0:
				new AlertDialog.Builder(EvaluateActivity.this)
						.setTitle("系统提示！").setMessage("提交评价失败!")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// On failure the stored isPingjia flag is cleared and the activity
								// stays open, so the user can submit again.
								util.setIsPingjia(false);
							}

						}).create().show();
				break;
			case 1:
				new AlertDialog.Builder(EvaluateActivity.this)
						.setTitle("系统提示！").setMessage("提交评价成功!")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The extra is put on the launching intent, which setResult then
								// hands back to the caller with result code 3 before the activity
								// closes.
								intent.putExtra("resulat", "1");
								util.setIsPingjia(true);
								setResult(3, intent);
								EvaluateActivity.this.finish();
							}
						}).create().show();

				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The group's currently checked button is read here rather than checkedId; both name the
		// same button.
		int checkedButtonId = group.getCheckedRadioButtonId();
		switch (checkedButtonId) {
		case R.id.tousu_rg: // 投诉
			satr_layout.setVisibility(View.GONE);
			skey = 0;
			break;
		case R.id.pingjia_rg: // 评价
			satr_layout.setVisibility(View.VISIBLE);
			skey = 1;
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Stores every change, whether it came from the user or from code.
		Rating = rating;
	}

	@Override
	protected void onUserLeaveHint() {
		// Leaving by the Home key or the back key clears the stored okey flag before the
		// superclass call.
		util.setOkey(false);
		super.onUserLeaveHint();

	}

	@Override
	public void onBackPressed() {
		util.setOkey(false);
		super.onBackPressed();
	}
}
