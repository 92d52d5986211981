/*
 * Asks the server to delete one order. On a status "1" reply it removes the local copy and sends
 * what 11 to the Handler; a refusal or a connection failure sends 12.
 */
package Tools;

import android.content.Context;
import android.os.Handler;

import com.example.location.MyApplication;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/** 删除未接单的订单：成功发11，失败发12 */
public class DelOrder {
	private Context context;

	public DelOrder(Context context) {
		this.context = context;
	}

	public void delorder(final String tel, final String ordernu, final Handler handler) {
		String url = MyApplication.getServer() + "DelOrder/mobilenu=" + tel + "/ordernu=" + ordernu;
		FinalHttp sf = new FinalHttp();
		sf.configRequestExecutionRetryCount(1);
		sf.configTimeout(5000);
		sf.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				handler.sendEmptyMessage(12);
			}

			@Override
			public void onSuccess(Object t) {
				try {
					if (new JSONObject(t.toString()).get("status").equals("1")) {
						MyOrderDB myorder = new MyOrderDB(context);
						myorder.deleteOrder(tel, ordernu);
						myorder.closeDB();
						handler.sendEmptyMessage(11);
					} else {
						handler.sendEmptyMessage(12);
					}
				} catch (Exception e) {
					// A reply that isn't valid JSON is only logged, so the handler gets no message
					// in that case.
					e.printStackTrace();
				}
			}
		});
	}
}
