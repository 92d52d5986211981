/*
 * Order form on the shared calldriver layout that also prefills date and time fields from
 * MyDate.getDateEN(). onCreate fills the address and phone from preferences, splits the formatted
 * date into five editable fields and hides the driver-count row. Submission through PostOrder uses
 * driver number "0" and order type "2", the coupon code stored in preferences and the count in
 * num_text. onRestart picks up a coupon chosen in YouhuiActivity, and Back or leaving the app
 * clears okey.
 */
package com.example.location;

import MyMessage.MyDate;

import Tools.PostOrder;
import Tools.SharePreferenceUtil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baima.R;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CallDriverNowActivity extends Activity implements OnClickListener {
	private TextView num_text,call_zuijin_imsg,youhui_num_text;
	private EditText address_num_text,tel_num_text,address_time_year,address_time_month,address_time_date,address_time_time,address_time_fen;
	private ImageView sub_imsg,add_imsg;
	private Button call_back_btn;
	private LinearLayout driver_num_layout;
	private SharePreferenceUtil util;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除默认的标题栏  			
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		// 调试版本下开启StrictMode检测
		ApplicationInfo appInfo = this.getApplicationInfo();
		int appFlags = appInfo.flags;
		if ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
			.detectDiskReads()
			.detectDiskWrites()
			.detectNetwork()
			.penaltyLog()
			.build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
			.detectLeakedSqlLiteObjects()
			.penaltyLog()
			.penaltyDeath()
			.build());
		}
		setContentView(R.layout.calldriver);
		util=new SharePreferenceUtil(this, "saveUser");
		
		//初始化控件
		num_text=(TextView) findViewById(R.id.num_text);
		sub_imsg=(ImageView) findViewById(R.id.sub_imsg);
		add_imsg=(ImageView) findViewById(R.id.add_imsg);
		call_zuijin_imsg=(TextView) findViewById(R.id.call_zuijin_imsg);
		// Replaces the layout's default submit label for this screen.
		call_zuijin_imsg.setText("立即预约");
		youhui_num_text=(TextView) findViewById(R.id.youhui_num_text);
		
		
		
		address_num_text=(EditText) findViewById(R.id.address_num_text);
		// A stored long address equal to "0" is treated as missing, so the short address fills the
		// field instead.
		if(util.getLongaddress().equals("0")){
			address_num_text.setText(util.getAddress());
		}else{
			address_num_text.setText(util.getLongaddress());
		}
		
		call_back_btn=(Button) findViewById(R.id.call_back_btn);
		
		tel_num_text=(EditText) findViewById(R.id.tel_num_text);
		tel_num_text.setText(util.getTelNumber());
		
		address_time_year=(EditText) findViewById(R.id.address_time_year);
		address_time_month=(EditText) findViewById(R.id.address_time_month);
		address_time_date=(EditText) findViewById(R.id.address_time_date);
		address_time_time=(EditText) findViewById(R.id.address_time_time);
		address_time_fen=(EditText) findViewById(R.id.address_time_fen);
		// Must run after the five time fields are looked up, since setDate writes into all of
		// them.
		setDate();
		
		driver_num_layout=(LinearLayout) findViewById(R.id.driver_num_layout);
		// Hides the count row, but num_text keeps its value and is still sent as drivercount.
		driver_num_layout.setVisibility(View.GONE);
		
		//注册控件点击事件
		add_imsg.setOnClickListener(this);
		sub_imsg.setOnClickListener(this);
		call_back_btn.setOnClickListener(this);
		call_zuijin_imsg.setOnClickListener(this);
		youhui_num_text.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_back_btn:
			finish();
			break;
			
		case R.id.sub_imsg:
			// Floor of 1: a count of 1 gives sub 0, so "1" is written back instead of 0.
			int sub=Integer.parseInt(num_text.getText().toString().trim())-1;
			if(sub>0){
				num_text.setText(String.valueOf(sub));
			}else{
				num_text.setText("1");
			}	
			break;
		case R.id.add_imsg:
			int sum=Integer.parseInt(num_text.getText().toString().trim())+1;			
			// Ceiling of 4: a count of 4 gives sum 5, which is ignored.
			if(sum<=4){
				num_text.setText(String.valueOf(sum));
			}	
			break;
		case R.id.youhui_num_text:
			// Records the calling view's id in preferences, then opens YouhuiActivity; onRestart
			// later shows the stored coupon.
			util.setin(R.id.youhui_num_text);
			Intent intent=new Intent();
			intent.setClass(this, YouhuiActivity.class);
			startActivity(intent);
			break;
		case R.id.call_zuijin_imsg: //点击预订			
			String address=address_num_text.getText().toString();
			String mobilenu=tel_num_text.getText().toString().trim();
			// The coupon comes from preferences, so it can still be "0" if none was stored.
			String couponcode=util.getYouhui();
			String drivercount=num_text.getText().toString().trim();
			PostOrder postorder=new PostOrder(this);
			String drivernu="0";
			String ordertype="2";
			postorder.postOrder(address, mobilenu, couponcode, drivercount, drivernu, ordertype);			
			break;
			
		default:
			break;
		}
	}	

	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		// Only a stored coupon other than "0" overwrites the coupon view; "0" leaves the existing
		// text.
		if(!util.getYouhui().equals("0")){
			youhui_num_text.setText(util.getYouhui());
		}
	}
	
	
	/**
	 * Slices the string by fixed positions, so it needs the pattern YYYY-MM-DD HH:MM at the start,
	 * with at least 16 characters. Year comes from positions 0 to 3, month from 5 to 6, day from 8
	 * to 9, hour from 11 to 12 and minute from 14 to 15. A shorter string makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public void setDate(){
		String da=MyDate.getDateEN();
		address_time_year.setText(da.substring(0, 4));
		address_time_month.setText(da.substring(5, 7));
		address_time_date.setText(da.substring(8, 10));
		address_time_time.setText(da.substring(11, 13));
		address_time_fen.setText(da.substring(14, 16));
				
	}
	
	@Override
	protected void onUserLeaveHint() {
		// Leaving via Home or an app switch clears okey, as Back does.
		util.setOkey(false);
		super.onUserLeaveHint();
	}
	@Override
	public void onBackPressed() {		
		util.setOkey(false);
		super.onBackPressed();
	}
	

}
