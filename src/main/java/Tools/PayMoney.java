/*
 * Sends a payment request for an order to the server and reports the outcome to the Handler given
 * at construction: what=1 on success, or what=0 with a message text otherwise.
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

public class PayMoney {
	private Context context;
	private SharePreferenceUtil util;
	private String purseMoney;
	Handler hand;
    public  PayMoney(Context context,Handler hand ){
        this.context=context;
        this.hand=hand;
        util=new SharePreferenceUtil(context, "saveUser");
    }
    
	/**
	 * The payer's phone number is read from the "saveUser" preferences at call time; types is
	 * fixed at 1 and paytype is passed through as given.
	 */
	public void payMoney(String ordernu,String drivernu,String paytype){
		
		String url1=MyApplication.getServer() + "GetPayMoney/ordernu="
		+ordernu+"/mobilenu="+util.getTelNumber()
		+"/name="+drivernu+"/types=1/paytype="+paytype;
		FinalHttp sf1=new FinalHttp();
		sf1.configRequestExecutionRetryCount(1);
		sf1.configTimeout(5000);
		sf1.get(url1, new AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo,
		String strMsg) {
		// A network failure or timeout (one retry, 5000 ms) reports a fixed connection-error text.
		super.onFailure(t, errorNo, strMsg);
		 Message msg=Message.obtain();
		 msg.obj="连接服务器异常！";
		 msg.what=0;
		hand.sendMessage(msg);
		}
		@SuppressLint("NewApi")
		@Override
		public void onSuccess(Object t) {
		super.onSuccess(t);
		Message msg=Message.obtain();
		String string = t.toString();
		try {
		JSONObject jsonObject = new JSONObject(string);
		
		// Status "1" reports success, "2" and "3" forward the server's message, and any other
		// status sends nothing.
		if (jsonObject.get("status").equals("1")) {
			msg.what=1;
			if (hand!=null) {
				hand.sendMessage(msg);
			}
		}else if (jsonObject.get("status").equals("2")) {
			
			String message = jsonObject.getString("message");
			msg.what=0;
			msg.obj=message;
			if (hand!=null) {
				hand.sendMessage(msg);
			}
		}
		else if (jsonObject.get("status").equals("3")) {
			
			String message = jsonObject.getString("message");
			msg.what=0;
			msg.obj=message;
			if (hand!=null) {
				hand.sendMessage(msg);
			}
		}
		} catch (Exception e) {
		e.printStackTrace();
		msg.what=0;
		msg.obj="数据异常！付款失败";
		if (hand!=null) {
			hand.sendMessage(msg);
		}
		}
		}
		});
	}
}
