/*
 * Lets the user type advice and send it together with the phone number kept in the "saveUser"
 * preferences. onCreate sets up the window and layout and routes both buttons to onClick. In
 * onClick, back finishes the screen and send hands the text to PostAdvice. Pressing Back or
 * leaving for another app clears the shared okey flag before the default behaviour runs.
 */
package com.example.location;

import Tools.PostAdvice;
import Tools.SharePreferenceUtil;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.example.baima.R;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class AdviceActivity extends Activity implements OnClickListener{
	private Button id_advice_back,post_advice;
	private EditText id_advice;
	private SharePreferenceUtil util;
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除默认的标题栏  			
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		// 调试版本下开启StrictMode检测
		ApplicationInfo appInfo = this.getApplicationInfo();
		int appFlags = appInfo.flags;
		// FLAG_DEBUGGABLE is set only in debuggable builds, so release builds skip both policies.
		// In debug builds, the VM policy's penaltyDeath ends the process when a leaked SQLite
		// object is detected.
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
		// Must come after requestWindowFeature, which is rejected once content has been set.
		setContentView(R.layout.advice);
		util=new SharePreferenceUtil(this, "saveUser");
		id_advice_back=(Button) findViewById(R.id.id_advice_back);
		post_advice=(Button) findViewById(R.id.post_advice);
		id_advice=(EditText) findViewById(R.id.id_advice);
		
		post_advice.setOnClickListener(this);
		id_advice_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.id_advice_back:
			finish();
			break;
		case R.id.post_advice:
			String remark=id_advice.getText().toString();
			PostAdvice postadvice=new PostAdvice(this);
			
			// The remark is sent exactly as typed, including empty text; nothing is checked before
			// posting.
			postadvice.postAdvice(util.getTelNumber(), remark);		
			break;
		default:
			break;
		}

	}
	
	
	
	
	@Override
	protected void onUserLeaveHint() {
		// Home or a switch to another app clears okey the same way onBackPressed does for Back.
		util.setOkey(false);
		super.onUserLeaveHint();
	}
	@Override
	public void onBackPressed() {		
		util.setOkey(false);
		super.onBackPressed();
	}

}
