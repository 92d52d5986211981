/*
 * Places a driver order with the server, saves each order the reply returns into the local order
 * database and shows the result to the user. postOrder shows a progress dialog and builds a GET
 * URL from its arguments plus the location and city values in the saveUser preferences. It then
 * sends the URL asynchronously. The callback turns the JSON reply into one Message on mHandler.
 * mHandler closes the progress dialog and either opens NowOrderActivity with the first returned
 * order or shows a failure alert. The context must be an Activity, because the constructor and the
 * success path both cast it.
 */
package Tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.baima.R;
import com.example.location.MyApplication;
import com.example.location.NowOrderActivity;

import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostOrder {

	private static final int SUCCEED = 1;
	private static final int FAILURE = 0;
	/**
	 * Holds the entity from the success message so the dialog button listener can pass it on to
	 * NowOrderActivity.
	 */
	private OrderEntity order;
	private TextView ttv;

	// only the first order of a response is reported to the handler
	private static boolean one;

	private MyApplication mapp;
	private CustomProgressDialog dialog;

	public PostOrder(Context context) {
		this.context = context;
		util = new SharePreferenceUtil(context, "saveUser");
		// Throws ClassCastException if the context passed in is not an Activity.
		mapp = (MyApplication) ((Activity) context).getApplication();
		dialog = new CustomProgressDialog(context, "正在加载中...", R.anim.frame);
	}

	public void postOrder(String address, String mobilenu, String couponcode,
			String drivercount, String name, String type) {
		// The progress dialog stays visible until mHandler handles the result message.
		dialog.show();
		// one is static, so every PostOrder instance shares it. Setting it to true here lets the
		// first order in this reply be reported.
		one = true;
		String query = URLEncoder.encode(address);

		String city = "";
		// A LongCity of "0" is the preference default, meaning no long-distance city is stored, so
		// the current City is used instead. City itself falls back to a fixed city name. For
		// example, LongCity "0" and City "A" send area=A.
		if (util.getLongCity().equals("0")) {
			city = util.getCity();
		} else {
			city = util.getLongCity();
		}
		city = URLEncoder.encode(city);
		String url = "";
		// In the same way, a Longlatitude of "0" selects the current Latitude and Longitude.
		// Otherwise the stored long-distance pair is sent. The two URLs differ only in these
		// coordinates, and driverorder is 1 in both.
		if (util.getLonglatitude().equals("0")) {
			url = MyApplication.getServer() + "GetInserMemOrders/" + "address="
					+ query + "/" + "mobilenu=" + URLEncoder.encode(mobilenu) + "/" + "couponcode="
					+ URLEncoder.encode(couponcode) + "/" + "coordinatex=" + util.getLatitude()
					+ "/" + "coordinatey=" + util.getLongitude() + "/"
					+ "name=" + URLEncoder.encode(name) + "/" + "types=" + URLEncoder.encode(type) + "/"
					+ "drivercout=" + drivercount + "/" + "driverorder=" + 1
					+ "/" + "area=" + city;
		} else {
			url = MyApplication.getServer() + "GetInserMemOrders/" + "address="
					+ query + "/" + "mobilenu=" + URLEncoder.encode(mobilenu) + "/" + "couponcode="
					+ URLEncoder.encode(couponcode) + "/" + "coordinatex="
					+ util.getLonglatitude() + "/" + "coordinatey="
					+ util.getLonglongitude() + "/" + "name=" + URLEncoder.encode(name) + "/"
					+ "types=" + URLEncoder.encode(type) + "/" + "drivercout=" + drivercount + "/"
					+ "driverorder=" + 1 + "/" + "area=" + city;
		}
		FinalHttp sf = new FinalHttp();
		// One retry and a 5000 ms timeout, the same limits PostEvaluate uses.
		sf.configRequestExecutionRetryCount(1);
		sf.configTimeout(5000);
		sf.get(url, new AjaxCallBack<Object>() {
			String message = "";

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				Message msg = Message.obtain();
				msg.what = FAILURE;
				// A fixed connection-error text, which the FAILURE alert shows in front of its
				// failure suffix.
				msg.obj = "连接服务器失败";
				mHandler.sendMessage(msg);
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String string = t.toString();
				// A new database helper is created for each reply. The finally block closes it
				// whichever path the try takes.
				MyOrderDB myorder = new MyOrderDB(context);
				try {
					Message msg = Message.obtain();
					JSONObject jsonObject = new JSONObject(string);
					// As in PostEvaluate, this matches only when status is the JSON string "1",
					// not a number.
					if (jsonObject.get("status").equals("1")) {
						JSONArray jsonarray = jsonObject.getJSONArray("data");
						if (jsonarray.length() > 0) {
							// Every returned order is saved and resets the preference flags, but
							// only the first one triggers the success message.
							for (int i = 0; i < jsonarray.length(); i++) {
								JSONObject jsonObj = jsonarray.getJSONObject(i);
								String address = jsonObj.getString("Address");// 订单地址
								String Ordernu = jsonObj.getString("Ordernu");// 订单号
								String Time = jsonObj.getString("Time");
								String Weekday = jsonObj.getString("Weekday");
								// Each order is stored with a fixed wait time and placeholder
								// fields. Only the order number, address, time, weekday, and the
								// day and month derived from Time come from the reply.
								String waitTime = "01:00";

								OrderEntity entity = new OrderEntity(
										Ordernu, "无",
										"0000-00-00 00:00:00",
										"0000-00-00 00:00:00", "无", "0", "0",
										"0", "0", "0", "0", "0", "0", address,
										"0", "0", "0", "0", "0", "2", " 0",
										"0", new OrderEntity().getInDate(Time),
										new OrderEntity().getInMonth(Time),
										Weekday, Time, waitTime);
								// Saved under the user's telephone number from preferences, which
								// is "0" if none is stored.
								myorder.saveOrder(util.getTelNumber(), entity);
								util.setnoGet(true);
								util.setIsJied(false);
								util.setIsOver(false);
								if (one) {

									// Clearing the flag here makes later items in the loop skip
									// the message.
									one = false;
									util.setOrdernu(Ordernu);
									msg.what = SUCCEED;
									msg.obj = entity;
									mHandler.sendMessage(msg);
								}
							}
						} else {
							// Status 1 with an empty data array counts as a failure with no server
							// text, so the alert shows only its fixed suffix.
							msg.what = FAILURE;
							msg.obj = "";
							mHandler.sendMessage(msg);
						}
					} else if (jsonObject.get("status").equals("2")) {
						util.setnoGet(false);
						// The cast throws if message is not a string. Control then passes to the
						// catch block, which sends a generic failure instead.
						message = (String) jsonObject.get("message");
						msg.obj = message;
						msg.what = FAILURE;
						util.setOrdernu("0");
						mHandler.sendMessage(msg);
					} else if (jsonObject.get("status").equals("3")) {
						util.setnoGet(false);
						message = (String) jsonObject.get("message");
						msg.obj = message;
						msg.what = FAILURE;
						util.setOrdernu("0");
						mHandler.sendMessage(msg);
					} else {
						// optString gives "" when the reply has no message.
						msg.obj = jsonObject.optString("message");
						msg.what = FAILURE;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Sends a failure only if no success message has gone out yet, so an error
					// after the first order was reported does not produce a second result.
					if (one) {
						mHandler.sendMessage(mHandler.obtainMessage(FAILURE, ""));
					}
				} finally {
					myorder.closeDB();
					message = null;
				}
			}
		});
	}


	/**
	 * Because it uses the no-argument constructor, this Handler runs handleMessage on the looper
	 * of the thread that constructs PostOrder, so that thread must have a looper. Field
	 * initializers run before the constructor body, so the Handler exists before postOrder can be
	 * called.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closes the progress dialog for every result, success or failure.
			dialog.dismiss();
			switch (msg.what) {
			case SUCCEED:
				order = (OrderEntity) msg.obj;

				View view = LayoutInflater.from(context).inflate(
						R.layout.diaologmessage, null);
				ttv = (TextView) view.findViewById(R.id.ttv);

				// From here to the end of this case, the local builder named dialog hides the
				// progress-dialog field.
				AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("系统提示！")
						.setView(view);
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Resets the stored driver position, phone and id to "0", the
								// default their getters return when nothing is stored, before
								// moving to NowOrderActivity.
								util.setDriLatitude("0");
								util.setDritel("0");
								util.setDriverId("0");
								util.setDriLongitude("0");
								((Activity) context).finish();
								Intent intent = new Intent();
								intent.setClass(context, NowOrderActivity.class);
								Bundle bundle = new Bundle();
								// The receiving activity reads the order back as a Serializable
								// extra under the key "msg".
								bundle.putSerializable("msg", order);
								intent.putExtras(bundle);
								((Activity) context).startActivity(intent);

								((Activity) context).finish();

							}
						}).create().show();

				break;

			case FAILURE:
				AlertDialog.Builder dialogss = new AlertDialog.Builder(context);
				dialogss.setTitle("系统提示！");
				// msg.obj holds a server message, the fixed connection-error text or "", so the
				// alert shows that text followed by a fixed failure suffix.
				dialogss.setMessage(msg.obj + "提交订单失败!");
				dialogss.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							// The empty handler only lets the button close the alert.
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				dialogss.create().show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Declared after the Handler, but the constructor assigns it, so declaration order has no
	 * effect.
	 */
	private Context context;
	private SharePreferenceUtil util;
}
