/*
 * Full-screen page that loads the events web page into a WebView. Its back button closes the page
 * and its refresh button reloads it.
 */
package com.example.location;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.baima.R;

/**
 * 活动页面
 */
public class HuoDongActivity extends Activity implements View.OnClickListener {
	private WebView huodong_web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.huodong);
		findViewById(R.id.huodong_back_btn).setOnClickListener(this);
		findViewById(R.id.huodong_re_btn).setOnClickListener(this);
		huodong_web = (WebView) findViewById(R.id.huodong_web);
		// Setting a WebViewClient keeps link clicks inside this WebView instead of handing them to
		// an outside browser.
		huodong_web.setWebViewClient(new WebViewClient());
		huodong_web.loadUrl("http://service.example/Home/HuoDong");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.huodong_back_btn:
			finish();
			break;
		case R.id.huodong_re_btn:
			huodong_web.reload();
			break;
		}
	}
}
