/*
 * Sends a star rating and a remark for one order to the server as a GET request, with the values
 * packed into the URL path. The outcome goes back through the caller's Handler as one empty
 * message: what 1 when the server answers with status "1", and what 0 for a network failure, any
 * other status or a reply that cannot be parsed. The request runs asynchronously, so the result
 * reaches the Handler only later.
 */
package Tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.example.location.MyApplication;

import java.net.URLEncoder;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class PostEvaluate {

    private static final int SUCCEED = 1;
    private static final int FAILURE = 0;
    private Context context;
    private SharePreferenceUtil util;
    private Handler mHandler;
    private Intent intent;
    public PostEvaluate(Context context, Handler mHandler) {
        this.context = context;
        util = new SharePreferenceUtil(context, "saveUser");
        this.mHandler = mHandler;
    }

    public void postEvaluate(String  remark,
                             String ordernu,
                             float Rating) {

        // Only the remark is URL-encoded, because free text may hold spaces or slashes that would
        // otherwise split or corrupt the path segments.
        String query = URLEncoder.encode(remark);

        // A float is concatenated in Java's default form, so a rating of 4.5 gives stars=4.5 and a
        // rating of 5 gives stars=5.0.
        String url = MyApplication.getServer() + "InsertEvaluate/"
                + "ordernu=" + ordernu.trim() + "/"
                + "stars=" + Rating + "/"
                + "remark=" + query;

        FinalHttp sf = new FinalHttp();
        // One retry and a 5000 ms timeout limit how long the caller waits before onFailure runs.
        sf.configRequestExecutionRetryCount(1);
        sf.configTimeout(5000);
        sf.get(url, new AjaxCallBack<Object>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Message msg = Message.obtain();
                msg.what = FAILURE;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                String string = t.toString();
                try {
                    Message msg = Message.obtain();
                    JSONObject jsonObject = new JSONObject(string);
                    // equals matches only when status is the JSON string "1". A numeric 1 parses
                    // to an Integer and falls into the failure branch.
                    if (jsonObject.get("status").equals("1")) {
                        msg.what = SUCCEED;
                        mHandler.sendMessage(msg);
                    } else {
                        msg.what = FAILURE;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that is not JSON, or one with no status key, throws inside the try
                    // and is reported as a failure.
                    mHandler.sendEmptyMessage(FAILURE);
                }
            }
        });
    }
}
