/*
 * Order form for booking a named driver, using the same calldriver layout as CallActivity.
 * onCreate prefills the address, phone and saved driver id, relabels the submit text and swaps
 * which layout rows are visible. onClick steps the driver count within 1 to 4, opens
 * YouhuiActivity for a coupon, and submits through PostOrder. onRestart shows any coupon stored in
 * the meantime, and Back or leaving the app clears the okey flag.
 */
package com.example.location;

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
public class CallDriverActivity extends Activity implements OnClickListener {
	private TextView num_text,call_zuijin_imsg,youhui_num_text;
	private EditText address_num_text,deiver_num_text,tel_num_text;
	private ImageView sub_imsg,add_imsg;
	private Button call_back_btn;
	private LinearLayout driver_num_layout,driver_num;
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
		// Overrides the layout's default label for the submit text on this screen.
		call_zuijin_imsg.setText("立即预约");
		youhui_num_text=(TextView) findViewById(R.id.youhui_num_text);
		
		
		address_num_text=(EditText) findViewById(R.id.address_num_text);
		deiver_num_text=(EditText) findViewById(R.id.deiver_num_text);
		// A stored long address of "0" means none, so the short address is shown; otherwise the
		// long address wins.
		if(util.getLongaddress().equals("0")){
			address_num_text.setText(util.getAddress());
		}else{
			address_num_text.setText(util.getLongaddress());
		}
		
		// Prefills the driver id saved in preferences; the user can edit it before it is sent on
		// submit.
		deiver_num_text.setText(util.getDriverId());
		
		call_back_btn=(Button) findViewById(R.id.call_back_btn);
		
		tel_num_text=(EditText) findViewById(R.id.tel_num_text);
		tel_num_text.setText(util.getTelNumber());
		
		driver_num_layout=(LinearLayout) findViewById(R.id.driver_num_layout);
		// Shows the driver id row and hides driver_num_layout. drivercount is still read from
		// num_text when the order is submitted.
		driver_num=(LinearLayout) findViewById(R.id.driver_num);
		driver_num.setVisibility(View.VISIBLE);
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
			// Clamped at 1: from 2 it shows 1, and from 1 sub is 0, so "1" is written back.
			// Non-integer text makes parseInt throw.
			int sub=Integer.parseInt(num_text.getText().toString().trim())-1;
			if(sub>0){
				num_text.setText(String.valueOf(sub));
			}else{
				num_text.setText("1");
			}	
			break;
		case R.id.add_imsg:
			// Upper bound 4: at 4, sum becomes 5 and the displayed count stays unchanged.
			int sum=Integer.parseInt(num_text.getText().toString().trim())+1;
			
			if(sum<=4){
				num_text.setText(String.valueOf(sum));
			}	
			break;
		case R.id.youhui_num_text:
			// Saves this view's id before opening the coupon screen; the result returns only
			// through util.getYouhui().
			util.setin(R.id.youhui_num_text);
			Intent intent=new Intent();
			intent.setClass(this, YouhuiActivity.class);
			startActivity(intent);
			break;
		case R.id.call_zuijin_imsg: //点击预订	
			String address=address_num_text.getText().toString();
			String mobilenu=tel_num_text.getText().toString().trim();
			// Read from preferences, so it is whatever YouhuiActivity last stored, possibly "0".
			String couponcode=util.getYouhui();
			String drivercount=num_text.getText().toString().trim();
			
			PostOrder postorder=new PostOrder(this);
			// The driver id text is sent as the driver to order, with order type "1".
			String drivernu=deiver_num_text.getText().toString().trim();
			String ordertype="1";
			postorder.postOrder(address, mobilenu, couponcode, drivercount, drivernu, ordertype);			
			break;
			
		default:
			break;
		}
	}	

	
	
	@Override
	protected void onRestart() {
		super.onRestart();		
		// Called when coming back from YouhuiActivity or another stop. Only a coupon value other
		// than "0" is written into the view.
		if(!util.getYouhui().equals("0")){
			youhui_num_text.setText(util.getYouhui());
		}	
	
	}	
	
	@Override
	protected void onUserLeaveHint() {
		// Clears okey when the app is left via Home or a switch, matching onBackPressed.
		util.setOkey(false);
		super.onUserLeaveHint();
	}
	@Override
	public void onBackPressed() {		
		util.setOkey(false);
		super.onBackPressed();
	}
	

}
