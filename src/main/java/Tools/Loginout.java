/*
 * Tells the server that the saved phone number has logged out, then closes the calling screen. The
 * context must be an Activity, because it is cast and finished after any successful reply, even
 * one that fails to parse.
 */
package Tools;

import android.app.Activity;
import android.content.Context;

import com.example.location.MyApplication;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class Loginout {
	private Context context;
	private SharePreferenceUtil util;
	
	public Loginout(Context context) {
		this.context = context;
		util = new SharePreferenceUtil(context, "saveUser");
	}

	public void loginOut() {
		// 通知服务器该手机号已退出登陆
		String url = MyApplication.getServer() + "GetMemberOut/mobilenu=" 
		+ util.getTelNumber();
		
		FinalHttp sf = new FinalHttp();
		
		sf.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);

				String string = t.toString();
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(string);
					// The value is compared with the String "1", so a numeric 1 in the JSON does
					// not match and the flags stay set.
					if (jsonObject.get("status").equals("1")) {
						util.setIsOnline(false);
						util.setIsStart(false);
					}
				} catch (Exception e) {
					e.printStackTrace();

				} finally {
					((Activity) context).finish();
				}
			}

		});
	}
}
