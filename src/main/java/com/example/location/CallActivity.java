/*
 * Order form for booking drivers without naming a specific one. onCreate prefills the address and
 * phone from the shared "saveUser" preferences. onClick handles the back button, a driver-count
 * stepper held between 1 and 4, the coupon picker and submission through PostOrder. The coupon is
 * chosen in YouhuiActivity and reaches this screen only through preferences, which onRestart reads
 * back into the coupon view. Back and leave-app events clear the okey flag.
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
public class CallActivity  extends Activity implements OnClickListener {
	private TextView num_text,call_zuijin_imsg,youhui_num_text;
	private EditText address_num_text,tel_num_text;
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
		youhui_num_text=(TextView) findViewById(R.id.youhui_num_text);
		
		
		
		address_num_text=(EditText) findViewById(R.id.address_num_text);
		// A stored long address of "0" counts as absent, so the field falls back to the short
		// address; any other value is shown instead.
		if(util.getLongaddress().equals("0")){
			address_num_text.setText(util.getAddress());
		}else{
			address_num_text.setText(util.getLongaddress());
		}
		
		call_back_btn=(Button) findViewById(R.id.call_back_btn);
		
		tel_num_text=(EditText) findViewById(R.id.tel_num_text);
		tel_num_text.setText(util.getTelNumber());
		
		driver_num_layout=(LinearLayout) findViewById(R.id.driver_num_layout);
		
		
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
			// Decrements but never below 1: from 3 it shows 2, and from 1 sub is 0, so the text is
			// reset to "1". Text that is not an integer makes parseInt throw
			// NumberFormatException.
			int sub=Integer.parseInt(num_text.getText().toString().trim())-1;
			if(sub>0){
				num_text.setText(String.valueOf(sub));
			}else{
				num_text.setText("1");
			}
			
			break;
		case R.id.add_imsg:
			// Caps the count at 4: from 3 it shows 4, and from 4 sum is 5, so the text is left
			// unchanged.
			int sum=Integer.parseInt(num_text.getText().toString().trim())+1;
			
			if(sum<=4){
				num_text.setText(String.valueOf(sum));
			}	
			break;
		case R.id.youhui_num_text:
			// Stores this view's id in preferences before opening YouhuiActivity. The chosen
			// coupon is read back from preferences in onRestart.
			util.setin(R.id.youhui_num_text);
			Intent intent=new Intent();
			intent.setClass(this, YouhuiActivity.class);
			startActivity(intent);
			break;
		case R.id.call_zuijin_imsg: //点击预订			
			String address=address_num_text.getText().toString();
			String mobilenu=tel_num_text.getText().toString().trim();
			// Taken from preferences rather than the coupon view, so it can be "0", the value
			// onRestart treats as unset.
			String couponcode=util.getYouhui();
			String drivercount=num_text.getText().toString().trim();
			PostOrder postorder=new PostOrder(this);
			// No driver is named here, so the driver number is "0" and the order type is "2".
			// CallDriverActivity sends a typed driver id with type "1".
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
		
		// Runs on return from a stopped state, for example after YouhuiActivity closes. A stored
		// coupon other than "0" replaces the view's text; "0" keeps the current text.
		if(!util.getYouhui().equals("0")){
			youhui_num_text.setText(util.getYouhui());
		}
		
		
		
		
	}
	
	@Override
	protected void onUserLeaveHint() {
		util.setOkey(false);
		super.onUserLeaveHint();
	}
	@Override
	public void onBackPressed() {		
		util.setOkey(false);
		super.onBackPressed();
	}
	

}
