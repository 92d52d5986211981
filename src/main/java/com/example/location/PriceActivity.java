/*
 * Shows a screen without a title bar whose web view loads the price page from the service, and
 * closes the screen when the back button is pressed.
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
 * 价格说明页面
 */
public class PriceActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.price);
		findViewById(R.id.price_back_btn).setOnClickListener(this);
		WebView price_web = (WebView) findViewById(R.id.price_web);
		// Setting a plain WebViewClient makes links load inside this view instead of being handed
		// to another app.
		price_web.setWebViewClient(new WebViewClient());
		price_web.loadUrl("http://service.example/Home/Price");
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener, so any click finishes.
		finish();
	}
}
