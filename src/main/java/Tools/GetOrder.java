/*
 * Downloads every order for the stored phone number, replaces the local MyOrderDB copy and passes
 * a list of OrderEntity to the handler with what=99. No request is made while that number is empty
 * or "0". Each array element has its blank fields defaulted; it is then built into an entity,
 * saved to the database and appended to the list. The handler gets 99 for success, for failure and
 * for errors, so obj must be checked.
 */
package Tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.location.MyApplication;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOrder {
	private Context context;
	private SharePreferenceUtil util;
	public GetOrder(Context context) {
		this.context=context;
		util=new SharePreferenceUtil(context, "saveUser");
	}
	/**
	 * 获取所有订单
	 * */
	@SuppressLint("NewApi")
	public void getOrder(final Handler hand){
		if (!util.getTelNumber().equals("")) {
			if (!util.getTelNumber().equals("0")) {
				if (!util.getTelNumber().isEmpty()) {
					
					String url1=MyApplication.getServer() + "GetMemOrders/mobilenu="+util.getTelNumber();
					FinalHttp sf1=new FinalHttp();
					sf1.configRequestExecutionRetryCount(1);//设置重试次数
			    	sf1.configTimeout(5000);
					sf1.get(url1,new AjaxCallBack<Object>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							// A network failure sends an empty list under the same code as
							// success, so the handler sees it as having no orders.
							Message msg=Message.obtain();
							List<OrderEntity> list=new ArrayList<OrderEntity>();
							msg.what=99;
							msg.obj=list;
							hand.sendMessage(msg);
						}
						
						@SuppressLint("NewApi")
						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							Message msg=Message.obtain();
							String string=t.toString();
							try {
								JSONObject jsonObject=new JSONObject(string);
								List<OrderEntity> list=new ArrayList<OrderEntity>();
								// status is read before the delete, so a reply without it throws
								// first and keeps local orders. Once parsed, the delete runs for
								// any status, so a reply with a status other than "1" clears local
								// orders and sends an empty list.
								Object status=jsonObject.get("status");
								// 收到服务器订单后才清空本地订单
								MyOrderDB myorder=new MyOrderDB(context);
								myorder.delOrder(util.getTelNumber());
								myorder.closeDB();
								if (status.equals("1")) {
									JSONArray jsonarray=jsonObject.getJSONArray("data");
									if (jsonarray.length()>0) {
										for (int i = 0; i < jsonarray.length(); i++) {
											JSONObject jsonObject1=jsonarray.getJSONObject(i);
											// getString throws on any missing key. Orders saved
											// before that element stay in the database, and the
											// catch sends 99 with a null obj.
											String BeginTime=jsonObject1.getString("BeginTime");
											String EndTime=jsonObject1.getString("EndTime");
											String FromPlace=jsonObject1.getString("FromPlace");
											String OrderNu=jsonObject1.getString("OrderNu");
											String Sate=jsonObject1.getString("Sate");
											String Weekd=jsonObject1.getString("Weekd");
											String drivernu=jsonObject1.getString("Name");//司机ID
											String MobileNu=jsonObject1.getString("MobileNu");//司机电话
											String Price=jsonObject1.getString("Price");//价格
											String Reason=jsonObject1.getString("Reason");
											String Route=jsonObject1.getString("Route");//里程
											String ToPlace=jsonObject1.getString("ToPlace");
											String waitTime=jsonObject1.getString("Waittime");//时长
											String Waitmoney=jsonObject1.getString("Waitmoney");//等时费
											// youhuijuan is the constant "1", so the blank check
											// below never changes it.
											String youhuijuan="1";//优惠卷
											String youhuijin=jsonObject1.getString("Codemoney");//优惠额
											String isxianjin=jsonObject1.getString("Paytype");//是否现金
											String ispingjia=jsonObject1.getString("Evaluatecount");//评价次数
											
											if (youhuijuan.equals("")||youhuijuan.isEmpty()||youhuijuan.equals("null")) {
												youhuijuan="0";
											}
											if (youhuijin.equals("")||youhuijin.isEmpty()||youhuijin.equals("null")) {
												youhuijin="0";
											}
											if (isxianjin.equals("")||isxianjin.isEmpty()||isxianjin.equals("null")) {
												isxianjin="0";
											}
											if (ispingjia.equals("")||ispingjia.isEmpty()||ispingjia.equals("null")) {
												ispingjia="0";
											}
											
											
											// An empty or "null" Sate defaults to "2", and missing
											// times become the zero timestamp. Text fields default
											// to "无" and amounts to "0".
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
											
											// The fixed "0" and "无" arguments fill fields the
											// reply does not carry. The day and month values are
											// derived from BeginTime through fresh OrderEntity
											// instances, and BeginTime is also passed again near
											// the end.
											OrderEntity entity=new OrderEntity(OrderNu, "无", BeginTime, EndTime, "0", drivernu, MobileNu, "0", "0", "0", "0", "0", "0", 
													FromPlace, Route, Price, "0", "0", ToPlace, Sate, Reason, "0", new OrderEntity().getInDate(BeginTime), new OrderEntity().getInMonth(BeginTime), Weekd, BeginTime,waitTime);
											entity.setWaitMoney(Waitmoney);
											
											
											entity.setYouhuijuan(youhuijuan);
											entity.setYouhuijin(youhuijin);
											entity.setIsxianjin(isxianjin);
											entity.setIspingjia(ispingjia);
											
											// The database is opened and closed once per order.
											// Rows go in under the same phone number that the
											// delete above used.
											MyOrderDB orderdb=new MyOrderDB(context);
											orderdb.saveOrder(util.getTelNumber(), entity);//保存订单到本地
											orderdb.closeDB();
											
											
											list.add(entity);
										}
									}
								}
								// The list keeps the server's array order. It is sent only after
								// every element has been saved locally.
								msg.what=99;
								msg.obj=list;
								hand.sendMessage(msg);//通知界面更新数据
								
							} catch (Exception e) {
								e.printStackTrace();
								msg.what=99;
								hand.sendMessage(msg);
							}
						}
						
					});
				}
			}
		}
	}
}
