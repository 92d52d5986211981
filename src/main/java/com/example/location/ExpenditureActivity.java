/*
 * Shows two lists for the phone number stored in "saveUser": score records under the left tab and
 * spending records under the right tab. Each tab change shows the loading dialog, builds a new
 * adapter around the list returned by getDate, and sets it on the same ListView. getDate returns
 * an empty list at once and starts an HTTP GET. Its callback parses the JSON, fills defaults for
 * blank fields, passes the rows to the adapter field matching the type, then sets that field to
 * null. Every callback path, success or failure, dismisses the loading dialog.
 */
package com.example.location;

import Tools.CustomProgressDialog;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.example.adapter.ExpenditureAdaper;
import com.example.adapter.JiFenAdaper;
import com.example.baima.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消费流水、 积分流水
 * 
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ExpenditureActivity extends Activity implements OnClickListener {

	private Button expenditure_back_btn;
	private ListView expenditure_list_id;
	private JiFenAdaper jifenAdaper;
	private ExpenditureAdaper expenditureAdaper;
	private RadioButton radio_left;
	private RadioButton radio_right;
	private SharePreferenceUtil util;
	private RadioGroup radio_group_view;
	CustomProgressDialog dialog;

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

	    setContentView(R.layout.expenditure_list);

		// One dialog serves the whole screen. It is shown here for the first load and again on
		// each tab change.
		dialog = new CustomProgressDialog(this, "正在加载中...",
				R.anim.frame);
		dialog.show();

		util = new SharePreferenceUtil(this, "saveUser");
		expenditure_back_btn = (Button) findViewById(R.id.expenditure_back_btn);

		expenditure_list_id = (ListView) findViewById(R.id.expenditure_list_id);

		// The callback started by getDate later reads jifenAdaper, so this field must hold the new
		// adapter by the time the response is handled.
		jifenAdaper = new JiFenAdaper(this, getDate(1));
		expenditure_list_id.setAdapter(jifenAdaper);
		expenditure_back_btn.setOnClickListener(this);
		radio_left = (RadioButton) findViewById(R.id.radio_left);
		// The button is checked before the group listener is attached, so this does not trigger a
		// second request for the score list.
		radio_left.setChecked(true);
		radio_right = (RadioButton) findViewById(R.id.radio_right);

		radio_group_view = (RadioGroup) findViewById(R.id.radio_group_view);
		radio_group_view
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						try {
							// The catch below only logs, so if anything here throws, the dialog
							// stays shown.
							dialog.show();
							switch (checkedId) {
							case R.id.radio_left: // 积分流水
								jifenAdaper = new JiFenAdaper(
										ExpenditureActivity.this, getDate(1));
								expenditure_list_id
										.setAdapter(ExpenditureActivity.this.jifenAdaper);
								break;
							case R.id.radio_right: // 消费流水
								expenditureAdaper = new ExpenditureAdaper(
										ExpenditureActivity.this, getDate(0));
								expenditure_list_id.setAdapter(expenditureAdaper);
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	
	}

	/*
	 * 数据源
	 */
	private List<HashMap<String, String>> getDate(int type) {
		// This list is returned empty. The callback builds its own list of the same name and hands
		// that one to the adapter instead.
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		String url;
		// Type 1 requests score records and any other value requests spending records. Both URLs
		// carry the stored phone number as mobilenu.
		if(type ==1 ){
			//积分流水
			url = MyApplication.getServer() + "GetMemberScore" +
					"/mobilenu="+util.getTelNumber()+"/score=0/types=3/ordernu=0/code=0";
		}else {	
			//消费流水
			url = MyApplication.getServer() + "GetMemConsumption/mobilenu="+util.getTelNumber();
		}

		FinalHttp http = new FinalHttp();
		http.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
			}

			@SuppressLint("NewApi")
			@Override
			public void onSuccess(Object jsonObject) {
				super.onSuccess(jsonObject);
				String json = jsonObject.toString();
				JSONObject jsonObjs = null;
				try {
					List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
					jsonObjs = new JSONObject(json);
					// get returns the raw JSON value, so only the string "1" passes. A numeric 1
					// comes back as an Integer, does not equal the string, and sends control to
					// the dismiss-only branch.
					if (jsonObjs.get("status").equals("1")) {
						JSONArray jsonarray = jsonObjs.getJSONArray("data");
						if (jsonarray.length() > 0) {
							for (int i = 0; i < jsonarray.length(); i++) {
								HashMap<String, String> hm = new HashMap<String, String>();
								JSONObject jsonObj = jsonarray.getJSONObject(i);
								if(type ==1){
									String Begintime = jsonObj.getString("Begintime");
									String Ordernu = jsonObj.getString("Ordernu");
									String Score = jsonObj.getString("Score");
									// An empty value, the text null, or a single space all count
									// as missing. For example, a Score of "null" is stored as "0",
									// a blank Begintime becomes 0000-00-00 00:00:00, and a blank
									// Ordernu becomes "0".
									if (Score.equals("") || Score.isEmpty()|| Score.equals("null") || Score.equals(" ")) {
										Score = "0";
									}
									if (Begintime.equals("") || Begintime.isEmpty()|| Begintime.equals("null") || Begintime.equals(" ")){
										Begintime ="0000-00-00 00:00:00";
									}
									if(Ordernu.equals("") || Ordernu.isEmpty()|| Ordernu.equals("null") || Ordernu.equals(" ")){
										Ordernu ="0";
									}
									hm.put("Begintime", Begintime);
									hm.put("Ordernu", Ordernu);
									hm.put("Score", Score);
									list.add(hm);
								}else {
									// Missing Money becomes "0" by the same rule, while Time is
									// copied as received.
									String Money = jsonObj.getString("Money");
									if (Money.equals("") || Money.isEmpty()|| Money.equals("null") || Money.equals(" ")) {
										Money = "0";
									}
									String Time = jsonObj.getString("Time");
									hm.put("Money", Money);
									hm.put("Time", Time);
									list.add(hm);
								}
					
							}
						}
						// 适配器
						if (type == 1) {
							// The field is cleared after the rows are delivered, so each adapter
							// receives data once. The next tab change builds a fresh adapter and
							// assigns the field again.
							jifenAdaper.intDate(ExpenditureActivity.this, list);			
							jifenAdaper = null;
						} else {
							expenditureAdaper.intDate(ExpenditureActivity.this, list);
							expenditureAdaper = null;
						}
						dialog.dismiss();
					} else {
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
					dialog.dismiss();
				}
			}
		});

		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.expenditure_back_btn:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onUserLeaveHint() {
		// Leaving by the Home key or the back key clears the stored okey flag before the
		// superclass call.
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
