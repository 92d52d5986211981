/*
 * Shows a fixed help page in a WebView, with a loading dialog that closes when a page finishes
 * loading. Links open inside the same WebView. The hardware back key steps back through the
 * WebView's history before leaving the screen, and a button reloads the current page.
 */
package com.example.location;

import Tools.CustomProgressDialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.example.baima.R;

/**
 * 帮助页面
 * 
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class HelpActivity extends Activity implements OnClickListener {

	private Button help_back_btn;
	private WebView help_web;
	CustomProgressDialog dialog;
	private Button re_btn;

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
		setContentView(R.layout.help);
		help_back_btn = (Button) findViewById(R.id.help_back_btn);
		help_back_btn.setOnClickListener(this);

		re_btn = (Button) findViewById(R.id.re_btn);
		re_btn.setOnClickListener(this);

		// 对话框
		dialog = new CustomProgressDialog(this, "正在加载中...",
				R.anim.frame);

		help_web = (WebView) findViewById(R.id.help_web);
		// The dialog is shown only here, before the first load. Reloads and followed links run
		// without it, though each finished page still calls dismiss.
		dialog.show();
		help_web.loadUrl("http://service.example/Home/Help");
		help_web.getSettings().setSupportZoom(true);
		help_web.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dialog.dismiss();
			};

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

		});

		help_web.setWebChromeClient(new WebChromeClient());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Looks up the same WebView that onCreate already stored in the field.
		help_web = (WebView) findViewById(R.id.help_web);
		// Back goes to the previous page while history exists. Only when canGoBack is false does
		// the key reach the superclass and close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && help_web.canGoBack()) {
			help_web.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_back_btn:
			finish();
			break;
		case R.id.re_btn:
			help_web.reload();
			break;
		}

	}
}
