/*
 * Shows a notice web page in a WebView, with a back button that closes the screen and a button
 * that reloads the page. A loading dialog is shown before the first load and dismissed by the
 * WebViewClient when a page finishes. Links open inside the same WebView, and the hardware back
 * key steps back through its history before it leaves the activity.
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
import android.widget.TextView;

import com.example.baima.R;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class NoticeActivity extends Activity implements OnClickListener{
	private Button top_back_btn;
	private Button re_btn;
	private WebView notice_web;
	private TextView title_text;
	CustomProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		  ApplicationInfo info = this.getApplicationInfo();
	        // StrictMode is set up only in debuggable builds, where a leaked SQLite object kills
	        // the process.
	        if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
	                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
	                        .detectDiskReads().detectDiskWrites().detectNetwork()
	                        .penaltyLog().build());
	                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
	                        .detectLeakedSqlLiteObjects().penaltyLog()
	                        .penaltyDeath().build());
	        }
		setContentView(R.layout.notice);
		// Must be created before initWebView, which shows it at once.
		dialog=new CustomProgressDialog(this, "正在加载中...", R.anim.frame);
		initWebView();
		 top_back_btn=(Button)findViewById(R.id.top_back_btn);
		 re_btn=(Button)findViewById(R.id.re_btn);
		 re_btn.setOnClickListener(this);
		 title_text=(TextView)findViewById(R.id.title_text);
		 title_text.setText("公告");
		 top_back_btn.setOnClickListener(this);

	}

/**
 * Must run after setContentView because it looks up the WebView, and after the dialog field is set
 * because it shows that dialog.
 */
public void initWebView(){
	dialog.show();
	notice_web = (WebView) findViewById(R.id.notice_web);
	notice_web.loadUrl("http://notice.example/Home/GongGao?types=1");
	notice_web.getSettings().setSupportZoom(true);
	notice_web.setWebViewClient(new WebViewClient(){
	    //覆盖shouldOverrideUrlLoading 方法
	    @Override
	    public void onPageFinished(WebView view, String url) {
	    	super.onPageFinished(view, url);
			// Runs after every finished page, including later link loads and reloads, so dismiss
			// is also called when the dialog is already hidden.
			dialog.dismiss();
	    }
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	// Loading the URL in this view and returning true keeps navigation inside the WebView
	    	// instead of handing it to a browser.
	    	view.loadUrl(url);
	        return true;
	    }
	});
	notice_web.setWebChromeClient(new WebChromeClient());
}
	
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	notice_web = (WebView) findViewById(R.id.notice_web);
        // Back goes to the previous page while history exists; only when there is none does the
        // key fall through and close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && notice_web.canGoBack()) {   //表示按返回键时的操作
        	notice_web.goBack();   //后退    
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			finish();
			break;
		case R.id.re_btn:
			// Reloading does not show the loading dialog again.
			notice_web.reload();
			break;
		default:
			break;
		}
	}

}
