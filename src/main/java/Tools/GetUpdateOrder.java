/*
 * Reports a new order state to the server, with the reason and the stored coordinates. On a status
 * of "1" it resets the stored current order number to "0" and updates the matching row in
 * MyOrderDB. A network failure shows an alert dialog. The caller gets no result back.
 */
package Tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.example.location.MyApplication;

import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 订单取消,完成
 *
 */
public class GetUpdateOrder {
	private Context context;
	private SharePreferenceUtil util;
	
	public GetUpdateOrder(Context context) {
		this.context=context;
		util=new SharePreferenceUtil(context, "saveUser");
	}
	/**
	 * 更新状态(订单失败,完成)
	 * @param state 状态值
	 * @param cancelWhy 取消理由文字
	 * @param ordernu 订单号
	 * 
	 * */
	public void updaOrder(String state,String cancelWhy,final String ordernu){
		// Only the reason is URL-encoded. Latitude is sent as coordinatex and longitude as
		// coordinatey; toplace, midtime and city are fixed at 0.
		String url=MyApplication.getServer() + "GetDriverOrderConfirmList/name="+util.getTelNumber()+"/ordernu="+ordernu
				+"/state="+state+"/reason="+URLEncoder.encode(cancelWhy)+"/coordinatex="+util.getLatitude()+"/coordinatey="+util.getLongitude()+"/toplace=0/midtime=0/city=0";
		FinalHttp sf=new FinalHttp();
		sf.configRequestExecutionRetryCount(1);//设置重试次数
		sf.configTimeout(5000);
		sf.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String string=t.toString();
    			try {
					JSONObject jsonObject=new JSONObject(string);
					Object status=jsonObject.get("status");
					if (status.equals("1")) {
						util.setOrdernu("0");
						MyOrderDB myorder=new MyOrderDB(context);
				  		// The local row is changed only after the server confirms, so a rejected
				  		// update leaves the stored order as it was.
				  		myorder.updateOrder(util.getTelNumber(), state, cancelWhy, ordernu);
				  		myorder.closeDB();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Showing the dialog requires a context that can host a window, such as an
				// Activity.
				new AlertDialog.Builder(context).setTitle("系统提示！").setMessage("连接服务器异常！获取数据失败!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
			}
		});
	}

}
