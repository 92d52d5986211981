/*
 * Offers a share button and a back button, and both clicks reach one onClick that branches on the
 * view id. The share branch passes the app's share text to the system share sheet.
 */
package com.example.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.example.baima.R;

/**
 * 分享有礼：把分享内容交给系统的分享
 */
public class ShareActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fenxiangyouli);
		findViewById(R.id.fenxian_back).setOnClickListener(this);
		findViewById(R.id.ic_message).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fenxian_back:
			finish();
			break;
		case R.id.ic_message:
			// ACTION_SEND typed text/plain can be taken by any app that accepts plain text in
			// EXTRA_TEXT. Wrapping it in a chooser makes the system ask each time instead of using
			// a remembered default.
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_neirong));
			startActivity(Intent.createChooser(send, "分享"));
			break;
		}
	}
}
