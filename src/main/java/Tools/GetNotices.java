/*
 * Fetches the current notice (types=1 in the path) and hands its fields to the handler as a String
 * map with what=4. A message is sent only for a status of "1" with a data object that parses
 * fully. A network failure, any other status or a parse error sends nothing.
 */
package Tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.location.MyApplication;

import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class GetNotices {
	private Context context;
	private SharePreferenceUtil util;
	public GetNotices(Context context) {
		this.context=context;
		util=new SharePreferenceUtil(context, "saveUser");
	}
	/**
	 * 获取公告信息
	 * */
	public void getNotices(final Handler hand){
		String url1=MyApplication.getServer() + "GetNotices/types=1";
		FinalHttp sf1=new FinalHttp();
		sf1.configRequestExecutionRetryCount(1);//设置重试次数
    	sf1.configTimeout(5000);
     	sf1.get(url1,new AjaxCallBack<Object>(){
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
			HashMap<String, String> map=new HashMap<String, String>();
			Object status=jsonObject.get("status");
			if (status.equals("1")) {
				// data is read as a single object, not an array.
				JSONObject json=jsonObject.getJSONObject("data");
				String Remark=json.getString("Remark");
				String Time=json.getString("Time");
				String Titel=json.getString("Titel");
				// The server key "Noti" is stored under "id"; the other keys, including "Titel",
				// keep the server's spelling.
				String id=json.getString("Noti");
				map.put("Remark", Remark);
				map.put("Time", Time);
				map.put("Titel", Titel);
				map.put("id", id);
				msg.what=4;
				msg.obj=map;
				if (hand!=null) {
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
