/*
 * Shows one driver's profile, passed in as a serialized Driver extra, along with the comments left
 * about that driver. onCreate binds the views, starts loading comments through getDate, and then
 * fills the profile with intDate, which also stores the driver's ID in the "saveUser" preferences.
 * The call button opens CallDriverActivity when the stored online flag is set and LoginActivity
 * when it is not. Leaving by the Home key or the back key clears the stored okey flag.
 */
package com.example.location;

import MyMessage.Driver;

import Tools.DriverDB;
import Tools.GetDriverRemark;
import Tools.SharePreferenceUtil;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.adapter.PingJiaAdaper;
import com.example.baima.R;
import com.example.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车主详情页面
 *
 */
@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DriverDetailActivity extends Activity implements OnClickListener {

	private CircleImageView driver_imsg;
	private RatingBar driver_star;
	private Button driver_detail_back_btn;
	private TextView title_text;
	private TextView drivernu_text;
	private TextView haopinlv_tv;
	private TextView fuwu_tv;
	private TextView jialing_tv;
	private TextView call_now_tv;
	private ListView pinjia_list;
	private TextView tel_text;
	private PingJiaAdaper pingjiaadaper;
	private List<HashMap<String, String>> list;
	private TextView juli_tv; // 距离

	private Button complaint_tv;
	SharePreferenceUtil util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationInfo appInfo = getApplicationInfo();
		int appFlags = appInfo.flags;
		// StrictMode is set up only in debuggable builds. The VM policy uses penaltyDeath, so in
		// those builds a leaked SQLite object kills the process instead of only being logged.
		if ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		setContentView(R.layout.driver_detail);

		Intent intent = getIntent();
		Bundle ex = intent.getExtras();
		// The activity must be started with extras holding a Serializable under "driver"; without
		// extras, ex is null and this line throws.
		Driver dr = (Driver) ex.getSerializable("driver");

		util = new SharePreferenceUtil(this, "saveUser");

		driver_imsg = (CircleImageView) findViewById(R.id.driver_imsg);
		driver_star = (RatingBar) findViewById(R.id.driver_star);

		driver_detail_back_btn = (Button) findViewById(R.id.driver_detail_back_btn);
		title_text = (TextView) findViewById(R.id.title_text);
		drivernu_text = (TextView) findViewById(R.id.drivernu_text);
		haopinlv_tv = (TextView) findViewById(R.id.haopinlv_tv);
		fuwu_tv = (TextView) findViewById(R.id.fuwu_tv);
		jialing_tv = (TextView) findViewById(R.id.jialing_tv);
		call_now_tv = (TextView) findViewById(R.id.call_now_tv);
		pinjia_list = (ListView) findViewById(R.id.pinjia_list);
		tel_text = (TextView) findViewById(R.id.tel_text);
		// The adapter starts with the rows getDate reads from the local DriverDB. Remark rows
		// fetched later by GetDriverRemark are handed to the adapter's intDate through the handler
		// in getDate.
		pingjiaadaper = new PingJiaAdaper(this, getDate());

		pinjia_list.setAdapter(pingjiaadaper);

		juli_tv = (TextView) findViewById(R.id.juli_tv);

		complaint_tv = (Button) findViewById(R.id.complaint_tv);
		call_now_tv.setOnClickListener(this);
		driver_detail_back_btn.setOnClickListener(this);
		complaint_tv.setOnClickListener(this);
		// The complaint button gets this activity as listener but is then hidden, and onClick has
		// no case for its ID.
		complaint_tv.setVisibility(View.GONE);
		intDate(dr);

	}

	@SuppressLint("NewApi")
	public void intDate(Driver dr) {
		// Only the first character of the name is shown, followed by 师傅, so the name 王五 gives the
		// title 王师傅. An empty name makes substring throw.
		title_text.setText(dr.getName().substring(0, 1) + "师傅");
		tel_text.setText(dr.getTelNumber());
		juli_tv.setText(dr.getDistance() + "公里");
		drivernu_text.setText(dr.getUid());
		// A state of "5" detaches the click listener and swaps in the bbb_no background, so
		// tapping the call button does nothing. Any other state reattaches this activity as
		// listener with the bbb background.
		if (dr.getIsState().equals("5")) {
			call_now_tv.setOnClickListener(null);
			call_now_tv.setBackgroundResource(R.drawable.bbb_no);
		} else {
			call_now_tv.setOnClickListener(this);
			call_now_tv.setBackgroundResource(R.drawable.bbb);
		}
		util.setDriverId(dr.getUid()); //记录司机ID
		// An empty dengji gives zero stars. Otherwise it is parsed as a number, so "4.5" shows
		// four and a half stars, and a non-numeric value throws NumberFormatException.
		if (dr.getDengji().equals("") || dr.getDengji().isEmpty()) {
			driver_star.setRating(0);
		} else {
			driver_star.setRating((float) Double.parseDouble(dr.getDengji()));
		}
		// The positive-rate text is fixed at 0% and is not taken from the Driver.
		haopinlv_tv.setText("0%");
		fuwu_tv.setText(dr.getFuwu() + "次");
		jialing_tv.setText(dr.getJialing() + "年");
	}

	/*
	 * 获取车主评价
	 */
	private List<HashMap<String, String>> getDate() {
		list = new ArrayList<HashMap<String, String>>();
		GetDriverRemark getdriverremark = new GetDriverRemark(this);
		// Only messages whose what is 99 are handled. Their obj is cast to the list of remark maps
		// and passed to the adapter that onCreate assigned.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 99:
					pingjiaadaper.intDate(DriverDetailActivity.this,
							(List<HashMap<String, String>>) msg.obj);
					break;
				}
			}
		};
		getdriverremark.getDriverRemark(util.getDriverId(), handler);
        // The returned list comes from the local DriverDB for the stored driver ID, separately
        // from the network request started just above.
        DriverDB driver = new DriverDB(this);
        list = driver.getEvaluate(util.getDriverId());
        return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.driver_detail_back_btn:
			finish();
			break;
		case R.id.call_now_tv:
			// Online users go straight to CallDriverActivity, and everyone else is sent to
			// LoginActivity. Neither intent carries the driver.
			if (util.getIsOnline() == true) {
				Intent intent = new Intent();
				intent.setClass(DriverDetailActivity.this,
						CallDriverActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(DriverDetailActivity.this, LoginActivity.class);
				startActivity(intent);
			}

			break;
		default:
			break;
		}
	}

	public void intlDate() {

	}

	/**
	 * 捕获home键
	 */

	@Override
	protected void onUserLeaveHint() {
		// The okey flag is cleared before the superclass call, here on the Home-key path and below
		// on the back-key path.
		util.setOkey(false);
		super.onUserLeaveHint();

	}

	/**
	 * 捕获返回键
	 */
	@Override
	public void onBackPressed() {
		util.setOkey(false);
		super.onBackPressed();
	}
}
