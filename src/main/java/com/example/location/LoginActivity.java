/*
 * Phone-and-code login screen. Both buttons read the trimmed phone number and go through get(),
 * which prefixes the server address and sends one GET. A status other than "1" shows the server
 * message, and a code request only shows a toast. A login reply passes its data object to login(),
 * which saves the session and closes the screen.
 */
package com.example.location;

import MyMessage.MyDate;

import Tools.LoginDB;
import Tools.SharePreferenceUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.example.baima.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 登录：手机号、获取验证码、验证码
 */
public class LoginActivity extends Activity implements OnClickListener {
	private EditText login_phone;
	private EditText code;
	private SharePreferenceUtil util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		util = new SharePreferenceUtil(this, "saveUser");
		login_phone = (EditText) findViewById(R.id.login_phone);
		code = (EditText) findViewById(R.id.code);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.code_get).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read before the switch so both request cases use the same trimmed value; the back case
		// ignores it.
		final String phone = login_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.code_get:
			if (phone.isEmpty()) {
				Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
			} else {
				get("GetLoginCode/mobilenu=" + phone, phone);
			}
			break;
		case R.id.login_btn:
			String c = code.getText().toString().trim();
			if (phone.isEmpty()) {
				Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT).show();
			} else if (c.isEmpty()) {
				Toast.makeText(this, "验证码不能为空!", Toast.LENGTH_SHORT).show();
			} else {
				get("GetMemberLogin/mobilenu=" + phone + "/code=" + c, phone);
			}
			break;
		}
	}

	private void get(final String call, final String phone) {
		FinalHttp sf = new FinalHttp();
		sf.configRequestExecutionRetryCount(1);
		sf.configTimeout(5000);
		sf.get(MyApplication.getServer() + call, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				show("连接服务器失败！");
			}

			@Override
			public void onSuccess(Object t) {
				try {
					JSONObject json = new JSONObject(t.toString());
					// Status is compared with the string "1", so a numeric 1 in the JSON counts as
					// a failure.
					if (!json.get("status").equals("1")) {
						show(json.getString("message"));
					} else if (call.startsWith("GetLoginCode")) {
						Toast.makeText(LoginActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
					} else {
						login(phone, json.getJSONObject("data"));
					}
				} catch (Exception e) {
					// Parse errors, such as a missing data object or message, are only logged and
					// leave the screen open.
					e.printStackTrace();
				}
			}
		});
	}

	/** 保存登录的会员 */
	private void login(String phone, JSONObject member) {
		util.setTelNumber(phone);
		// If Money or Score is absent from the member object, it falls back to "0".
		util.setBalance(member.optString("Money", "0"));
		util.setJiFen(member.optString("Score", "0"));
		util.setIsOnline(true);
		util.setIsStart(true);
		LoginDB login = new LoginDB(this);
		login.delLogin();
		login.addLogin(phone, phone, "", phone, "1", "", util.getLatitude(), util.getLongitude(), "",
				util.getAddress(), util.getCity(), "", MyDate.getDateEN(), "", "");
		// Closes the screen once the session is saved.
		finish();
	}

	private void show(String message) {
		new AlertDialog.Builder(this).setTitle("系统提示！").setMessage(message).setPositiveButton("确定", null)
				.create().show();
	}
}
