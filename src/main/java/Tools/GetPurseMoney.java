/*
 * Fetches the wallet balance for the stored phone number, saves it with setBalance and, if a
 * handler is given, sends what=7. No request is made while the number is empty or "0". A network
 * failure, a status other than "1" or a parse error sends nothing and leaves the stored balance
 * unchanged.
 */
package Tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.location.MyApplication;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 获取余额
 *
 */
public class GetPurseMoney {
	private SharePreferenceUtil util;
	private Context context;
	/**
	 * Written by the reply callback; it keeps the last balance read on this instance.
	 */
	private String purseMoney;
	public GetPurseMoney(Context context) {
		this.context=context;
		util=new SharePreferenceUtil(this.context, "saveUser");
	}
	/**
	 * 获取余额
	 * */
	@SuppressLint("NewApi")
	public void getPurseMoney(final Handler hand){
		if (!util.getTelNumber().equals("")) {
			if (!util.getTelNumber().equals("0")) {
				if (!util.getTelNumber().isEmpty()) {
					String url1=MyApplication.getServer() + "GetMemPurseMoney/mobilenu="+util.getTelNumber();
					FinalHttp sf1=new FinalHttp();
					sf1.configRequestExecutionRetryCount(1);//设置重试次数
			    	sf1.configTimeout(5000);
					sf1.get(url1, new AjaxCallBack<Object>() {
						
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
						}
						
						@SuppressLint("NewApi")
						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							Message msg=Message.obtain();
							String string=t.toString();
							try {
								JSONObject jsonObject=new JSONObject(string);
								Object status=jsonObject.get("status");
								if (status.equals("1")) {
									JSONObject json=jsonObject.getJSONObject("data");
									purseMoney=json.getString("Money");
									// A blank, single-space or literal "null" balance is stored as
									// "0".
									if (purseMoney.equals("")||purseMoney.isEmpty()||purseMoney.equals("null")||purseMoney.equals(" ")) {
										purseMoney="0";
									}
									util.setBalance(purseMoney);
									// hand may be null. GetJiFen passes its own handler here, so
									// that handler receives both 6 and 7.
									if (hand!=null) {
										msg.what=7;
										hand.sendMessage(msg);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		}
	}

}
