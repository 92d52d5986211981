/*
 * Fetches order and driver details for one order number from the app server and passes the results
 * to the caller's Handler. Each call makes its own FinalHttp GET to MyApplication.getServer() plus
 * an endpoint path, with one retry and a 5000 ms timeout. A reply counts only when its status
 * field is the string "1". In that case, blank fields get defaults, a Message is posted and the
 * "saveUser" preferences are updated. The Isdroy flag in those preferences is shared state: it is
 * true after a network failure or an accepted reply, and false when the server answers with any
 * other status.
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

public class OrderAffirm {
	private Context context;
	/**
	 * Opens the "saveUser" preferences, the same store name that PayMoney and PostAdvice open.
	 */
	private SharePreferenceUtil util;
	public OrderAffirm(Context context){
	this.context=context;
	util=new SharePreferenceUtil(context, "saveUser");
}
	
	/**
	 * Requests the full record of order ordernu. An accepted reply posts what=3 with an
	 * OrderEntity to hand; any other outcome posts nothing.
	 */
	public void getNonPayment(final String ordernu,final Handler hand){
		
		String url1=MyApplication.getServer() + "GetMemToOrders/ordernu="+ordernu;
		FinalHttp sf1=new FinalHttp();
		sf1.configRequestExecutionRetryCount(1);
		sf1.configTimeout(5000);
		sf1.get(url1, new AjaxCallBack<Object>() {
		@Override
		public void onFailure(Throwable t, int errorNo,
		String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		util.setIsdroy(true);
		}
		@SuppressLint("NewApi")
		@Override
		public void onSuccess(Object t) {
		super.onSuccess(t);
		Message msg=Message.obtain();
		String string = t.toString();
		try {
		JSONObject jsonObject = new JSONObject(string);
		
		// Uses Object.equals on the raw value, so status must be the JSON string "1"; a numeric 1
		// falls to the else branch.
		if (jsonObject.get("status").equals("1")) {
			JSONObject jsonObject1 = jsonObject.getJSONObject("data");
			
			String BeginTime = jsonObject1.getString("BeginTime");//起开行驶时间
			String EndTime = jsonObject1.getString("EndTime");//行驶结束时间
			String FromPlace = jsonObject1.getString("FromPlace");//开始地址
			String OrderNu = jsonObject1.getString("OrderNu");//订单号码
			String Sate = jsonObject1.getString("Sate");//订单状态
			String Weekd = jsonObject1.getString("Weekday");//星期
			String drivernu = jsonObject1.getString("Name");//司机
			String MobileNu = jsonObject1.getString("MobileNu");//电话号码
			String Price = jsonObject1.getString("Price");//费用
			String Reason = jsonObject1.getString("Reason");//原因
			String Route = jsonObject1.getString("Route");//路程
			String ToPlace = jsonObject1.getString("ToPlace");//终点地址
			String waitTime = jsonObject1.getString("Waittime");//等待时间
			String Waitmoney = jsonObject1.getString("Waitmoney");//等待费用
			
			// getString returns JSON null as the text "null", so each field treats "" and "null"
			// as missing. Defaults are "2" for the state, a zero timestamp for times, "无" for text
			// and "0" for amounts.
			if (Sate.equals("")||Sate.isEmpty()||Sate.equals("null")) {
				Sate="2";
			}
			if (EndTime.equals("")||EndTime.isEmpty()||EndTime.equals("null")) {
				EndTime="0000-00-00 00:00:00";
			}
			if (BeginTime.equals("")||BeginTime.isEmpty()||BeginTime.equals("null")) {
				BeginTime="0000-00-00 00:00:00";
			}
			if (Reason.equals("")||Reason.isEmpty()||Reason.equals("null")) {
				Reason="无";
			}
			if (MobileNu.equals("")||MobileNu.isEmpty()||MobileNu.equals("null")) {
				MobileNu="无";
			}
			if (OrderNu.equals("")||OrderNu.isEmpty()||OrderNu.equals("null")) {
				OrderNu="无";
			}
			if (Route.equals("")||Route.isEmpty()||Route.equals("null")) {
				Route="0";
			}
			if (Price.equals("")||Price.isEmpty()||Price.equals("null")) {
				Price="0";
			}
			if (FromPlace.equals("")||FromPlace.isEmpty()||FromPlace.equals("null")) {
				FromPlace="无";
			}
			if (ToPlace.equals("")||ToPlace.isEmpty()||ToPlace.equals("null")) {
				ToPlace="无";
			}
			if (waitTime.equals("")||waitTime.isEmpty()||waitTime.equals("null")) {
				waitTime="0";
			}
			if (Waitmoney.equals("")||Waitmoney.isEmpty()||Waitmoney.equals("null")) {
				Waitmoney="0";
			}
			// Arguments are positional Strings, so their order must match the constructor. Date
			// and month come from the already defaulted BeginTime: "2019/3/5 8:07:09" gives
			// "2019-03-05" and "2019-03", and the zero timestamp gives "0000-00-00" and "0000-00".
			OrderEntity entity=new OrderEntity(OrderNu, "uname", BeginTime, EndTime, "telNumber", drivernu, MobileNu, 
					"uimg", "driverx", "drivery", "driveraddress", "fromx", "fromy", FromPlace,
					Route, Price, "toX", "toY", 
					ToPlace, Sate,Reason, "evaluate",new OrderEntity().getInDate(BeginTime), new OrderEntity().getInMonth(BeginTime),Weekd ,"Time",waitTime);
			// The constructor has no wait-money parameter, so it is set afterwards.
			entity.setWaitMoney(Waitmoney);
			util.setIsdroy(true);
			util.setIsJied(true);
			msg.what=3;
			msg.obj=entity;
			hand.sendMessage(msg);
		}
		else {
		util.setIsdroy(false);
		}
		} catch (Exception e) {
		e.printStackTrace();
		}
		}
		});
		
		
		}
	/**
	 * Requests the driver assigned to order ordernu and stores the driver's id, coordinates, name,
	 * phone and photo path in preferences. It then posts what=10 with the order state string.
	 */
	public void getOrd(final String ordernu,final Handler hand){
		String url1=MyApplication.getServer() + "GetDrivePath/ordernu="+ordernu;
		FinalHttp sf1=new FinalHttp();
		sf1.configRequestExecutionRetryCount(1);
		sf1.configTimeout(5000);
		sf1.get(url1, new AjaxCallBack<Object>() {
				@Override
				public void onFailure(Throwable t, int errorNo,
				String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				util.setIsdroy(true);
				}
				@SuppressLint("NewApi")
				@Override
				public void onSuccess(Object t) {
				super.onSuccess(t);
				Message msg=Message.obtain();
				String string = t.toString();
				try {
				JSONObject jsonObject = new JSONObject(string);
				
				if (jsonObject.get("status").equals("1")) {
				JSONObject jsonObject1 = jsonObject.getJSONObject("data");
				String Kmnu=jsonObject1.getString("Kmnu");
            String drivernu=jsonObject1.getString("Name");//司机号码
				String MobileNu = jsonObject1.getString("Mobilenu");//电话号码
				String driverx = jsonObject1.getString("Coordinatex");
				String drivery = jsonObject1.getString("Coordinatey");
				String UserName = jsonObject1.getString("UserName");//司机姓名
            String Head = jsonObject1.getString("Head");//司机头像
            String State = jsonObject1.getString("State");//查看订单状态
            // Normalises the photo path: a value starting with "/" or "http" is kept, and any
            // other has its first character dropped, so "~/img/a.jpg" becomes "/img/a.jpg". Blank,
            // "null" and "0" are left as they are.
            if (!Head.equals("")&&!Head.isEmpty()&&!Head.equals("null")&&!Head.equals("0")) {
					String ss = Head.substring(0, 1);
					if (!ss.equals("/")) {
						String sss=Head.substring(0, 4);
						if (!sss.equals("http")) {
							Head = Head.substring(1, Head.length());
						}
						
					}
				}
				// Missing driver fields default to "0"; State and Head get no default and are
				// passed on as received.
				if (MobileNu.equals("")||MobileNu.isEmpty()||MobileNu.equals("null")) {
				MobileNu="0";
				}
				if (UserName.equals("")||UserName.isEmpty()||UserName.equals("null")) {
					UserName="0";
				}
				if (driverx.equals("")||driverx.isEmpty()||driverx.equals("null")) {
					driverx="0";
				}
				if (drivery.equals("")||drivery.isEmpty()||drivery.equals("null")) {
					drivery="0";
				}
				if (drivernu.equals("")||drivernu.isEmpty()||drivernu.equals("null")) {
					drivernu="0";
				}
				
				//更新司机
				util.setDriverId(drivernu);
				util.setDriLatitude(driverx);
		      util.setDriLongitude(drivery);
		      util.setName(UserName);
		      util.setDritel(MobileNu);
				
				util.setDriimg(Head);
				util.setIsdroy(true);
				
				// The state string is sent unchanged, even when it is empty or "null".
				msg.obj=State;
				msg.what=10;//查看服务器订单状态
				hand.sendMessage(msg);
				
				}
				else {
				util.setIsdroy(false);
				}
				} catch (Exception e) {
				e.printStackTrace();
				}
				}
		});

	}
}
