/*
 * Lets a user see nearby drivers on a Baidu map or in a list, search places, and order a driver,
 * with a sliding side menu for account pages. Each location fix reaches MyLocationListenner, which
 * stores the coordinates in fields, SharePreferenceUtil and LoginDB, then calls getPoint to fetch
 * drivers, cache them in DriverDB and draw markers for the idle ones. Two background runnables on
 * app.getThread() poll for pending orders and notices and post results to DriverHandler, which
 * shows dialogs on the main thread. Flags kept in util (Okey, Isout, noGet, IsMainDroy) gate those
 * loops, and the lifecycle methods flip them, so the order of onResume, onPause and onDestroy
 * decides when polling runs.
 */
package com.example.location;

import MyMessage.Driver;

import Tools.CustomDialog;
import Tools.DriverDB;
import Tools.DriverEntity;
import Tools.GetJiFen;
import Tools.GetNotices;
import Tools.GetOrder;
import Tools.GetPurseMoney;
import Tools.HuoDongDialog;
import Tools.LoginDB;
import Tools.MyOrderDB;
import Tools.OrderAffirm;
import Tools.OrderEntity;
import Tools.SharePreferenceUtil;
import Tools.Upzhanghu;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.example.adapter.DriverAdapter;
import com.example.baima.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is itself the click, marker-click, geocode, POI and suggestion listener, so every
 * SDK search object created in onCreate and inPop reports its results back into the methods below.
 */
