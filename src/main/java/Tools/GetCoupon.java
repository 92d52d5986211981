/*
 * Requests coupon data for the stored phone number and reports the outcome to the caller's Handler
 * as Message codes. getCoupon builds a path-style URL and sends it with one retry and a 5000 ms
 * timeout. The callback parses the JSON reply into a list of maps and turns state codes into
 * display labels. The types value picks the code pair: "2" answers with 0 or 1, any other value
 * with 4 or 5.
 */
package Tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.location.MyApplication;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券兑换,优惠券使用记录查询
 *
 */
public class GetCoupon {
	private Context context;
	private SharePreferenceUtil util;
	
	public GetCoupon(Context context) {
		this.context=context;
		util=new SharePreferenceUtil(context, "saveUser");
	}
	/**
	 * 获取代金卷
	 * types 为2时查询优惠券记录,其他为优惠券兑换
	 * 
	 * */
	public void getCoupon(String couponcode,final String types,final Handler hand){
		// Only couponcode is URL-encoded, using the platform default charset; the phone number and
		// types are inserted into the path as they are.
		String url1=MyApplication.getServer() + "GetCouponCodes/mobilenu="+util.getTelNumber()+"/couponcode="+URLEncoder.encode(couponcode)+
				"/types="+types;
		FinalHttp sf1=new FinalHttp();
		sf1.configRequestExecutionRetryCount(1);//设置重试次数
    	sf1.configTimeout(5000);
    	sf1.get(url1,new AjaxCallBack<Object>(){
    		@Override
    		public void onFailure(Throwable t, int errorNo, String strMsg) {
    			super.onFailure(t, errorNo, strMsg);
    			Message msg=Message.obtain();
        		// In the record lookup case the failure message carries no obj, so the handler
        		// gets only what=1; in the redeem case it also gets a text to show.
        		if (types.equals("2")) {
        			msg.what=1;
        			hand.sendMessage(msg);
				}else {
					msg.what=5;
		    		msg.obj="连接服务器异常！兑换失败";
		    		hand.sendMessage(msg);
				}
    			
    		}
    		
    		@SuppressLint("NewApi")
			@Override
    		public void onSuccess(Object t) {
    			super.onSuccess(t);
    			Message msg=Message.obtain();
    			String string=t.toString();
    			try {
    				JSONObject jsonObject=new JSONObject(string);
    				List<HashMap<String, Object>> list=new ArrayList<HashMap<String, Object>>();
    				// status is compared with the String "1", so a numeric 1 in the JSON (an
    				// Integer) does not count as success and takes the else branch.
    				Object status=jsonObject.get("status");
    				if (status.equals("1")) {
    					JSONArray jsonarr=jsonObject.getJSONArray("data");
    					if (jsonarr.length()>0) {
    						for (int i = 0; i < jsonarr.length(); i++) {
    							HashMap<String, Object> map=new HashMap<String, Object>();
    							JSONObject json=jsonarr.getJSONObject(i);
    							String CouponCode=json.getString("CouponCode");
    							String Money=json.getString("Money");
    							String State=json.getString("State");
    							String UserTime=json.getString("UserTime");
    							// Codes "1", "2" and "3" become labels, and an empty or literal
    							// "null" value becomes the invalid label; any other code, for
    							// example "4", is passed through unchanged.
    							if (State.equals("1")) {
    								State="已使用";
								}
    							if (State.equals("2")) {
    								State="未使用";
								}
    							if (State.equals("3")) {
    								State="已过期";
								}
    							if (State.equals("")||State.equals("null")||State.isEmpty()) {
    								State="无效";
								}
    							map.put("CouponCode", CouponCode);
    							map.put("Money", Money);
    							map.put("State", State);
    							map.put("UserTime", UserTime);
    							list.add(map);
							}
						}
    					// An empty data array still reaches here, so the handler gets a success
    					// code with an empty list.
    					if (types.equals("2")) {
    						msg.what=0;
    						msg.obj=list;
    						hand.sendMessage(msg);
    					}else {
    						msg.what=4;
    						msg.obj=list;
    						hand.sendMessage(msg);
						}
    					
    				}else {
    					// If the reply has no message key, getString throws and the catch below
    					// answers instead.
    					String message=jsonObject.getString("message");
    					if (types.equals("2")) {
    						msg.what=1;
    						hand.sendMessage(msg);
    					}else {
    						msg.what=5;
    						msg.obj=message;
    						hand.sendMessage(msg);
						}
    					
    				}
				} catch (Exception e) {
					e.printStackTrace();
					// The catch sets the same error text for both code pairs, so even a record
					// lookup gets an obj here.
					msg.what=types.equals("2")?1:5;
					msg.obj="数据异常！兑换失败";
					hand.sendMessage(msg);
				}
    		}
    	});
	}
	
}
