/*
 * Fetches the member score for the stored phone number and saves it in preferences. No request is
 * made while that number is empty or "0". When types is "2" or "4" and a handler is given, a
 * successful reply also starts a GetPurseMoney request, which later sends what=7, and sends what=6
 * right away. Errors reach the handler as what=5 with a text.
 */
package Tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.location.MyApplication;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取积分
 *
 */
public class GetJiFen {
	private Context context;
	private SharePreferenceUtil util;
	public GetJiFen(Context context) {
		this.context=context;
		util=new SharePreferenceUtil(context, "saveUser");
	}
	/**
	 *  获取并保存当前积分,types 为2或4时同时刷新余额
	 * 
	 * */
	@SuppressLint("NewApi")
	public void getJifen(String score,final String types,final Handler hand,String ordernu,String code){
		// If the stored number is empty or "0", the method returns without a request or any
		// message.
		if (!util.getTelNumber().equals("")) {
			if (!util.getTelNumber().equals("0")) {
				if (!util.getTelNumber().isEmpty()) {
					// score, types, ordernu and code are inserted into the path without URL
					// encoding.
					String url1=MyApplication.getServer() + "GetMemberScore/mobilenu="+util.getTelNumber()+
							"/score="+score+"/types="+types+"/ordernu="+ordernu+"/code="+code;
					FinalHttp sf1=new FinalHttp();
					sf1.configRequestExecutionRetryCount(1);//设置重试次数
			    	sf1.configTimeout(5000);
					sf1.get(url1, new AjaxCallBack<Object>() {
						
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							Message msg=Message.obtain();
							// hand may be null; then the only effect of a reply is the stored
							// score.
							if (hand!=null) {
								msg.what=5;
				    			msg.obj="连接服务器失败！";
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
								Object status=jsonObject.get("status");
								if (status.equals("1")) {
									
									JSONArray jsonarr=jsonObject.getJSONArray("data");
									// Each element overwrites the stored score, so the last one
									// wins; with types "2" or "4" every element also starts a
									// balance request and sends a 6. An empty array saves nothing
									// and sends nothing.
									for (int i = 0; i < jsonarr.length(); i++) {
										JSONObject json=jsonarr.getJSONObject(i);
										String score=json.getString("Score");
										// A blank, single-space or literal "null" score is stored
										// as "0".
										if (score.equals("")||score.isEmpty()||score.equals("null")||score.equals(" ")) {
											score="0";
										}
										util.setJiFen(score);
										if (hand!=null) {
											if (types.equals("2")||types.equals("4")) {
												GetPurseMoney getpm=new GetPurseMoney(context);
												getpm.getPurseMoney(hand);
												msg.what=6;
												hand.sendMessage(msg);
											}
										}
									}
								}else {
									String message=jsonObject.getString("message");
									if (hand!=null) {
										msg.what=5;
							    		msg.obj=message;
							    		hand.sendMessage(msg);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (hand!=null) {
									msg.what=5;
									msg.obj="积分数据异常！";
									hand.sendMessage(msg);
								}
							}
						}
					});
				}
			}
		}
	}

}