@TargetApi(9)
public class MainActivity extends FragmentActivity implements View.OnClickListener,
		BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener,
		OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

	/**
	 * Updated on each location fix; a value of 0 means no fix has arrived yet, and requestLocClick
	 * skips recentring in that case.
	 */
	private volatile double mLatitude = 0;
	private volatile double mLongitude = 0;
	/**
	 * Taken from the location fix, or "0" when the fix carries no address string; inPop copies
	 * whatever it holds into the city box.
	 */
	private volatile String city = null;// 城市
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * FOLLOWING mode is passed to the MyLocationConfiguration built on every fix.
	 */
	private MyLocationConfiguration.LocationMode mCurrentMode;
	/**
	 * Zoom applied on the first fix and whenever the user taps the locate button.
	 */
	private volatile float zoomLevel = 14f;
	private BaiduMap mBaiduMap;

	// UI相关
	private MapView mMapView = null;
	private Button share;
	private Button list;
	private Button call_now;
	private Button call;
	/**
	 * Holds only the most recently added overlay; each addOverlay call replaces it.
	 */
	private Marker mMarker;
	private PlanNode startNode, endNode;
	/**
	 * getPoint appends one entry for each idle-driver marker it draws.
	 */
	private List<Marker> markers = new ArrayList<Marker>();
	/**
	 * Only the first fix zooms and recentres the camera, so later fixes (about every 10 s) don't
	 * undo the user's panning.
	 */
	private volatile boolean isFirstLoc = true;// 是否首次定位
	private PoiSearch mPoiSearch;
	private GeoCoder mSearch = null;
	private RoutePlanSearch routePlanSearch = null;
	/**
	 * Limits the offline alert in the location callback to a single showing, even though fixes
	 * keep arriving.
	 */
	private volatile boolean firstAlert = true;
	/**
	 * Counts back presses for the press-twice-to-exit rule; onCreate resets it.
	 */
	private volatile int backCount = 0;

	private ImageView my_sousuo_iv;
	private RelativeLayout list_layout;// 列表布局
	private RelativeLayout ditu_layout;// 地图布局
	private LocationClient mLocClient;
	private DriverAdapter driveradaper;
	private ImageView my_huo_iv;
	private TextView sousuo_tv;
	private ListView id_driver_list;
	private AutoCompleteTextView city_ed;// 城市
	private AutoCompleteTextView editSt;// 地点二
	private RelativeLayout net_erro_layout;
	private LinearLayout net_jians_layout;

	// 侧滑菜单
	private TextView jifen;
	private RelativeLayout my_order;
	private RelativeLayout youhuiquan;
	private RelativeLayout fenxiang;
	private RelativeLayout advice;
	private RelativeLayout more;
	private Button price;
	private Button jifen_chonzhi;
	private SlidingMenu slidingMenu;
	private ImageView my_location_iv;// 地图定位点
	/**
	 * True while the search panel is hidden. The search icon toggles it, and searchRoadPlan sets
	 * it back to true after a search.
	 */
	private volatile boolean searchRoad_bool = false;
	private ImageView img_yonhu;
	private LinearLayout id_yonhu_online;
	private LinearLayout id_zhanghu;
	private TextView tv_money_yue;
	/**
	 * Notice fields from the last what-4 message; showDialog reads the "Titel", "Time", "Remark"
	 * and "id" keys.
	 */
	private HashMap<String, String> hm;
	private Dialog noticeDialog;

	/**
	 * Which view is showing: 0 for the map, 1 for the driver list. The resume paths and every
	 * location fix read it to restore the matching layout.
	 */
	private volatile int onkey = 0;// 0显示地图，1显示列表
	private TextView tv_topone;// 顶部用户+电话

	private View popView = null;
	private SuggestionSearch mSuggestionSearch = null;
	private ArrayAdapter<String> sugAdapter = null;

	private SharePreferenceUtil util;// 全局变量
	private volatile String maddress;// 当前地点
	/**
	 * Shared by the click handlers; most branches set it back to null after startActivity.
	 */
	private Intent intent;// 意图
	private MyApplication app;// 获取全局变量

	private OrderAffirm om;
	private GetNotices getn;
	private DriverHandler driverhandler;
	/**
	 * Non-null only while an order dialog exists; dialog() creates it and its dismiss listener
	 * clears it.
	 */
	private CustomDialog orderdailog;
	private TextView order_Nou;
	private TextView lc_Nou;
	private TextView price_Nou;
	/**
	 * 30-second countdown that holds the order poll off while an order dialog is open.
	 */
	private TimeCount time;
	private HuoDongDialog huodong;

	// 未评价订单提示
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Counts this phone number's unrated orders and, when any exist, offers to open
			// MyOrderActivity.
			case 99: {
				MyOrderDB mo = new MyOrderDB(getApplicationContext());
				try {
					String con = mo.getCount(util.getTelNumber());
					// Closes the database before any dialog is built; the catch branch closes it
					// as well, so it is closed on both paths.
					mo.closeDB();
					// getCount returns the count as a string. "0" means nothing to prompt; for
					// example, "2" produces a message telling the user they have 2 unrated orders.
					if (!con.equals("0")) {
						new AlertDialog.Builder(MainActivity.this).setTitle("系统提示！")
								.setMessage("您有" + con + "单未评价！马上去评价？")
								.setPositiveButton("是", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										intent = new Intent(MainActivity.this, MyOrderActivity.class);
										startActivity(intent);
										intent = null;
									}
								})
								.setNegativeButton("否", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create().show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mo.closeDB();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationInfo appInfo = getApplicationInfo();
		int appFlags = appInfo.flags;
		// StrictMode applies only to debuggable builds. Disk and network work on the main thread
		// is logged, and a leaked SQLite object kills the process because of penaltyDeath.
		if ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
					.build());
		}
		setContentView(R.layout.activity_main);
		backCount = 0;
		app = ((MyApplication) getApplication());
		util = new SharePreferenceUtil(this.getApplicationContext(), "saveUser");
		// 初始化全局变量
		util.setIsout(true);
		util.setIsMainDroy(false);
		util.setYouhui("0");
		util.setin(0);
		util.setLongaddress("0");
		util.setLongCity("0");
		util.setLonglatitude("0");
		util.setLonglongitude("0");
		net_jians_layout = (LinearLayout) findViewById(R.id.net_jians_layout);
		// The search panel starts hidden, which matches searchRoad_bool being set to true in
		// inPop.
		net_jians_layout.setVisibility(View.GONE);
		ditu_layout = (RelativeLayout) findViewById(R.id.ditu_layout);
		list_layout = (RelativeLayout) findViewById(R.id.list_layout);
		net_erro_layout = (RelativeLayout) findViewById(R.id.net_erro_layout);
		my_huo_iv = (ImageView) findViewById(R.id.my_huo_iv);
		my_huo_iv.setOnClickListener(this);
		my_sousuo_iv = (ImageView) findViewById(R.id.my_sousuo_iv);
		my_sousuo_iv.setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);
		// 定位初始化
		mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this.getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		// Uses bd09ll coordinates to match the map, asks for address data so getAddrStr is filled,
		// and sets a 10000 ms scan span, so onReceiveLocation fires roughly every ten seconds.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		option.setScanSpan(10000);
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mBaiduMap.isBuildingsEnabled();
		mBaiduMap.setOnMarkerClickListener(this);// 设置标记监听器
		
		// Startup warnings. With network but GPS off, it warns that locating uses data. With no
		// network, it reports either both sources disabled or a network error, depending on GPS.
		if (MyApplication.isNetworkAvailable(getApplicationContext())) {
			if (!MyApplication.isOPen(this)) {
				new AlertDialog.Builder(this).setTitle("系统提示！")
						.setMessage("GPS被禁用！定位会产生流量费用!")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

									}
								}).create().show();
			}
		} else {
			if (!MyApplication.isOPen(this)) {
				new AlertDialog.Builder(this).setTitle("系统提示！")
						.setMessage("GPS和网络被禁用！定位失败!")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

									}
								}).create().show();
			} else {
				new AlertDialog.Builder(this).setTitle("系统提示！")
						.setMessage("网络异常！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									
									}
								}).create().show();
			}
		}
	
		net_erro_layout.setVisibility(View.GONE);
		ditu_layout.setVisibility(View.VISIBLE);
		list_layout.setVisibility(View.GONE);
		// The client must be started before requestLocation can deliver a fix to myListener.
		mLocClient.start();
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);// 设置结果监听
		// 创建GeoCoder对象
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mLocClient.requestLocation();
		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {}
		});
		// A long press records the pressed point as the Long* coordinates, which getPoint then
		// queries instead of the device fix. It also drops a marker there and starts a reverse
		// geocode, whose result fills Longaddress and LongCity in onGetReverseGeoCodeResult.
		mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
			@Override
			public void onMapLongClick(LatLng latlng) {
				String latitude = String.valueOf(latlng.latitude);
				String longitude = String.valueOf(latlng.longitude);
				util.setLonglatitude(latitude);
				util.setLonglongitude(longitude);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latlng);
				mBaiduMap.animateMapStatus(u);
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.long_locatoin);
				OverlayOptions overlayOptions = new MarkerOptions()
						.position(latlng).icon(bitmap);
				mMarker = (Marker) (mBaiduMap.addOverlay(overlayOptions));
				ReverseGeoCodeOption reg = new ReverseGeoCodeOption();
				reg.location(latlng);
				mSearch.reverseGeoCode(reg);
			}
		});
		share = (Button) findViewById(R.id.top_right);
		list = (Button) findViewById(R.id.bottom_left);
		call_now = (Button) findViewById(R.id.bottom_center);
		call = (Button) findViewById(R.id.bottom_right);
		// Must run before intlDate and the lifecycle refreshes, because they write into the menu
		// views this call looks up.
		initSlidingMenu();
		my_location_iv = (ImageView) findViewById(R.id.my_location_iv);
		id_driver_list = (ListView) findViewById(R.id.id_driver_list);
		// Fills the list from the DriverDB cache that getPoint left last time, before any network
		// result arrives.
		driveradaper = new DriverAdapter(this, getDate());
		id_driver_list.setAdapter(driveradaper);
		my_location_iv.setOnClickListener(this);
		share.setOnClickListener(this);
		list.setOnClickListener(this);
		call_now.setOnClickListener(this);
		call.setOnClickListener(this);
		// Created on the main thread, so messages posted from the polling threads and HTTP
		// callbacks run on the UI thread. It must exist before the threads below start.
		driverhandler = new DriverHandler();
		om = new OrderAffirm(this.getApplicationContext());
		getn = new GetNotices(this.getApplicationContext());
		/*百度自动更新*/
		BDAutoUpdateSDK.uiUpdateAction(this, new MyUICheckUpdateCallback());
		getn.getNotices(null);
		intlDate();
		inPop();
		// 订单线程
		app.getThread().execute(new Runnable() {
			@Override
			public void run() {
				if (!util.getTelNumber().equals("")
						&& !util.getTelNumber().equals("0")
						&& util.getIsOnline()) {// 登录用户从后台获取上次未完成订单
					GetOrder getorder = new GetOrder(getApplicationContext());
					getorder.getOrder(hand);
				}
				while (!util.getIsMainDroy()) {
					// A request is made only when all four flags are true: IsStart, Okey (true
					// from onResume until onPause or leaving), noGet (false once the user accepts
					// an order, true again when the timer ends) and Isout (false while an order
					// dialog is pending).
					if (util.getIsStart()
							&& util.getOkey()
							&& util.getnoGet()
							&& util.getIsout()) {// 判断是否还在此活动,判断是否获取了列表
						try {
							// An order number of "0" means no order to check, so nothing is
							// requested.
							if (!util.getOrdernu().equals("0")) {
								// Clearing Isout before the request stops later passes from firing
								// again. The flag only comes back when the order dialog is
								// dismissed, its timer finishes, or the activity dialog closes.
								util.setIsout(false);// 为了防止过一段时间就刷新出新的窗口
								om.getNonPayment(util.getOrdernu(),
										driverhandler);
							}
							Thread.sleep(5000);// 5秒后再次获取订单
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		// 公告线程
		app.getThread().execute(new Runnable() {
			@Override
			public void run() {
				while (!util.getIsMainDroy()) {
					try {
						getn.getNotices(driverhandler);
						Thread.sleep(60000);// 一分钟刷新一次通知
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	// 登录后名字状态改变
	public void intlDate() {
		try{
			if (!util.getTelNumber().equals("")
					&& !util.getTelNumber().equals("0")) {
				GetJiFen getjifen = new GetJiFen(this.getApplicationContext());
				getjifen.getJifen("0", "1", driverhandler, "0", "0");
			}
			if (util.getIsOnline()) {
				img_yonhu.setImageResource(R.drawable.icon_my_selected);
				img_yonhu.invalidate();
				// 用户+余额
				id_yonhu_online.setVisibility(View.VISIBLE);
				tv_topone.setText(util.getTelNumber());
				tv_money_yue.setText(util.getBalance());
				// 积分
				jifen.setText(util.getJiFen());
			} else {
				img_yonhu.setImageResource(R.drawable.yonhu_img_select);
				img_yonhu.invalidate();
				id_yonhu_online.setVisibility(View.GONE);
				tv_topone.setText("未登录");
			}
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Typing in editSt fires textWatcher, which calls requestSuggestion; onGetSuggestionResult
	 * then refills sugAdapter, the source of the dropdown.
	 */
	public void inPop() {
		try{
			// 联想搜索初始化
			mSuggestionSearch = SuggestionSearch.newInstance();
			mSuggestionSearch.setOnGetSuggestionResultListener(this);
			searchRoad_bool = true;
			sousuo_tv = (TextView) findViewById(R.id.sousuo_tv);// 搜索
			editSt = (AutoCompleteTextView) findViewById(R.id.start_ed);// 输入地址
			city_ed = (AutoCompleteTextView) findViewById(R.id.city_ed);// 输入城市
			city_ed.setText(city);
			editSt.addTextChangedListener(textWatcher);
			sugAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line);
			editSt.setAdapter(sugAdapter);
			sousuo_tv.setOnClickListener(this);
		}catch(Exception e){e.printStackTrace();}
	}

	// 侧滑菜单初始化
	@SuppressLint("CutPasteId")
	public void initSlidingMenu() {
		// TOUCHMODE_MARGIN opens the left menu only on an edge swipe, so map drags are not taken
		// as menu swipes. attachToActivity wraps the content view with the menu.
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setMenu(R.layout.my_login);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);

		my_order = (RelativeLayout) slidingMenu.findViewById(R.id.id_my_order);
		youhuiquan = (RelativeLayout) slidingMenu.findViewById(R.id.id_my_youhuiquan);
		fenxiang = (RelativeLayout) slidingMenu.findViewById(R.id.id_fenxiang);
		advice = (RelativeLayout) slidingMenu.findViewById(R.id.layout_advice);
		more = (RelativeLayout) slidingMenu.findViewById(R.id.id_more);
		price = (Button) slidingMenu.findViewById(R.id.id_price);
		img_yonhu = (ImageView) slidingMenu.findViewById(R.id.img_yonhu);
		id_yonhu_online = (LinearLayout) slidingMenu
				.findViewById(R.id.id_yonhu_online);
		id_zhanghu = (LinearLayout) slidingMenu.findViewById(R.id.id_zhanghu);
		tv_money_yue = (TextView) slidingMenu.findViewById(R.id.tv_money_yue);
		jifen = (TextView) slidingMenu.findViewById(R.id.tv_jifen);
		tv_topone = (TextView) slidingMenu.findViewById(R.id.tv_topone);
		jifen_chonzhi = (Button) findViewById(R.id.jifen_chonzhi);
		img_yonhu.setOnClickListener(this);
		my_order.setOnClickListener(this);
		youhuiquan.setOnClickListener(this);
		fenxiang.setOnClickListener(this);
		advice.setOnClickListener(this);
		more.setOnClickListener(this);
		price.setOnClickListener(this);
		jifen.setOnClickListener(this);
		jifen_chonzhi.setOnClickListener(this);
		id_zhanghu.setOnClickListener(this);
	}

	/**
	 * Returns the cached drivers. If creating or reading DriverDB throws, it returns the empty
	 * list created first instead of null.
	 */
	private List<Driver> getDate() {
		List<Driver> list = null;
		try{
			list = new ArrayList<Driver>();
			DriverDB driverdb = new DriverDB(this);
			list = driverdb.getDriver();
		}catch(Exception e){e.printStackTrace();}
		return list;
	}

	@Override
	public void onClick(View v) {
		try{
			intent = null;
			switch (v.getId()) {
			case R.id.top_right:
				intent = new Intent(this, NoticeActivity.class);
				startActivity(intent);
				intent = null;
				break;
			case R.id.sousuo_tv:
				searchRoadPlan(searchRoad_bool);
				break;
			case R.id.my_location_iv:
				requestLocClick();
				break;
			case R.id.my_sousuo_iv:
				// Toggles the search panel, and the icon shows the state the panel is in.
				if (searchRoad_bool == true) {
					searchRoad_bool = false;
					net_jians_layout.setVisibility(View.VISIBLE);
					my_sousuo_iv.setImageDrawable(getResources().getDrawable(
							R.drawable.map_search1));
				} else {
					searchRoad_bool = true;
					net_jians_layout.setVisibility(View.GONE);
					my_sousuo_iv.setImageDrawable(getResources().getDrawable(
							R.drawable.sousuo));
				}
				break;
			// Logged-out users go to login. Logged-in users get a balance refresh through
			// Upzhanghu and a freshly built activity dialog.
			case R.id.my_huo_iv:
				if (!util.getIsOnline()) {
					intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					intent = null;
				} else {
					Upzhanghu up=new Upzhanghu(this);// 用于更新余额
					up.upZhanghu();
					huodongdialog();
					huodong.show();
				}
				break;
			// Switches between the map and the list. Entering the list registers driverhandler
			// with app, so code reaching the handler through app delivers to this activity.
			case R.id.bottom_left:
				if (onkey == 0) {
					app.setDriverhandler(driverhandler);
					ditu_layout.setVisibility(View.GONE);
					list_layout.setVisibility(View.VISIBLE);
					list.setText("地图");
					onkey = 1;
					list.setOnClickListener(this);
				} else if (onkey == 1) {
					ditu_layout.setVisibility(View.VISIBLE);
					list_layout.setVisibility(View.GONE);
					list.setText("列表");
					onkey = 0;
					list.setOnClickListener(this);
				}
				break;
			// app.getIsyes is true only if the last getPoint drew at least one idle driver.
			// Otherwise the user is offered a direct call to a fixed number through ACTION_CALL.
			case R.id.bottom_center:
				if (!util.getIsOnline()) {
					intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				} else {
					if (app.getIsyes()) {
						intent = new Intent(this, CallDriverNowActivity.class);
						startActivity(intent);
					} else {
						new AlertDialog.Builder(this).setTitle("系统提示")
								.setMessage("附近没有司机！您还可以通过拨打客服热线下单！是否立即拨打？")
								.setPositiveButton("是",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												String data = "4001234567";
												intent = new Intent();
												intent.setAction(Intent.ACTION_CALL);
												intent.addCategory(Intent.CATEGORY_DEFAULT);
												intent.setData(Uri.parse("tel:"
														+ data));
												startActivity(intent);
											}
										})
								.setNegativeButton("否",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
											}
										}).create().show();
					}
				}
				break;
			case R.id.bottom_right:
				if (!util.getIsOnline()) {
					intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				} else {
					if (app.getIsyes()) {
						intent = new Intent(this, CallActivity.class);
						startActivity(intent);
						intent = null;
					} else {
						new AlertDialog.Builder(this).setTitle("系统提示")
								.setMessage("附近没有司机！您还可以通过拨打客服热线下单！是否立即拨打？")
								.setPositiveButton("是",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												String data = "4001234567";
												intent = new Intent();
												intent.setAction(Intent.ACTION_CALL);
												intent.addCategory(Intent.CATEGORY_DEFAULT);
												intent.setData(Uri.parse("tel:"
														+ data));
												startActivity(intent);
											}
										})
								.setNegativeButton("否",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
											}
										}).create().show();
					}
				}
				break;
			// Both the account area and the avatar fall through to the same login-or-account
			// branch.
			case R.id.id_zhanghu:// 进入账户页面
			case R.id.img_yonhu:// 进入账户页面
				if (!util.getIsOnline()) {
					intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					intent = null;
				} else {
					intent = new Intent(this, ZhanghuActivity.class);
					startActivity(intent);
					intent = null;
				}
				break;
			case R.id.jifen_chonzhi:
				showJiFenDialog();
				break;
			case R.id.id_my_order:
				if (util.getIsOnline()) {
					intent = new Intent(this, MyOrderActivity.class);
					startActivity(intent);
					intent = null;
				} else {
					intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					intent = null;
				}
				break;
			case R.id.id_my_youhuiquan:
				// Stores which menu item was chosen in util before opening the next screen.
				util.setin(R.id.id_my_youhuiquan);
				if (util.getIsOnline()) {
					intent = new Intent(this, YouhuiActivity.class);
					startActivity(intent);
					intent = null;
				} else {
					intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					intent = null;
				}
				break;
			case R.id.id_fenxiang:
				if (util.getIsOnline()) {
					intent = new Intent(this, ShareActivity.class);
					startActivity(intent);
					intent = null;
				} else {
					intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					intent = null;
				}
				break;
			case R.id.layout_advice:{// 报错
				if (util.getIsOnline()) {
					intent = new Intent(this, AdviceActivity.class);
					startActivity(intent);
					intent = null;
				} else {
					intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					intent = null;
				}
			}
				break;
			case R.id.id_more:
				intent = new Intent(this, MoreActivity.class);
				startActivity(intent);
				intent = null;
				break;
			case R.id.id_price:// 计价
				intent = new Intent(this, PriceActivity.class);
				startActivity(intent);
				intent = null;
				break;

			default:
				break;
			}
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Clearing the Long* values sends getPoint back to the device fix. The camera moves to the
	 * last known fix at once, while requestLocation fetches a new fix asynchronously; before any
	 * fix (0,0) the map is left as it is.
	 */
	public void requestLocClick() {
		util.setLongaddress("0");
		util.setLongCity("0");
		util.setLonglatitude("0");
		util.setLonglongitude("0");
		mLocClient.requestLocation();
		if (mLatitude != 0 && mLongitude != 0) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder().zoom(zoomLevel)
							.build()));
			LatLng ll = new LatLng(mLatitude, mLongitude);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
		Toast.makeText(this, "正在定位……", Toast.LENGTH_SHORT).show();
	}

	// 搜索路线
	@SuppressLint("NewApi")
	public void searchRoadPlan(boolean bool) {
		try {
			String cc = city_ed.getText().toString().trim();// 城市
			if (cc.equals("") || cc.isEmpty()) {
				Toast.makeText(MainActivity.this, "城市不能为空!",
						Toast.LENGTH_SHORT).show();
			} else {
				String ad = editSt.getText().toString().trim();
				if (ad.equals("") || ad.isEmpty()) {
					ad = cc;
				}
				mBaiduMap.clear();
				mSearch.geocode(new GeoCodeOption().city(cc).address(ad));
				searchRoad_bool = true;
				net_jians_layout.setVisibility(View.GONE);
				my_sousuo_iv.setImageDrawable(getResources().getDrawable(
						R.drawable.sousuo));
			}
		}catch (Exception e) {e.printStackTrace();}
	}

	// 程序暂停
	@Override
	protected void onPause() {
		// Okey false pauses the order poll while the screen is not in front.
		mMapView.onPause();
		util.setOkey(false);
		super.onPause();
	}

	@Override
	protected void onRestart() {
		try{
			if (MyApplication.isNetworkAvailable(getApplicationContext())) {
				   net_erro_layout.setVisibility(View.GONE);
				   ditu_layout.setVisibility(View.VISIBLE);
				   list_layout.setVisibility(View.GONE);
				    app.getThread().execute(new Runnable() {
				   @Override
				   public void run() { 
						    if (!util.getTelNumber().equals("")&&!util.getTelNumber().equals("0")&&util.getIsOnline()) {//登录用户从后台获取上次未完成订单
									GetOrder getorder = new GetOrder(getApplicationContext());
									getorder.getOrder(hand);
							}
				         }
				      });
			}else{
				if (!MyApplication.isOPen(this)) {
					new AlertDialog.Builder(this).setTitle("系统提示！")
							.setMessage("GPS和网络被禁用！定位失败!")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
				
										}
									}).create().show();
				} else {
					new AlertDialog.Builder(this).setTitle("系统提示！")
							.setMessage("网络异常！")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										
										}
									}).create().show();
				}
			}
			// 首先获取用户信息：
			GetPurseMoney getpm = new GetPurseMoney(getApplicationContext());
			getpm.getPurseMoney(driverhandler);
			GetJiFen getjifen = new GetJiFen(
					this.getApplicationContext());
			getjifen.getJifen("0", "1", driverhandler, "0", "0");
			intlDate();
			if (onkey == 1) {
				driveradaper.intDate(this);
				driveradaper.notifyDataSetChanged();
				app.setDriverhandler(driverhandler);
				ditu_layout.setVisibility(View.GONE);
				list_layout.setVisibility(View.VISIBLE);
				list.setText("地图");
				list.setOnClickListener(this);
			} else if (onkey == 0) {
				ditu_layout.setVisibility(View.VISIBLE);
				list_layout.setVisibility(View.GONE);
				list.setText("列表");
				list.setOnClickListener(this);
			}
		}catch(Exception e){e.printStackTrace();}
		super.onRestart();
	}

	// 程序继续
	@Override
	protected void onResume() {
		// Okey true lets the order thread poll again. Balance, points and the visible layout are
		// then rebuilt from util and onkey.
		mMapView.onResume();
		util.setOkey(true);
		try{
			//获取用户信息：
			GetPurseMoney getpm=new GetPurseMoney(getApplicationContext());
			getpm.getPurseMoney(driverhandler);
			GetJiFen getjifen = new GetJiFen(this.getApplicationContext());
			getjifen.getJifen("0", "1", driverhandler, "0", "0");
			
			intlDate();
			if (onkey == 1) {
				driveradaper.intDate(this);
				driveradaper.notifyDataSetChanged();
				app.setDriverhandler(driverhandler);
				ditu_layout.setVisibility(View.GONE);
				list_layout.setVisibility(View.VISIBLE);
				list.setText("地图");
				list.setOnClickListener(this);
			} else if (onkey == 0) {
				ditu_layout.setVisibility(View.VISIBLE);
				list_layout.setVisibility(View.GONE);
				list.setText("列表");
				list.setOnClickListener(this);
			}
		}catch(Exception e){e.printStackTrace();}
		super.onResume();
	}

	@Override
	protected void onUserLeaveHint() {
		// Leaving by the Home key stops order polling, even though onPause has not run yet.
		util.setOkey(false);
		super.onUserLeaveHint();
	}

	@Override
	public void onBackPressed() {
		// The first press only shows a toast; the activity finishes only when the count reaches
		// exactly 2.
		backCount++;
		if (backCount == 1) {
			Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT)
					.show();
		}
		if (backCount == 2) {
			util.setOkey(false);
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (mLocClient != null)
			mLocClient.stop();
		mLocClient = null;
		util.setIsMainDroy(true);
		if(mBaiduMap!=null)
		{	
			mBaiduMap.setMyLocationEnabled(false);
			mBaiduMap = null;
		}
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
		util.setOkey(false);// 用于控制线程提醒
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
			mPoiSearch=null;
		}
		if(mSuggestionSearch!=null){
			mSuggestionSearch.destroy();
			mSuggestionSearch=null;
		}
		if (mSearch != null) {
			mSearch.destroy();
			mSearch = null;
		}
 	   MyApplication.getInstance().exit();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Opens the side menu; the View parameter lets it serve as a click handler.
	 */
	public void toggleMenu(View view) {
		slidingMenu.showMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	// 用户上传地图地址和坐标
	public void postMember() {
		String mobilenu = util.getTelNumber();
		String coordinatex = String.valueOf(mLatitude);
		String coordinatey = String.valueOf(mLongitude);
		String orderplace;
		try {
			orderplace = URLEncoder.encode(maddress, "utf-8");
			String url = MyApplication.getServer() + "GetCoordinatexy/mobilenu=" + mobilenu + "/coordinatex="
					+ coordinatex + "/coordinatey=" + coordinatey
					+ "/orderplace=" + orderplace;
			FinalHttp sf = new FinalHttp();
			sf.configRequestExecutionRetryCount(1);
			sf.configTimeout(3000);
			sf.get(url, new AjaxCallBack<Object>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
						}

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							String string = t.toString();// 获取服务器返回数据	

							try {
								JSONObject jsonObject = new JSONObject(
										string);
								jsonObject.get("status").equals("1");
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// When offline, no data is processed; only the one-shot alert is shown, chosen by
			// whether GPS is on.
			if (MyApplication.isNetworkAvailable(getApplicationContext())) {
				// Each fix also re-syncs the visible layout with onkey and reloads the list from
				// DriverDB.
				if (onkey == 1) {
					driveradaper.intDate(MainActivity.this);
					driveradaper.notifyDataSetChanged();
					app.setDriverhandler(driverhandler);
					ditu_layout.setVisibility(View.GONE);
					list_layout.setVisibility(View.VISIBLE);
					list.setText("地图");
					list.setOnClickListener(MainActivity.this);
				} else if (onkey == 0) {
					ditu_layout.setVisibility(View.VISIBLE);
					list_layout.setVisibility(View.GONE);
					list.setText("列表");
					list.setOnClickListener(MainActivity.this);
				}
				// map view 销毁后不在处理新接收的位置
				if (location == null || mMapView == null) {
					return;
				}
				// The direction is fixed at 100 instead of read from the fix.
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(location.getRadius()).direction(100)
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				mBaiduMap.setMyLocationData(locData);
				if (isFirstLoc) {
					mBaiduMap.setMapStatus(MapStatusUpdateFactory
							.newMapStatus(new MapStatus.Builder().zoom(
									zoomLevel).build()));
					LatLng ll = new LatLng(location.getLatitude(),
							location.getLongitude());
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mBaiduMap.animateMapStatus(u);
					isFirstLoc = false;
				}
				mLatitude = location.getLatitude();
				// 设置景度和纬度
				util.setLongitude(String.valueOf(location.getLongitude()));
				util.setLatitude(String.valueOf(location.getLatitude()));
				mLongitude = location.getLongitude();
				String City = location.getCity();
				String addrstr = location.getAddrStr();
				// When the fix has no address, both fields become "0" and the stored address and
				// city prefs keep their old values.
				if (addrstr == null) {
					maddress = "0";
					city = "0";
				} else {
					maddress = addrstr;
					util.setAddress(addrstr);
					util.setCity(City);
					city = City;
				}
				// LoginDB receives the raw address string, which may be null, and the current city
				// value.
				LoginDB login = new LoginDB(getApplicationContext());
				login.updateLoginaddress(addrstr,city);
				login.updateLoginxy(String.valueOf(mLatitude),String.valueOf(mLongitude));
				// 个人定位样式
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.icon_myloc);
				MyLocationConfiguration config = new MyLocationConfiguration(
						mCurrentMode, false, bitmap);
				mBaiduMap.setMyLocationConfigeration(config);
				// Driver markers are fetched again on every fix, so they refresh about every ten
				// seconds.
				getPoint();
				// Only logged-in users upload their position.
				if (util.getIsOnline()) {
					postMember();
				}
			} else {
				if (!MyApplication.isOPen(MainActivity.this)) {
					if (firstAlert) {
						firstAlert = false;
						// 定位不成功，弹窗提示
						new AlertDialog.Builder(MainActivity.this)
								.setTitle("系统提示！").setMessage("GPS和网络被禁用！定位失败!")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												firstAlert = false;
											}
										}).create().show();
					}
				} else {
					if (firstAlert) {
						firstAlert = false;
						new AlertDialog.Builder(MainActivity.this)
								.setTitle("系统提示！").setMessage("网络异常！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												firstAlert = false;
											}
										}).create().show();
					}
				}
			}
		}
        
		// 获得附近司机地点：
		public void getPoint() {
			app.setIsyes(false);
			String url;
			if (mLatitude != Double.MIN_VALUE) {
				if (util.getLonglatitude().equals("0")) {
					url = MyApplication.getServer() + "GetDriverList/" + "coordinatex="+ mLatitude + "/coordinatey=" + mLongitude;
				} else {
					url= MyApplication.getServer() + "GetDriverList/" + "coordinatex="+ util.getLonglatitude() + "/coordinatey=" + util.getLonglongitude();
				}
			} else {
				// Fixed coordinates are used only when mLatitude equals Double.MIN_VALUE.
				url = MyApplication.getServer() + "GetDriverList/"+ "coordinatex=24.5320/coordinatey=118.1952";
			}
			FinalHttp sf = new FinalHttp();
			sf.configRequestExecutionRetryCount(1);
			sf.configTimeout(3000);
			sf.get(url, new AjaxCallBack<Object>() {
						@SuppressLint("NewApi")
						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							String string = t.toString();
							try {
								JSONObject jsonObject = new JSONObject(string);
								// Deletes the cached drivers before parsing, so DriverDB and the
								// list reflect only this response.
								new DriverDB(MainActivity.this).delDriver();// 删除之前司机信息
								// Clearing the map also removes the user-picked marker, so it is
								// redrawn and reverse-geocoded again below.
								mBaiduMap.clear();
								if (!util.getLonglatitude().equals("0")) {
									// 获取经纬度
									double latitude = Double.parseDouble(util.getLonglatitude().trim());
									double longitude = Double.parseDouble(util.getLonglongitude().trim());
									LatLng latlng = new LatLng(latitude,longitude);
									BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.long_locatoin);
									OverlayOptions overlayOptions = new MarkerOptions().position(latlng).icon(bitmap);
									mMarker = (Marker) (mBaiduMap.addOverlay(overlayOptions));
									ReverseGeoCodeOption reg = new ReverseGeoCodeOption();
									reg.location(latlng);
									mSearch.reverseGeoCode(reg);
								}
								// A status of "1" marks success; any other status leaves the map
								// empty apart from the picked point.
								if (jsonObject.get("status").equals("1")) {// 成功
									JSONArray jsonArray = jsonObject.getJSONArray("data");// 多条结果
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObj = (JSONObject) jsonArray.opt(i);
										/*Stars 评分，即用户等级
                                          UserName:
                                          Name 编号
                                          Kmnu 距离
                                          Sernum 服务次数
                                          drages 驾龄
                                          Head 头像
                                          TriverState 司机状态（3：空闲）
                                          Mobilenu 手机号码
                                          praise 好评率 */
										String Stars = jsonObj.getString("Stars");
										String name = jsonObj.getString("UserName");
										String uid = jsonObj.getString("Name");
										// The distance is truncated to a whole number, so "3.7"
										// becomes "3".
										String Kmnu = String.valueOf((int)Double.parseDouble(jsonObj.getString("Kmnu")));
										String Sernum = jsonObj.getString("Sernum");
										String drages = jsonObj.getString("drages");
										String Head = jsonObj.getString("Head");
										String TriverState = jsonObj.getString("TriverState");
										String Mobilenu = jsonObj.getString("Mobilenu");
										String praise=jsonObj.getString("praise");
										String Coordinatex=jsonObj.getString("Coordinatex");
										String Coordinatey=jsonObj.getString("Coordinatey");
										if (Coordinatex.equals("")||Coordinatex.isEmpty()) {
											Coordinatex="0";
										}
										if (Coordinatey.equals("")||Coordinatey.isEmpty()) {
											Coordinatey="0";
										}
										if (Kmnu.equals("")||Kmnu.isEmpty()) {
											Kmnu="0";
										}
										if (drages.equals("")||drages.isEmpty()) {
											drages="0";
										}
										if (Sernum.equals("")||Sernum.isEmpty()) {
											Sernum="0";
										}
										if (Stars.equals("")||Stars.isEmpty()) {
											Stars="0";
										}
										// A missing state, or the text "null", is treated as "3",
										// the idle state that gets a marker.
										if (TriverState.equals("")||TriverState.isEmpty()||TriverState.equals("null")) {
											TriverState="3";
										}
										if (praise.equals("")||praise.isEmpty()) {
											praise="0";
										}
										// Head values starting with "/" or "http" are kept.
										// Anything else loses its first character, so
										// "./img/a.jpg" becomes "/img/a.jpg".
										if (!Head.equals("")&& !Head.isEmpty()&& !Head.equals("null")) {
											String ss = Head.substring(0, 1);
											if (!ss.equals("/")) {// 不等于/
												String sss = Head.substring(0, 4);
												if (!sss.equals("http")) {// 不等于http
													Head = Head.substring(1,Head.length());
												}

											}
										}
										float Grade = 0;// 评级
										if (!Stars.equals("") && !Stars.isEmpty()) {
											Grade = (float) Double.parseDouble(Stars);
										}
										double mLat1 = Double.parseDouble(Coordinatex);// 司机点经纬度
										double mLon1 = Double.parseDouble(Coordinatey);
										// 司机
										DriverEntity entity = new DriverEntity(
												name, "data", Mobilenu, Head, Coordinatex,
												Coordinatey, "address", uid,
												TriverState, Sernum, drages, Stars,
												praise,Kmnu);
										// Each driver is saved and the adapter is reloaded row by
										// row, so the list fills in as the loop runs.
										DriverDB driverdb = new DriverDB(
												MainActivity.this);
										driverdb.saveDriver(entity);
										driveradaper.intDate(MainActivity.this);
										driveradaper.notifyDataSetChanged();
										LatLng point = new LatLng(mLat1, mLon1);
										// Only idle drivers get a map marker. zIndex(i) stacks
										// later drivers on top, and the driverid extra is what
										// onMarkerClick uses to tell driver markers from the
										// picked-point marker.
										if (TriverState.equals("3")) {
											app.setIsyes(true);
											BitmapDescriptor mark = drawBitmap(
													name, Grade, uid,
													TriverState);
											OverlayOptions overlayOptions = new MarkerOptions().position(point).icon(mark).zIndex(i);
											mMarker = (Marker) (mBaiduMap.addOverlay(overlayOptions));
											app.setDriverhandler(driverhandler);
											Bundle bundle = new Bundle();
											bundle.putString("driverid", uid);
											mMarker.setExtraInfo(bundle);
											markers.add(mMarker);
											mark.recycle();
										}

									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}

		/**
		 * Builds a marker icon from custom_text_views: a green background for state "3", the first
		 * character of the name plus "师傅", the id and a star rating. The view is measured to
		 * exactly 166×126 before fromView turns it into a descriptor. It returns null if any step
		 * throws, for example an empty title.
		 */
		public BitmapDescriptor drawBitmap(String title, float Grade,
				String driverid, String DriverState) {// 评级 和 编号
			BitmapDescriptor drawable = null;
			try {
			Bitmap bmp = Bitmap.createBitmap(166, 126, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = layoutInflater.inflate(
					R.layout.custom_text_views, null);
			LinearLayout driver_location = (LinearLayout) layout
					.findViewById(R.id.driver_location);
			if (DriverState.equals("3")) {
				driver_location.setBackgroundResource(R.drawable.overlay_green);
			}
			TextView titleView = (TextView) layout
					.findViewById(R.id.driver_location_name);
			titleView.setText(title.substring(0, 1) + "师傅");
			TextView driver_id = (TextView) layout.findViewById(R.id.driver_id);
			driver_id.setText(driverid);
			RatingBar driver_location_ratingBar = (RatingBar) layout
					.findViewById(R.id.driver_location_ratingBar);
			driver_location_ratingBar.setRating(Grade);

			layout.setDrawingCacheEnabled(true);
			layout.measure(
					View.MeasureSpec.makeMeasureSpec(canvas.getWidth(),
							View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
							canvas.getHeight(), View.MeasureSpec.EXACTLY));
			layout.layout(0, 0, layout.getMeasuredWidth(),
					layout.getMeasuredHeight());
			Paint paint = new Paint();
			
			canvas.drawBitmap(layout.getDrawingCache(), 0f, 0f, paint);
			drawable = BitmapDescriptorFactory.fromView(layout);
			}catch (Exception e) {e.printStackTrace();}
			return drawable;
		}
	}

	// 点击司机标记，获取司机详情
	@SuppressLint("NewApi")
	@Override
	public boolean onMarkerClick(Marker marker) {
		try{
			if (marker.getExtraInfo() != null) {
				final String driverid = marker.getExtraInfo().getString(
						"driverid");// 司机id，也就是编号
				String coordinatex = String.valueOf(marker.getPosition().latitude);
				String coordinatey = String.valueOf(marker.getPosition().longitude);
				if (!driverid.equals("")&& !driverid.isEmpty()) {
					String url = MyApplication.getServer() + "GetDriverDetailList/" + "usname=" + driverid + "/coordinatex="
							+ coordinatex + "/coordinatey=" + coordinatey;
					FinalHttp sf = new FinalHttp();
					sf.configRequestExecutionRetryCount(1);
					sf.configTimeout(3000);
					sf.get(url, new AjaxCallBack<Object>() {
								@Override
								public void onFailure(Throwable t, int errorNo,
										String strMsg) {
									super.onFailure(t, errorNo, strMsg);
								}

								@Override
								public void onSuccess(Object t) {
									super.onSuccess(t);
									String string = t.toString();
									try {

										JSONObject jsonObject = new JSONObject(
												string);

										if (jsonObject.get("status").equals("1")) {
											JSONObject json = jsonObject.getJSONObject("data");
											String Kmnu = json.getString("Kmnu");
											String Sernum = json.getString("Sernum");
											String Stars = json.getString("Stars");
											String UserName = json.getString("UserName");
											String drages = json.getString("drages");
											String praise = json.getString("praise");
											String Head = json.getString("Head");
											// Same Head rule as in getPoint: keep "/" and "http"
											// paths, otherwise drop the first character.
											if (!Head.equals("") && !Head.equals("null") && !Head.isEmpty()) {// 空验证
												String ss = Head.substring(0, 1);
												if (!ss.equals("/")) {
													String sss = Head.substring(0, 4);
													if (!sss.equals("http")) {// 不等于http
														Head = Head.substring(1,Head.length());
													}

												}
											}
											Driver driver = new Driver();
											driver.setUid(driverid);
											driver.setDistance(Kmnu);
											driver.setFuwu(Sernum);
											driver.setDengji(Stars);
											driver.setName(UserName);
											driver.setHaopinlv(praise);
											driver.setJialing(drages);
											driver.setImg(Head);
											Message msg = new Message();
											msg.what = 0;
											msg.obj = driver;
											// The chosen driver id is stored in util before the
											// detail screen opens.
											util.setDriverId(driverid);
											app.getDriverhandler().sendMessage(msg);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							});
				}
			}
		}catch(Exception e){e.printStackTrace();}
		return false;
	}
	
	/**
	 * The update check ignores its completion event.
	 */
	private class MyUICheckUpdateCallback implements UICheckUpdateCallback {
	    @Override
	    public void onCheckComplete() { }
	    }

	/**
	 * Builds the order prompt with a 30 s timer ticking each second and fills in number, distance
	 * in km and price. Dismissing resets Isout so polling can resume. Accepting sets noGet false,
	 * which stops polling, and passes the order to OrderMsgActivity as a serialized extra.
	 */
	private void dialog(final OrderEntity order) {
		try{
			time = new TimeCount(30000, 1000);
			orderdailog = new CustomDialog(this, time);
			order_Nou = (TextView) orderdailog.getorder_Nou();
			lc_Nou = (TextView) orderdailog.getlc_Nou();
			price_Nou = (TextView) orderdailog.getprice_Nou();
			order_Nou.setText(order.getOrderNu());
			lc_Nou.setText(order.getRoute() + "公里");
			price_Nou.setText(order.getPrice() + "元");
			orderdailog.setTitle(R.id.or_nu_titl);
			orderdailog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							util.setIsout(true);
							orderdailog = null;
						}
					});
			orderdailog.setOnPositiveListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					util.setnoGet(false);
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, OrderMsgActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("msg", order);
					intent.putExtras(bundle);
					startActivity(intent);
					orderdailog.dismiss();
				}
			});
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Each tick, about 30 for the 30000/1000 timer built in dialog, keeps Isout false. When it
	 * finishes, Isout and noGet are restored and any open order dialog is closed.
	 */
	public class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			util.setIsout(true);
			util.setnoGet(true);
			if (orderdailog != null) {
				orderdailog.dismiss();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			util.setIsout(false);
		}

	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		try{
			if (res == null || res.getAllSuggestions() == null) {
				return;
			}
			sugAdapter.clear();
			for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
				if (info.key != null) {
					sugAdapter.add(info.key);
				}
			}
			sugAdapter.notifyDataSetChanged();
		}catch(Exception e){e.printStackTrace();}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {

	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		try{
			if (result == null|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
				Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
				return;
			}

			int curPage = result.getCurrentPageNum();
			StringBuilder sb = new StringBuilder();
			if (curPage > result.getTotalPageNum() - 1) {
				for (PoiInfo p : result.getAllPoi()) {
				}
			} else {
				for (PoiInfo p : result.getAllPoi()) {
				}

				if (curPage >= result.getTotalPageNum() - 1) {
					if (curPage == result.getTotalPageNum() - 1) {
						new AlertDialog.Builder(this).setTitle("搜索到的POI信息")
								.setMessage(sb.toString())
								.setPositiveButton("关闭",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int whichButton) {
												dialog.dismiss();
											} }).create().show();
					}
				}
			}
		}catch(Exception e){e.printStackTrace();}

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		try{
			if (result == null|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
				return;
			}
			LatLng latlng = result.getLocation();
			if (latlng != null) {
				String latitude = String.valueOf(latlng.latitude);
				String longitude = String.valueOf(latlng.longitude);
				util.setLonglatitude(latitude);
				util.setLonglongitude(longitude);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latlng);
				mBaiduMap.animateMapStatus(u);

				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.long_locatoin);
				OverlayOptions overlayOptions = new MarkerOptions()
						.position(latlng).icon(bitmap);
				mMarker = (Marker) (mBaiduMap.addOverlay(overlayOptions));
			} else {
				Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			}
		}catch(Exception e){e.printStackTrace();}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		try{
			if (result == null|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
				return;
			}
			util.setLongaddress(result.getAddress());
			util.setLongCity(result.getAddressDetail().city);
		}catch(Exception e){e.printStackTrace();}
	}

	// 百度地图文本输入联想

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
			if (cs.length() <= 0) {
				return;
			}
			String city = city_ed.getText().toString().trim();
			mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
					.keyword(cs.toString()).city(city));
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}
	};

	/**
	 * Message codes: 0 opens driver details, 3 shows an order prompt, 4 is a notice, 5 shows a
	 * given text, 6 means points were converted to balance, and 7 means the balance was updated.
	 */
	public class DriverHandler extends Handler {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case 0:
					Intent intent=new Intent();
					intent.setClass(MainActivity.this,DriverDetailActivity.class);
					Driver driver=(Driver)msg.obj;
					Bundle bundle=new Bundle();
					bundle.putSerializable("driver", driver);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				case 3://订单
					// dialog() assigns orderdailog and time, so it must run before the show and
					// start calls on the next lines.
					dialog((OrderEntity)msg.obj);
					orderdailog.show();
					time.start();
					break;
				case 4:
					hm=(HashMap<String,String>)msg.obj;
					// Only a notice whose id differs from the one last acknowledged is shown.
					if(!util.getNoticeId().equals(hm.get("id"))){//判断id与后台是否一样，不一样再弹窗提示
						showDialog(hm);
					}
				break;
				case 5:
					new AlertDialog.Builder(MainActivity.this).setTitle("系统提示！").setMessage((String)msg.obj)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {}
					}).create().show();
					break;
		    	case 6:
		    		tv_money_yue.setText(util.getBalance());
		    		jifen.setText(util.getJiFen());
		    		new AlertDialog.Builder(MainActivity.this).setTitle("系统提示！").setMessage("积分转储值成功！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {}
					}).create().show();
		    		break;
		    	case 7:
		    		tv_money_yue.setText(util.getBalance());
		    		break;
				default:
					break;
				}
			}catch(Exception e){e.printStackTrace();}
		}
	}
	
    @SuppressLint("InflateParams")
	private void showDialog(final HashMap<String,String> hm) {
    	try{
		   	  LayoutInflater inflater=LayoutInflater.from(this);
		       View v1=inflater.inflate(R.layout.dialog_notice, null);
		       TextView no_title= (TextView) v1.findViewById(R.id.no_title);
		 	  no_title.setText(hm.get("Titel"));
		 	  TextView no_time_tv= (TextView) v1.findViewById(R.id.no_time_tv);
		 	  no_time_tv.setText(hm.get("Time"));
			  TextView no_content_tv= (TextView) v1.findViewById(R.id.no_content_tv);
			  no_content_tv.setText(hm.get("Remark"));
			  AlertDialog.Builder dialog=new AlertDialog.Builder(this);
			  dialog.setTitle("通知");
			  dialog.setIcon(R.drawable.frame_gray_big);
			  dialog.setView(v1); 
			  dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//将Id保存到全局
					util.setNoticeId(hm.get("id"));
		           }});
			  //创建
			  noticeDialog=dialog.create();
			  //显示
			  noticeDialog.show();
			  //创建一个新的线程进行计时工作
			  new Thread(){
				  public void run() {
				   super.run();
				   try {
				    Thread.sleep(10*1000);
				   } catch (InterruptedException e) {
				    e.printStackTrace();
				   }
				   noticeDialog.dismiss();
				   noticeDialog=null;
				  };
				 }.start();
		}catch(Exception e){e.printStackTrace();}
      }
    
    /**
     * Converts points entered by the user. Input that is non-numeric or too large becomes
     * Long.MAX_VALUE, which always exceeds the balance and triggers the too-large alert. With a
     * balance of "50", an input of "20" sends "20" with type "2", but only if a phone number is
     * stored.
     */
    private void showJiFenDialog(){
    	View v1=LayoutInflater.from(this).inflate(R.layout.bm_jifenchonzhi_layout, null);
    	TextView sy_jifen_tv=(TextView) v1.findViewById(R.id.sy_jifen_tv);
    	sy_jifen_tv.setText("剩余积分："+util.getJiFen());
    	final EditText jifenchonzhi_tv=(EditText) v1.findViewById(R.id.jifenchonzhi_tv);
    	AlertDialog.Builder dialog=new AlertDialog.Builder(this);
		dialog.setView(v1);
		dialog.setPositiveButton("充值", new DialogInterface.OnClickListener() {
			@SuppressLint({ "NewApi", "InflateParams" })
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(jifenchonzhi_tv.getText().toString().trim().equals("")||jifenchonzhi_tv.getText().toString().trim().isEmpty()){
					new AlertDialog.Builder(MainActivity.this)
					.setTitle("系统提示！").setMessage("积分值不能为空！")
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {}
							}).create().show();
				}else {
				long i;
				try {
					i=Long.parseLong(jifenchonzhi_tv.getText().toString().trim());
				} catch (NumberFormatException e) {
					i=Long.MAX_VALUE;// 超出范围的值按过大处理
				}
				long j=Long.parseLong(util.getJiFen());
				if (i<=j) {
					if (!util.getTelNumber().equals("")&&!util.getTelNumber().equals("0")&&!util.getTelNumber().isEmpty()) {
						GetJiFen getjifen = new GetJiFen(MainActivity.this);
						getjifen.getJifen(jifenchonzhi_tv.getText().toString().trim(), "2", driverhandler, "0", "0");
					}
				} else {
					new AlertDialog.Builder(MainActivity.this)
					.setTitle("系统提示！").setMessage("积分值不能大于剩余积分！")
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {}
							}).create().show();
				}
			  }
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
	         dialog.dismiss();
			}
		});
		dialog.show();
    }
    
    /**
     * Builds the activity dialog. Closing it sets Isout to true so order polling can continue; its
     * confirm button opens HuoDongActivity.
     */
    private void huodongdialog() {
    	huodong=new HuoDongDialog(this);
    	huodong.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				util.setIsout(true);
			}
		});
    	huodong.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, HuoDongActivity.class);
				startActivity(intent);
				huodong.dismiss();
			}
		});
	}
}
