/*
 * Posts a complaint about a driver to the server and shows the result in an alert dialog on the
 * given context.
 */
package Tools;

import android.app.AlertDialog;
import android.content.Context;

import com.example.location.MyApplication;

import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/** 投诉司机 */
public class PostComplaint {
	private Context context;

	public PostComplaint(Context context) {
		this.context = context;
	}

	public void postComplaint(String telnum, String remark, String driverId) {
		// The driver id goes in the name segment. The driver id and the remark are URL-encoded
		// with the platform default charset, while the phone number is sent as given.
		String url = MyApplication.getServer() + "InsertComplaint/mobilenu=" + telnum + "/name="
				+ URLEncoder.encode(driverId) + "/remark=" + URLEncoder.encode(remark);
		FinalHttp sf = new FinalHttp();
		sf.configRequestExecutionRetryCount(1);
		sf.configTimeout(5000);
		sf.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				show("提交投诉失败!");
			}

			@Override
			public void onSuccess(Object t) {
				try {
					show(new JSONObject(t.toString()).get("status").equals("1") ? "提交投诉成功!" : "提交投诉失败!");
				} catch (Exception e) {
					// A reply that isn't JSON is only logged, so no dialog appears.
					e.printStackTrace();
				}
			}
		});
	}

	private void show(String message) {
		new AlertDialog.Builder(context).setTitle("系统提示！").setMessage(message).setPositiveButton("确定", null)
				.create().show();
	}
}
