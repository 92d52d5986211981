/*
 * Shows one open order on a Baidu map and tracks its status until the order ends or is deleted.
 * The map shows the device's own position, a marker at the stored order coordinates, and a drawn
 * driver avatar, plus the straight-line distance to the driver. A worker loop polls the order
 * every 10 seconds through OrderAffirm. All replies, including delete results from DelOrder, come
 * back as messages to the `hand` Handler, which relabels the cancel/delete buttons and shows the
 * arrival or payment dialogs. Order number, coordinates, driver data and the `isget` stop flag are
 * shared through the "saveUser" SharePreferenceUtil.
 */
package com.example.location;

import Tools.CustomProgressDialog;
import Tools.DelOrder;
import Tools.OrderAffirm;
import Tools.OrderEntity;
import Tools.SharePreferenceUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.example.baima.R;
import com.example.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click, marker-click and geocoder listener, so every button and search callback
 * in this class ends up in the methods below.
 */
@SuppressLint("NewApi")
public class NowOrderActivity extends Activity implements View.OnClickListener,
		BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener {

	private BaiduMap mBaiduMap;

	private MyApplication app;

	private ImageView my_location_iv;
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();

	private TextView custom_name_tv;
	private TextView custom_phone_number_tv;
	private TextView custom_address_tv;
	private TextView exit_order_tv;
	private TextView cancel_tv;
	private TextView del_tv;
	private CircleImageView img_order;
	private ImageView dial_phone_tv;
	private ImageView navigation_tv;

	private RelativeLayout net_erro_layout;
	private RelativeLayout map_layout;

	MapView mMapView;
	View popView = null;

	/**
	 * isFirstLoc is re-armed by requestLocClick, so the map recenters on the next fix. isFirstGeo
	 * is only ever cleared, so the geocode recenter happens once per screen.
	 */
	private volatile boolean isFirstLoc = true;
	private volatile boolean isFirstGeo = true;

	private SharePreferenceUtil util;
	/**
	 * The zoom applied on the first location fix and after each locate-button press.
	 */
	private volatile float zoomLevel = 14.0f;
	private TextView order_remark_tv;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	List<Marker> markers = new ArrayList<Marker>();

	GeoCoder mSearch = null;
	RoutePlanSearch routePlanSearch = null;
	private CustomProgressDialog dialog;
	private Marker mMarker;
	EditText editSt;
	EditText editEn;

	LatLng starlatlng;
	LatLng endlatlng;

	PlanNode startNode;
	PlanNode endNode;

	RouteLine route = null;
	/**
	 * Stays 0 while the order can still be cancelled or deleted. The handler sets it to 1 when the
	 * status is "0" or "1", after which both buttons simply close the screen.
	 */
	private volatile int ikey = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ApplicationInfo appInfo;
		appInfo = this.getApplicationInfo();
		int appFlags = appInfo.flags;
		if ((appFlags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			// Only debuggable builds get StrictMode. The VM policy kills the process on a leaked
			// SQLite object, so such leaks surface at once during development.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects().penaltyLog()
					.penaltyDeath().build());
		}
		setContentView(R.layout.bm_order_arrived_layout);
		MyApplication.getInstance().addActivity(this);
		app = (MyApplication) this.getApplication();
		ikey = 0;
		util = new SharePreferenceUtil(getApplicationContext(),
				"saveUser");
		// Must be reset before the polling loop below starts, because the loop exits as soon as
		// getIsget() returns true. onDestroy and a confirmed delete set it back to true.
		util.setIsget(false);
		dialog = new CustomProgressDialog(this, "正在加载中...", R.anim.frame);
		custom_name_tv = (TextView) findViewById(R.id.custom_name_tv);
		custom_phone_number_tv = (TextView) findViewById(R.id.custom_phone_number_tv);
		custom_address_tv = (TextView) findViewById(R.id.custom_address_tv);

		exit_order_tv = (TextView) findViewById(R.id.exit_order_tv);

		img_order = (CircleImageView) findViewById(R.id.img_order);

		dial_phone_tv = (ImageView) findViewById(R.id.dial_phone_tv);
		navigation_tv = (ImageView) findViewById(R.id.navigation_tv);

		cancel_tv = (TextView) findViewById(R.id.cancel_tv);
		// The screen starts with only the delete button shown. Status replies in case 10 may swap
		// it for the cancel button.
		cancel_tv.setVisibility(View.GONE);
		del_tv = (TextView) findViewById(R.id.del_tv);
		del_tv.setVisibility(View.VISIBLE);
		go_fuk = (TextView) findViewById(R.id.go_fuk);
		go_fuk.setVisibility(View.GONE);
		go_fuk.setOnClickListener(this);

		dial_phone_tv.setOnClickListener(this);
		navigation_tv.setOnClickListener(this);
		cancel_tv.setOnClickListener(this);
		exit_order_tv.setOnClickListener(this);

		del_tv.setOnClickListener(this);
		util.setIsover(false);
		// Created before the polling task is submitted, because that task calls oa on its first
		// pass.
		oa = new OrderAffirm(getApplicationContext());
		initMap();
		// Polls the order status every 10 seconds on the application's worker pool until this
		// screen is destroyed or the "isget" flag turns true after the user confirms a delete.
		// Results arrive on hand, so the loop never touches views itself.
		app.getThread().execute(new Runnable() {
			@Override
			public void run() {
				while (!util.getIsget() && !isDestroyed()) {
						// "0" is the order number written after a delete, so no status request is
						// sent for a cleared order; the loop still sleeps and re-checks the flag.
						if (!util.getOrdernu().equals("0")) {
							oa.getOrd(util.getOrdernu(), hand);
						}
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Wires the map, the location client and the geocoder. The GPS and network alerts here are
	 * informational only: the map layout is made visible below whatever they report.
	 */
	public void initMap() {
		net_erro_layout = (RelativeLayout) findViewById(R.id.net_erro_layout);
		map_layout = (RelativeLayout) findViewById(R.id.map_layout);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 普通地图
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);
		// Applied on every fix through the MyLocationConfiguration built in onReceiveLocation.
		mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(this.getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		// A scan span of 10000 ms makes the client deliver a fix about every 10 seconds. Each fix
		// redraws the markers through getPoint.
		option.setScanSpan(10000);
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mBaiduMap.isBuildingsEnabled();
		mBaiduMap.setOnMarkerClickListener(this);
		if (MyApplication.isNetworkAvailable(getApplicationContext())) {
			if (!MyApplication.isOPen(NowOrderActivity.this)) {
				new AlertDialog.Builder(NowOrderActivity.this)
						.setTitle("系统提示！")
						.setMessage("GPS被禁用！定位会产生流量费用!")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
			}
		} else {
			if (!MyApplication.isOPen(NowOrderActivity.this)) {
				new AlertDialog.Builder(NowOrderActivity.this)
						.setTitle("系统提示！")
						.setMessage("GPS和网络被禁用！定位失败!")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
			} else {
				new AlertDialog.Builder(NowOrderActivity.this)
						.setTitle("系统提示！")
						.setMessage("网络异常！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
			}
		}

		// Unlike onRestart, this always shows the map, even when offline.
		net_erro_layout.setVisibility(View.GONE);
		map_layout.setVisibility(View.VISIBLE);

		mLocClient.start();
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mLocClient.requestLocation();

		my_location_iv = (ImageView) findViewById(R.id.my_location_iv);
		my_location_iv.setOnClickListener(this);
	}

	/**
	 * Fills the phone and address views straight from an OrderEntity instead of the stored
	 * preferences.
	 */
	public void intlDate(OrderEntity o) {
		custom_phone_number_tv.setText(o.getDrivermobilenu());
		custom_address_tv.setText(o.getDriveraddress());
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		/**
		 * Handles each periodic or requested fix. It updates the blue-dot position, recenters once
		 * when isFirstLoc is set, stores the address, and then redraws every marker.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// "firstAlert" makes the no-network alert appear once per outage. It is re-armed only
			// when a fix arrives while the network is available again.
			if (MyApplication.isNetworkAvailable(getApplicationContext())) {
				firstAlert = true;
			} else {
				if (!MyApplication.isOPen(NowOrderActivity.this)) {
					if (firstAlert == true) {
						firstAlert = false;
						new AlertDialog.Builder(NowOrderActivity.this)
								.setTitle("系统提示！")
								.setMessage("GPS和网络被禁用！定位失败!")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												firstAlert = false;
											}
										}).create().show();
					}

				} else {
					if (firstAlert == true) {
						firstAlert = false;
						new AlertDialog.Builder(NowOrderActivity.this)
								.setTitle("系统提示！")
								.setMessage("网络异常！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												firstAlert = false;
											}
										}).create().show();
					}
				}
			}

			// This check comes after the alerts, so a null fix still triggers the offline warning.
			if (location == null || mMapView == null) {
				return;
			}
			// Direction is fixed at 100, so the location icon's heading does not follow the
			// device.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);

			// Set at start and by requestLocClick, so the map zooms and recenters on the first fix
			// and once per button press rather than on every periodic fix.
			if (isFirstLoc) {
				isFirstLoc = false;
				mBaiduMap.setMapStatus(MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder().zoom(zoomLevel)
								.build()));
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				// The device position is only a fallback reference for the distance. getPoint
				// replaces it with the stored order coordinates whenever they are set.
				qidian = ll;
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
			String cityStr = location.getCity();
			String addrstr;
			// With no address, the last stored address is kept and the city is set to the "0"
			// sentinel.
			if (location.getAddrStr() != null
					&& !location.getAddrStr().equals("")) {
				addrstr = location.getAddrStr();
				util.setAddress(addrstr);
				util.setCity(cityStr);
			} else {
				util.setCity("0");
			}
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_myloc);

			MyLocationConfiguration config = new MyLocationConfiguration(
					mCurrentMode, false, bitmap);
			mBaiduMap.setMyLocationConfigeration(config);
			getPoint();
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}

		/**
		 * mBaiduMap.clear() removes every overlay, so both markers are rebuilt on each fix rather
		 * than moved. A reverse geocode of the order point is requested each time, but only the
		 * first result recenters the map.
		 */
		public void getPoint() {
			try {
				mBaiduMap.clear();
				if (!util.getLonglatitude().equals("0")) {
					double latitude = Double.parseDouble(util.getLonglatitude()
							.trim());
					double longitude = Double.parseDouble(util
							.getLonglongitude().trim());
					LatLng latlng = new LatLng(latitude, longitude);
					qidian = latlng;
					BitmapDescriptor bitmap = BitmapDescriptorFactory
							.fromResource(R.drawable.long_locatoin);
					OverlayOptions overlayOptions = new MarkerOptions()
							.position(latlng).icon(bitmap);
					mMarker = (Marker) (mBaiduMap.addOverlay(overlayOptions));
					ReverseGeoCodeOption reg = new ReverseGeoCodeOption();
					reg.location(latlng);
					mSearch.reverseGeoCode(reg);
				}

				// 画司机
				double mLat1 = Double.parseDouble(util.getDriLatitude());
				double mLon1 = Double.parseDouble(util.getDriLongitude());
				if (!util.getDriLatitude().equals("")
						&& !util.getDriLatitude().equals("0")
						&& !util.getDriLatitude().isEmpty()) {
					LatLng point = new LatLng(mLat1, mLon1);
					if (qidian != null) {
						if (point != null) {
							// DistanceUtil returns metres. Dividing by 1000 and formatting to four
							// decimals gives kilometres: for example 1523.4 m gives "1.5234" and
							// 250 m gives "0.2500".
							double juli = DistanceUtil.getDistance(qidian,
									point);
							DecimalFormat df = new DecimalFormat("######0.0000");
							// Stored so that case 10 of the handler can show the same figure when
							// a status reply arrives.
							util.setJuli(df.format(juli / 1000));
							custom_address_tv.setText("距离您：" + df.format(juli / 1000)
									+ "公里");
						}
					}
					BitmapDescriptor mark = drawBitmap();
					OverlayOptions overlayOptions = new MarkerOptions()
							.position(point).icon(mark);
					mMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
					// The descriptor is recycled right after addOverlay, so it is not reused; each
					// call to getPoint draws a fresh one.
					mark.recycle();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@SuppressLint("InflateParams")
		public BitmapDescriptor drawBitmap() {
			BitmapDescriptor drawable = null;
			Bitmap bmp = null;
			try {
				bmp = Bitmap.createBitmap(166, 126, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bmp);
				LayoutInflater inflater = (LayoutInflater) NowOrderActivity.this
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				View view = inflater.inflate(R.layout.driverimsg, null);
				driImsg = (CircleImageView) view.findViewById(R.id.driImsg);
				// imsg holds the driver photo. When it is null, the avatar view keeps whatever
				// image the layout defines.
				if (imsg != null) {
					driImsg.setImageBitmap(imsg);
				}
				view.setDrawingCacheEnabled(true);

				int measuredWidth = View.MeasureSpec.makeMeasureSpec(
						canvas.getWidth(), View.MeasureSpec.EXACTLY);
				int measuredHeight = View.MeasureSpec.makeMeasureSpec(
						canvas.getHeight(), View.MeasureSpec.EXACTLY);

				view.measure(measuredWidth, measuredHeight);

				view.layout(0, 0, view.getMeasuredWidth(),
						view.getMeasuredHeight());

				Paint p = new Paint();
				canvas.drawBitmap(view.getDrawingCache(), 0, 0, p);

				drawable = BitmapDescriptorFactory.fromView(view);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return drawable;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.my_location_iv:
				requestLocClick();
				break;
			case R.id.exit_order_tv:
				finish();
				break;
			case R.id.dial_phone_tv:
				String data = custom_phone_number_tv.getText().toString()
						.trim();
				// The number comes from the view that case 10 fills from util.getDritel(). Empty
				// text and the "0" sentinel are skipped. ACTION_CALL places the call directly, so
				// it needs the CALL_PHONE permission.
				if (!data.equals("") && !data.isEmpty() && !data.equals("0")) {
					Intent i = new Intent();
					i.setAction(Intent.ACTION_CALL);
					i.addCategory(Intent.CATEGORY_DEFAULT);
					i.setData(Uri.parse("tel:" + data));
					startActivity(i);
				}
				break;
			case R.id.cancel_tv:
				// While the order is live, this opens the cancel screen with the stored order
				// number. Once the order has ended (ikey 1), the button only closes this screen.
				if (ikey == 0) {
					util.setIsJied(true);
					Intent in1 = new Intent();
					in1.setClass(this, OrderCancelActivity.class);
					String ordernu = util.getOrdernu();
					in1.putExtra("ordernu", ordernu);
					startActivity(in1);
				} else {
					finish();
				}
				break;
			case R.id.del_tv:
				if (ikey == 0) {
					new AlertDialog.Builder(NowOrderActivity.this)
							.setTitle("系统提示！")
							.setMessage("确认要删除此订单!")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The delete request reads getOrdernu() before the
											// fields below are reset to "0", so it must stay
											// first. Its result arrives on hand as case 11 or 12.
											DelOrder delorder = new DelOrder(
													getApplicationContext());
											delorder.delorder(
													util.getTelNumber(),
													util.getOrdernu(), hand);
											util.setIsJied(true);
											util.setOrdernu("0");
											util.setDriimg("0");
											util.setDriLatitude("0");
											util.setDritel("0");
											util.setDriverId("0");
											util.setDriLongitude("0");
											util.setLonglatitude("0");
											util.setLonglongitude("0");
											// Setting this flag ends the polling loop started in
											// onCreate.
											util.setIsget(true);
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create().show();
				} else {
					finish();
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/****
	 * 定位到当前位置
	 * 
	 */
	public void requestLocClick() {
		// Re-arming isFirstLoc makes the next fix zoom to zoomLevel and recenter on the device.
		isFirstLoc = true;
		mLocClient.requestLocation();
		Toast.makeText(NowOrderActivity.this, "正在定位……", Toast.LENGTH_SHORT).show();
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		// Re-checks connectivity each time the screen returns from the background. When offline,
		// it swaps to the error layout and says whether GPS is also off.
		util.setIsover(false);
		if (MyApplication.isNetworkAvailable(this.getApplicationContext())) {
			net_erro_layout.setVisibility(View.GONE);
			map_layout.setVisibility(View.VISIBLE);
		} else {
			net_erro_layout.setVisibility(View.VISIBLE);
			map_layout.setVisibility(View.GONE);
			if (!MyApplication.isOPen(NowOrderActivity.this)) {
				new AlertDialog.Builder(NowOrderActivity.this)
						.setTitle("系统提示！")
						.setMessage("GPS和网络被禁用！定位失败!")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
			} else {
				new AlertDialog.Builder(NowOrderActivity.this)
						.setTitle("系统提示！")
						.setMessage("网络异常！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
			}
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The location client is stopped before the map is destroyed, so no later fix calls into a
		// released map. Each field is nulled, which makes the null checks in the listener skip any
		// stray callback.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mLocClient = null;
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
			mBaiduMap = null;
		}
		if (mMapView != null) {
			mMapView.onDestroy();
			mMapView = null;
		}
		if (routePlanSearch != null) {
			routePlanSearch.destroy();
			routePlanSearch = null;
		}
		if (mSearch != null) {
			mSearch.destroy();
			mSearch = null;
		}
		// Also stops the polling loop, alongside its own isDestroyed() check.
		util.setIsget(true);
		super.onDestroy();
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		return false;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Keeps the coordinates of a successful forward geocode in x and y; failed or null results
		// leave the previous values.
		if (result != null
				&& result.error == SearchResult.ERRORNO.NO_ERROR) {
			x = result.getLocation().latitude;
			y = result.getLocation().longitude;
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Requested from getPoint on every fix, but only the first successful result moves the
		// map.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR || !isFirstGeo) {
			return;
		}
		// Recenters the map on the reverse-geocoded customer position once; later fixes, failed or
		// empty results leave the view where the user or the locate button put it.
		isFirstGeo = false;
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result
				.getLocation()));
	}

	private volatile double x = 0;
	private volatile double y = 0;
	/**
	 * Shared by the listener's alerts so that each network outage shows one dialog, not one per
	 * 10-second fix.
	 */
	private volatile boolean firstAlert = true;

	/**
	 * Created as a field while the activity is built, so it is bound to the main thread. That lets
	 * worker replies update views here. Every message first dismisses the loading dialog.
	 */
	private Handler hand = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dialog.dismiss();
			try {
				switch (msg.what) {
				// Any failure dialog still showing is dismissed first, so repeated failures keep a
				// single dialog. msg.obj supplies the text placed before the failure message.
				case 9:
					if (failDialog != null && failDialog.isShowing()) {
						failDialog.dismiss();
						failDialog = null;
					}
					failDialog = new AlertDialog.Builder(NowOrderActivity.this)
							.setTitle("系统提示！")
							.setMessage((String) msg.obj + "提交数据失败！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create();
					failDialog.show();
					break;
				case 10:
					// Statuses "2" and "15" keep the delete button visible. Any other status hides
					// it and shows the cancel button.
					if(msg.obj.equals("2")||msg.obj.equals("15")){
					}else{
						del_tv.setVisibility(View.GONE);
						cancel_tv.setVisibility(View.VISIBLE);
					}
					custom_name_tv.setText(util.getName());
					custom_phone_number_tv.setText(util.getDritel());
					custom_address_tv.setText("距离您："+util.getJuli()+"公里");
					// Status "5" starts a non-payment query on the worker pool, and its reply also
					// comes back through hand.
					if (msg.obj.equals("5")) {
						MyApplication.getInstance().getThread().execute(new Runnable() {
							@Override
							public void run() {
								OrderAffirm om = new OrderAffirm(
										getApplicationContext());
								om.getNonPayment(util.getOrdernu(), hand);
							}
						});
					}
					// "0" and "1" mark the order as ended. ikey becomes 1 so both buttons just
					// close the screen, and any earlier arrival dialog is replaced.
					if (msg.obj.equals("0") || msg.obj.equals("1")) {
						ikey = 1;
						cancel_tv.setText("已结束");
						del_tv.setText("已结束");
						cancel_tv.setOnClickListener(NowOrderActivity.this);
						del_tv.setOnClickListener(NowOrderActivity.this);
						if (arrivedDialog != null && arrivedDialog.isShowing()) {
							arrivedDialog.dismiss();
							arrivedDialog = null;
						}
						arrivedDialog = new AlertDialog.Builder(NowOrderActivity.this)
								.setTitle("系统提示！")
								.setMessage("已到达目的地！本次代驾结束！")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										}).create();
						arrivedDialog.show();

					} else if (msg.obj.equals("2")||msg.obj.equals("3") || msg.obj.equals("15")
							|| msg.obj.equals("6") || msg.obj.equals("7")) {
						if(msg.obj.equals("2")||msg.obj.equals("15")){
							cancel_tv.setText("未接单(取消)");
							del_tv.setText("未接单(取消)");
							cancel_tv.setOnClickListener(NowOrderActivity.this);
							del_tv.setOnClickListener(NowOrderActivity.this);
						}else if(msg.obj.equals("3")){
							cancel_tv.setText("已接单(取消)");
							del_tv.setText("已接单(取消)");
							cancel_tv.setOnClickListener(NowOrderActivity.this);
							del_tv.setOnClickListener(NowOrderActivity.this);
						}else if(msg.obj.equals("6") || msg.obj.equals("7")){
							cancel_tv.setText("已就位(取消)");
							del_tv.setText("已就位(取消)");
							cancel_tv.setOnClickListener(NowOrderActivity.this);
							del_tv.setOnClickListener(NowOrderActivity.this);
						}
					} else {
						cancel_tv.setText("代驾执行中");
						del_tv.setText("代驾执行中");
						cancel_tv.setOnClickListener(null);
						del_tv.setOnClickListener(null);
					}
					break;
				// A successful delete leaves both buttons labelled deleted, with their listeners
				// removed.
				case 11:
					Toast.makeText(NowOrderActivity.this, "订单删除成功！",
							Toast.LENGTH_SHORT).show();
					cancel_tv.setText("已删除");
					del_tv.setText("已删除");
					cancel_tv.setOnClickListener(null);
					del_tv.setOnClickListener(null);
					break;
				case 12:
					Toast.makeText(NowOrderActivity.this, "订单删除失败！",
							Toast.LENGTH_SHORT).show();
					break;

				// This reply carries an OrderEntity. Confirming the dialog passes it as the
				// serializable "msg" extra to the payment details screen and closes this one.
				case 3:
					final OrderEntity oe = (OrderEntity) msg.obj;
					if (arrivedDialog != null && arrivedDialog.isShowing()) {
						arrivedDialog.dismiss();
						arrivedDialog = null;
					}
					arrivedDialog = new AlertDialog.Builder(NowOrderActivity.this)
							.setTitle("系统提示！")
							.setMessage("已到达目的地！去付款！")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent();
											intent.setClass(
													NowOrderActivity.this,
													OrderMsgActivity.class);
											Bundle bd = new Bundle();
											bd.putSerializable("msg", oe);
											intent.putExtras(bd);
											startActivity(intent);
											finish();
										}
									}).create();
					arrivedDialog.show();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	Bitmap imsg = null;
	CircleImageView driImsg;
	/**
	 * Reference point for the distance: set first from the device fix, then from the stored order
	 * coordinates in getPoint.
	 */
	private volatile LatLng qidian = null;
	private OrderAffirm oa;
	private AlertDialog arrivedDialog;
	private AlertDialog failDialog;
	private volatile int zIndex = 291;
	private TextView go_fuk;

}
