/*
 * Form for complaining about or rating the driver whose id arrives in the launching intent. A
 * radio group switches between complaint mode and rating mode; the mode is kept in skey, and the
 * star layout is hidden or shown to match. The rating bar's latest value is kept in Rating.
 * Submitting posts the stored phone number, the typed remark and the driver id through
 * PostComplaint, and Back or leaving the app clears the shared okey flag.
 */
package com.example.location;

import Tools.PostComplaint;
import Tools.SharePreferenceUtil;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.baima.R;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ComplaintActivity extends Activity implements OnClickListener ,RadioGroup.OnCheckedChangeListener,RatingBar.OnRatingBarChangeListener{
	private Button id_complaint_back,post_complaint;
	/**
	 * Latest value reported by the rating bar; starts at 0 and is overwritten on every change.
	 */
	private float Rating = 0;
	private EditText id_complaint;
	private SharePreferenceUtil util;
	private RatingBar star_bar ;
	private RadioButton tousu_rg,pingjia_rg;
	private LinearLayout satr_layout;
	private TextView complaint_drivernu;
	private RadioGroup radiogroup_rg;
	/**
	 * Mode set by the radio group: 0 while the complaint option is checked, 1 while the rating
	 * option is checked.
	 */
	private int skey=0;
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
		setContentView(R.layout.complaint);
		
		util=new SharePreferenceUtil(this, "saveUser");
		
		
		
        // Read from the "drivernu" extra, so it is null when the launching intent omits that
        // extra.
        String driverid=getIntent().getStringExtra("drivernu");
		
		id_complaint_back=(Button) findViewById(R.id.id_complaint_back);
		post_complaint=(Button) findViewById(R.id.post_complaint);
		id_complaint=(EditText) findViewById(R.id.id_complaint);
		
		complaint_drivernu=(TextView) findViewById(R.id.complaint_drivernu);
		complaint_drivernu.setText(driverid);
		
		star_bar = (RatingBar) findViewById(R.id.star_bar);
		tousu_rg=(RadioButton) findViewById(R.id.tousu_rg);
		// Checked before the listener is attached at the radio group, so onCheckedChanged does not
		// fire for this initial state; skey already starts at 0 to match it.
		tousu_rg.setChecked(true);
		pingjia_rg=(RadioButton) findViewById(R.id.pingjia_rg);
		satr_layout=(LinearLayout) findViewById(R.id.satr_layout);
		
		radiogroup_rg=(RadioGroup) findViewById(R.id.radiogroup_rg);
		
		radiogroup_rg.setOnCheckedChangeListener(this);
		
		post_complaint.setOnClickListener(this);
		id_complaint_back.setOnClickListener(this);
		star_bar.setOnRatingBarChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.id_complaint_back:
			finish();
			break;
		case R.id.post_complaint: //提交数据
			String telnum=util.getTelNumber();
			String remark=id_complaint.getText().toString();
			String driverid=complaint_drivernu.getText().toString().trim();
			// Posts only in complaint mode; with skey 1 the submit click does nothing here.
			if(skey==0){
				PostComplaint post=new PostComplaint(this);
				post.postComplaint(telnum, remark, driverid);
			}	
			break;		
		default:
			break;
		}

	}
	//RadioGroup的响应方法
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 // Uses the group's current checked id. Any other id, such as -1 after the group is
		 // cleared, falls to default and leaves skey and the layout unchanged.
		 int radioButtonId = group.getCheckedRadioButtonId(); 
		 switch(radioButtonId){
		 case R.id.tousu_rg:
			 satr_layout.setVisibility(View.GONE);
			 skey=0;
			 break;
		 case R.id.pingjia_rg:
			 satr_layout.setVisibility(View.VISIBLE);
			 skey=1;
			 break;
			 default :
				 break;
		 }
	}	
	
	
	
	//RatingBar的响应事件
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
		Rating = rating;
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
