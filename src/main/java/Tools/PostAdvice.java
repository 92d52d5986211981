/*
 * Submits a user's feedback text with their phone number to the server and shows a dialog saying
 * whether it was accepted. The HTTP callbacks only post SUCCEED or FAILURE to mHandler, which
 * builds the AlertDialog, so the context must be one that can show dialogs.
 */
package Tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.example.location.MyApplication;

import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class PostAdvice {
	private Context context;
	private SharePreferenceUtil util;
	private static final int FAILURE = 0;
	private static final int SUCCEED = 1;
	public PostAdvice(Context context) {
		this.context = context;
		util = new SharePreferenceUtil(context, "saveUser");
	}
public void postAdvice(String telnum,String remark){
	// The one-argument encode uses the platform default charset; telnum is inserted without
	// encoding.
	String result = URLEncoder.encode(remark);
	String url = MyApplication.getServer() + "GetIdeaList/"
			+ "mobilenu=" + telnum + "/remark=" + result;
	FinalHttp sf = new FinalHttp();
	sf.configRequestExecutionRetryCount(1);
	sf.configTimeout(5000);
	sf.get(url, new AjaxCallBack<Object>() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
			mHandler.sendEmptyMessage(FAILURE);
		}

		@Override
		public void onSuccess(Object t) {
			super.onSuccess(t);
			String string = t.toString();
			try {
				Message msg=Message.obtain();
				JSONObject json = new JSONObject(string);
				
				// Any status other than the string "1" ends as FAILURE, as do a network failure
				// and bad JSON.
				if (json.get("status").equals("1")) {
					msg.what=SUCCEED;
					mHandler.sendMessage(msg);
					
				}
				else{
					msg.what=FAILURE;
					mHandler.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(FAILURE);
			}
		}

	});
}
/**
 * Created with the no-argument Handler constructor when PostAdvice is constructed, so it binds to
 * that thread's Looper. Construct PostAdvice on the main thread, where the dialogs must run.
 */
private Handler mHandler=new Handler(){
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SUCCEED:
		
			
			new AlertDialog.Builder(context).setTitle("系统提示！").setMessage("提交意见建议成功!")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create().show();
		
		
			break;
			
		case FAILURE:
			
			
			new AlertDialog.Builder(context).setTitle("系统提示！").setMessage("提交意见建议失败!")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).create().show();
		
		
			break;

		default:
			break;
		}
		
		
		super.handleMessage(msg);
	}
};
}
