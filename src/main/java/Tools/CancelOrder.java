/*
 * Sends a cancel request for one order to the server and reports the outcome to the caller's
 * Handler. what 0 means success; what 1 carries a message on refusal, on an unparseable reply or
 * on a connection failure. On success it also resets the saved current order number to "0" and
 * marks the local order record as state "0" with the reason.
 */
package Tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.location.MyApplication;

import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 取消已接单的订单（状态0）：成功发0，失败发1和原因
 */
public class CancelOrder {
	private Context context;
	private SharePreferenceUtil util;

	public CancelOrder(Context context) {
		this.context = context;
		util = new SharePreferenceUtil(context, "saveUser");
	}

	public void updaOrder(final String tel, final String ordernu, final String cancelWhy, final Handler handler) {
		// The reason is URL-encoded with the platform default charset, and String.valueOf turns a
		// null reason into the text "null". The position comes from the saved preferences, and the
		// trailing fields are sent as 0.
		String url = MyApplication.getServer() + "GetDriverOrderConfirmList/name=" + tel + "/ordernu=" + ordernu
				+ "/state=0/reason=" + URLEncoder.encode(String.valueOf(cancelWhy)) + "/coordinatex="
				+ util.getLatitude() + "/coordinatey=" + util.getLongitude() + "/toplace=0/midtime=0/city=0";
		FinalHttp sf = new FinalHttp();
		sf.configRequestExecutionRetryCount(1);
		sf.configTimeout(5000);
		sf.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				Message msg = Message.obtain();
				try {
					JSONObject jsonObject = new JSONObject(t.toString());
					if (jsonObject.get("status").equals("1")) {
						util.setOrdernu("0");
						MyOrderDB myorder = new MyOrderDB(context);
						myorder.updateOrder(tel, "0", cancelWhy, ordernu);
						myorder.closeDB();
						msg.what = 0;
					} else {
						msg.what = 1;
						msg.obj = jsonObject.optString("message");
					}
				} catch (Exception e) {
					// An unparseable reply still sends what 1, with an empty message, so the
					// caller always hears back.
					msg.what = 1;
					msg.obj = "";
				}
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = "连接服务器异常！";
				handler.sendMessage(msg);
			}
		});
	}
}
