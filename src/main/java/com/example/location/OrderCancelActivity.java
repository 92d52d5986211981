/*
 * Lets the user cancel an order whose number arrives in the "ordernu" intent extra. Tapping one of
 * three reason labels shows its text field and the submit label. Submitting asks for confirmation,
 * then CancelOrder sends the phone number, order number and combined reason text and reports back
 * to CancelOrderHandler. On success the stored order and driver preferences are reset to "0",
 * isget is set and the main screen opens; on failure an alert shows the returned message.
 */
package com.example.location;

import Tools.CancelOrder;
import Tools.SharePreferenceUtil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.baima.R;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class  OrderCancelActivity extends Activity implements OnClickListener{
	SharePreferenceUtil util;
	private Button back_btn;
	private TextView ordernum_tv;
	private TextView text_one;
	private TextView text_two;
	private TextView text_there;
	private EditText edit_one;
	private EditText edit_two;
	private EditText edit_there;
	private TextView arrived_txt;
	/**
	 * Holds the label text of the last tapped reason and stays null until one is tapped.
	 */
	private String cancelWhy=null;
	private String ordernu=null;
	MyApplication mapp;
	CancelOrderHandler cohd=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		  ApplicationInfo info = this.getApplicationInfo();
	        if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
	                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
	                        .detectDiskReads().detectDiskWrites().detectNetwork()
	                        .penaltyLog().build());
	                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
	                        .detectLeakedSqlLiteObjects().penaltyLog()
	                        .penaltyDeath().build());
	        }
		setContentView(R.layout.ordercancel_layout);
		ordernu=getIntent().getStringExtra("ordernu");
		MyApplication.getInstance().addActivity(this);
		mapp=(MyApplication)getApplication();
		cohd=new CancelOrderHandler();
		util=new SharePreferenceUtil(this, "saveUser");
         back_btn=(Button)findViewById(R.id.back_btn);
        ordernum_tv=(TextView)findViewById(R.id.ordernum_tv);
        // Shows the incoming order number; the submit step reads it back from this view.
        ordernum_tv.setText(ordernu);
         text_one=(TextView)findViewById(R.id.text_one);
         text_two=(TextView)findViewById(R.id.text_two);
         text_there=(TextView)findViewById(R.id.text_there);
         edit_one=(EditText)findViewById(R.id.edit_one);
         edit_two=(EditText)findViewById(R.id.edit_two);
         edit_there=(EditText)findViewById(R.id.edit_there);
         arrived_txt=(TextView)findViewById(R.id.arrived_txt);
         back_btn.setOnClickListener(this);
         text_one.setOnClickListener(this);
         text_two.setOnClickListener(this);
         text_there.setOnClickListener(this);
         arrived_txt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
				switch (v.getId()) {
				case R.id.back_btn:
					finish();
					break;
				case R.id.text_one:
					// The three reason cases differ only in which field is made visible and which
					// label text becomes cancelWhy.
					edit_one.setVisibility(View.VISIBLE);
					edit_two.setVisibility(View.GONE);
					edit_there.setVisibility(View.GONE);
					arrived_txt.setVisibility(View.VISIBLE);
					cancelWhy=text_one.getText().toString();
					break;
				case R.id.text_two:
					edit_one.setVisibility(View.GONE);
					edit_two.setVisibility(View.VISIBLE);
					edit_there.setVisibility(View.GONE);
					arrived_txt.setVisibility(View.VISIBLE);
					cancelWhy=text_two.getText().toString();
					break;
				case R.id.text_there:
					edit_one.setVisibility(View.GONE);
					edit_two.setVisibility(View.GONE);
					edit_there.setVisibility(View.VISIBLE);
					arrived_txt.setVisibility(View.VISIBLE);
					cancelWhy=text_there.getText().toString();
					break;
				case R.id.arrived_txt:
					// The handler is stored on the application and also passed to CancelOrder
					// below. For example, label "A" with the first field holding "late" gives
					// "Alate". If cancelWhy is still null, string concatenation puts "null" at the
					// start.
					mapp.setMcohd(cohd);
					// Only the selected reason's field is shown, and only its text goes with the label.
					final String why=cancelWhy+(edit_one.getVisibility()==View.VISIBLE?edit_one.getText():"")
							+(edit_two.getVisibility()==View.VISIBLE?edit_two.getText():"")+(edit_there.getVisibility()==View.VISIBLE?edit_there.getText():"");
					// Nothing is sent until the user presses the positive button; the negative
					// button only closes the dialog.
					new AlertDialog.Builder(this)
					.setTitle("系统提示！")
					.setMessage("确认要取消此订单!")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CancelOrder uporder=new CancelOrder(OrderCancelActivity.this);
							uporder.updaOrder(util.getTelNumber(), ordernum_tv.getText().toString(), why,cohd);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create().show();
					break;
				}
	}
	 public class CancelOrderHandler extends Handler{
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0://取消订单成功
			    	new AlertDialog.Builder(OrderCancelActivity.this)
					.setTitle("系统提示！")
					.setMessage("您的订单已成功取消!")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Resets the stored order number, driver data and both coordinate
							// pairs to "0" and sets isget true, then opens MainActivity and
							// finishes this screen.
							util.setOrdernu("0");
							util.setDriimg("0");
							util.setDriLatitude("0");
							util.setDritel("0");
							util.setDriverId("0");
							util.setDriLongitude("0");
							util.setLonglatitude("0");
							util.setLonglongitude("0");
							util.setIsget(true);
							Intent intent=new Intent();
							intent.setClass(OrderCancelActivity.this, MainActivity.class);
							startActivity(intent);
							finish();
						}
					}).create().show();
					break;
				case 1://取消订单失败
					// The object sent with what 1 is shown in front of the failure text; any other
					// what value is ignored.
					new AlertDialog.Builder(OrderCancelActivity.this)
					.setTitle("系统提示！")
					.setMessage(msg.obj+"取消订单失败！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create().show();
					break;
				}
	}}
	@Override
	protected void onUserLeaveHint() {
		// Okey is cleared when the user leaves with home or back, as on the other screens.
		util.setOkey(false);
		super.onUserLeaveHint();
	}

	@Override
	public void onBackPressed() {
		util.setOkey(false);
		super.onBackPressed();
	}
}
