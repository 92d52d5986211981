/*
 * Lists the signed-in user's orders from the local order database and refreshes them from the
 * server on demand. getData reads the orders on the app's thread pool and posts the list to a
 * main-thread Handler. That Handler switches between the list and an empty-state notice and
 * creates or refills the adapter. getData runs on create and again on every resume. The refresh
 * button runs GetOrder with the hand field, whose message 99 dismisses the progress dialog and
 * reloads from the database. MyOrderHandler is registered on the application and opens a detail
 * screen for the OrderEntity it receives.
 */
package com.example.location;

import Tools.CustomProgressDialog;
import Tools.GetOrder;
import Tools.MyOrderDB;
import Tools.OrderEntity;
import Tools.SharePreferenceUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.adapter.MyOrderAdaper;
import com.example.baima.R;

import java.util.List;

@SuppressLint("HandlerLeak") public class MyOrderActivity extends Activity implements OnClickListener{
	private MyApplication mapp;
	private ListView myorder_list;
	private Button top_back_btn;
	private MyOrderAdaper madaper;
	private TextView title_text;
	private TextView title_text_rigth;
	private TextView order_tishi;
	private Intent intent;
	private Bundle bundle;
	private CustomProgressDialog dialog;
	private SharePreferenceUtil util;
	private MyOrderHandler myorderhandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 // The window feature and flags are set before setContentView, which requestWindowFeature
		 // requires.
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,//保持常亮
				 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder_list);
		 util=new SharePreferenceUtil(this.getApplicationContext(), "saveUser");
		 mapp=(MyApplication) this. getApplication();
		 dialog=new CustomProgressDialog(this,getString(R.string.loading), R.anim.frame);
		 myorderhandler=new MyOrderHandler();
		 // Publishes this screen's handler on the application. onDestroy clears it only if it is
		 // still this instance, so a newer MyOrderActivity's registration survives.
		 mapp.setMyorderhandler(myorderhandler);
		 top_back_btn=(Button)findViewById(R.id.top_back_btn);
		 title_text=(TextView)findViewById(R.id.title_text);
		 order_tishi=(TextView)findViewById(R.id.order_tishi);
		 title_text_rigth=(TextView)findViewById(R.id.title_text_rigth);
		 title_text_rigth.setVisibility(View.VISIBLE);
		 title_text_rigth.setText(R.string.refresh);
		 title_text.setText(R.string.my_order);
		 top_back_btn.setOnClickListener(this);
		 title_text_rigth.setOnClickListener(this);
		 myorder_list=(ListView)findViewById(R.id.myorder_list);
		 getData();
	}
	
	private void getData(){
		try {
			// Created on the main thread, so handleMessage runs there and may change views
			// directly.
			final Handler hand=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if(msg!=null){
						List<OrderEntity> list=(List<OrderEntity>)msg.obj;
						// An empty result hides the ListView and shows the order_tishi notice
						// instead.
						if(list.size()>0){
							order_tishi.setVisibility(View.GONE);
							myorder_list.setVisibility(View.VISIBLE);
						}else{
							order_tishi.setVisibility(View.VISIBLE);
							myorder_list.setVisibility(View.GONE);
						}
						// The adapter is built only once; later loads pass the new list to
						// intlDate and notify the ListView.
						if(madaper==null){
							madaper=new MyOrderAdaper(MyApplication.getInstance(), list);
							myorder_list.setAdapter(madaper);
						}else{
							madaper.intlDate(MyApplication.getInstance(), list);
							madaper.notifyDataSetChanged();
						}
						
					}
				}
			};
			// The database read runs off the main thread. The result comes back through hand, and
			// the database is closed after the message is sent.
			mapp.getThread().execute(new Runnable() {
				@Override
				public void run() {
					MyOrderDB morder=new MyOrderDB(MyOrderActivity.this);
					Message mssg=Message.obtain();
					// Orders are selected by the phone number stored in the shared preferences.
					mssg.obj=morder.getAllOrder(util.getTelNumber());
					hand.sendMessage(mssg);
					morder.closeDB();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@SuppressLint("HandlerLeak")
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_back_btn:
			finish();
			break;
		case R.id.title_text_rigth:
			try {
				// Shown here and dismissed only when the hand field receives what 99.
				dialog.show();
				mapp.getThread().execute(new Runnable() {
					@Override
					public void run() {
						GetOrder getorder1=new GetOrder(getApplicationContext());
						// GetOrder gets the hand field declared below, not the local Handler
						// inside getData.
						getorder1.getOrder(hand);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		util.setOkey(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Reloads on each resume, so returning from another screen shows the current database
			// contents.
			getData();
			util.setOkey(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		madaper=null;
		intent=null;
		if(bundle!=null){
			bundle.clear();
		}
		bundle=null;
		dialog=null;
		if(mapp.getMyorderhandler()==myorderhandler){
			mapp.setMyorderhandler(null);
		}
		super.onDestroy();
	}
	/**
	 * Handles only what 99: it closes the refresh dialog if it is showing and reloads from the
	 * local database. Other codes are ignored.
	 */
	private Handler hand =new Handler(){
		public void handleMessage(android.os.Message msg2) {
			super.handleMessage(msg2);
			switch(msg2.what){
			case 99:
				try {
					if(dialog.isShowing()){
						dialog.dismiss();
					}
					getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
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
	public  class MyOrderHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj must be an OrderEntity or null for this cast; it is passed on as the
			// Serializable extra "msg".
			OrderEntity order=(OrderEntity)msg.obj;
			switch(msg.what){
			// what 1 opens OrderMsgActivity and what 0 opens NowOrderActivity, both with the same
			// extra key; any other code does nothing.
			case 1:
				Intent intent1=new Intent();
				intent1.setClass(MyOrderActivity.this, OrderMsgActivity.class);
				Bundle  bundle2=new Bundle();
				bundle2.putSerializable("msg", order);
				intent1.putExtras(bundle2);
				startActivity(intent1);
				break;
			case 0:
					Intent intentn=new Intent();
					intentn.setClass(MyOrderActivity.this, NowOrderActivity.class);
					Bundle bundle1=new Bundle();
					bundle1.putSerializable("msg",order);
					intentn.putExtras(bundle1);
					startActivity(intentn);
				break;
			}
		}
		
	}
}
