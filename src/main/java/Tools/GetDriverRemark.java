/*
 * Fetches the rating list for a driver number and replaces the locally stored evaluations with the
 * returned rows, then sends what=99 to the handler. The list put in the message is never filled,
 * so the rows reach the caller only through DriverDB. A network failure or a status other than "1"
 * sends no message at all.
 */
package Tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.location.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取司机评价列表
 *
 */
public class GetDriverRemark {
	private Context context;
	private SharePreferenceUtil util;
	
	public GetDriverRemark(Context context) {
		this.context=context;
		util=new SharePreferenceUtil(this.context, "saveUser");
	}
	
	/**
	 * drivernu goes into the path without URL encoding.
	 */
	public void getDriverRemark(String drivernu,final Handler handler){
		String url1=MyApplication.getServer() + "GetDriverGradeList/usname="+drivernu;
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
    				List<HashMap<String, Object>> list=new ArrayList<HashMap<String, Object>>();
    				Object status=jsonObject.get("status");
    				if (status.equals("1")) {
    					DriverDB driver=new DriverDB(context);
    					// Old evaluations are deleted under the stored driver id, not drivernu,
    					// and before the rows are read; if a row then fails to parse, the catch
    					// still sends 99 with only the rows saved so far.
    					driver.delEvaluate(util.getDriverId());
						JSONArray jsonarray=jsonObject.getJSONArray("data");
						if (jsonarray.length()>0) {
							for (int i = 0; i < jsonarray.length(); i++) {
								JSONObject jsonObject1=jsonarray.getJSONObject(i);
								String Remark=jsonObject1.getString("Remark");
								String Stars=jsonObject1.getString("Stars");
								String Time=jsonObject1.getString("Time");
								// A new DriverDB is created for each row.
								DriverDB driver1=new DriverDB(context);
								driver1.saveEvaluate(util.getDriverId(), Time, Remark, Stars);
							}
						}
						msg.obj=list;
						msg.what=99;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=99;
					handler.sendMessage(msg);
				}
    		}
    	});
	}

}
