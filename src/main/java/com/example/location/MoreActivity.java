/*
 * Shows a settings-style screen that displays the installed app version, opens the help and
 * offline-map screens, runs the Baidu auto-update check and, for a signed-in user, logs out.
 * Logout calls the server's GetMemberOut path with the stored phone number. Only when the JSON
 * reply has status "1" does it delete the user's stored orders, clear the online and start flags
 * and close the screen. The lifecycle hooks write the shared Okey flag: true on resume and
 * restart, false when the user leaves or presses back. The update check's progress dialog is
 * dismissed by the update callback or in onDestroy.
 */
package com.example.location;

import Tools.LoginDB;
import Tools.MyOrderDB;
import Tools.SharePreferenceUtil;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.example.baima.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MoreActivity extends Activity implements OnClickListener{
	private Button id_more_back;
	private TextView versions_txt;
	private TextView more_help;
	private TextView more_getnew;
	private TextView eixt_login;
	private TextView more_offlinemap;
	private ProgressDialog dialog;
	private SharePreferenceUtil util;
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		  ApplicationInfo info = this.getApplicationInfo();
	        // In debuggable builds only, StrictMode logs disk and network access on the main
	        // thread and kills the process on a leaked SQLite object, so an unclosed database here
	        // crashes debug runs.
	        if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
	                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
	                        .detectDiskReads().detectDiskWrites().detectNetwork()
	                        .penaltyLog().build());
	                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
	                        .detectLeakedSqlLiteObjects().penaltyLog()
	                        .penaltyDeath().build());
	        }
		setContentView(R.layout.more);
		// The preferences file is opened by the same name on the other screens; it holds the phone
		// number, online state and Okey flag used in this class.
		util=new SharePreferenceUtil(this, "saveUser");
		id_more_back=(Button)findViewById(R.id.id_more_back);
		versions_txt=(TextView)findViewById(R.id.versions_txt);
		more_help=(TextView)findViewById(R.id.more_help);
		more_getnew=(TextView)findViewById(R.id.more_getnew);
		eixt_login=(TextView)findViewById(R.id.eixt_login);
		more_offlinemap=(TextView)findViewById(R.id.more_offlinemap);
		dialog=new ProgressDialog(this);
		dialog.setIndeterminate(true);
		more_offlinemap.setOnClickListener(this);
		id_more_back.setOnClickListener(this);
		more_help.setOnClickListener(this);
		more_getnew.setOnClickListener(this);
		versions_txt.setText(getVersion());
		eixt_login.setOnClickListener(this);
		// Logout is offered only while the preferences mark the user as online.
		if(util.getIsOnline()){
			eixt_login.setVisibility(View.VISIBLE);
		}else{
			eixt_login.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.id_more_back:
			finish();
			break;
		case R.id.more_help:
			Intent intent=new Intent();
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);
			break;
		case R.id.more_offlinemap:
			Intent intentof=new Intent();
			intentof.setClass(this, OfflineMapActivity.class);
			startActivity(intentof);
			break;
		case R.id.more_getnew:
			// The indeterminate dialog stays up until MyUICheckUpdateCallback reports the check
			// complete, or until onDestroy.
			dialog.show();
			BDAutoUpdateSDK.uiUpdateAction(this,new MyUICheckUpdateCallback());
			break;
		case R.id.eixt_login:
			// The phone number is appended to the path right after mobilenu=, with no encoding,
			// giving for example server + GetMemberOut/mobilenu=13800000000.
			final String url=MyApplication.getServer() + "GetMemberOut/"
					+ "mobilenu="+util.getTelNumber();
			FinalHttp finalHttp=new FinalHttp();
			finalHttp.get(url, new AjaxCallBack<Object>() {
				@Override
				public void onFailure(Throwable t, int errorNo,
						String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// A network failure only shows an alert and changes no local state, so the
					// user stays online and can tap logout again.
					new AlertDialog.Builder(MoreActivity.this)
					.setTitle("系统提示")
					.setMessage("连接服务器失败！无法退出！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create().show();
				}
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					String string=t.toString();
					LoginDB login=new LoginDB(MoreActivity.this);
					MyOrderDB order=new MyOrderDB(MoreActivity.this);
					try {
						JSONObject json=new JSONObject(string);
						// The comparison is on the object, so only the string "1" matches. A
						// numeric 1, any other status, or a missing key (which throws into the
						// catch) leaves the user logged in.
						if(json.get("status").equals("1")){
							// Deletes the stored orders of the user id held by LoginDB before the
							// online and start flags are cleared.
							order.dropOrder(login.getLogin().getUserId());
							util.setIsOnline(false);
							util.setIsStart(false);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
						}finally{
							// The order database is closed whether the reply parses or not.
							order.closeDB();
						}
				}
			});
			break;
		default:
			break;
		}
	}
	//获取版本号
	public String getVersion() {
		// This default is returned only if the package lookup throws; otherwise the manifest
		// versionName replaces it.
		String version="v1.0.0";
		try {
		PackageManager manager = this.getPackageManager();
		PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
		version = info.versionName;
		   
		} catch (Exception e) {
		e.printStackTrace();
		}
		return version;
	}
	public int getVersionCode() {
		// Uses the same lookup as getVersion but reads the integer versionCode, falling back to 1.
		int versionCode = 1;
		try {
		PackageManager manager = this.getPackageManager();
		PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
		versionCode = info.versionCode;
		} catch (Exception e) {
		e.printStackTrace();
		}
		return versionCode;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set true whenever this screen comes back to the front, and cleared in onUserLeaveHint
		// and onBackPressed.
		util.setOkey(true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		util.setOkey(true);
	}





	/**
	 * This is the only update-flow hook used here: it closes the progress dialog when the SDK
	 * finishes checking.
	 */
	private class MyUICheckUpdateCallback implements UICheckUpdateCallback{

		@Override
		public void onCheckComplete() {
			dialog.dismiss();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity when the update check has
		// not yet completed.
		dialog.dismiss();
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
