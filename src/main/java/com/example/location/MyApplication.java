/*
 * Application object that holds state shared across screens. It keeps a static instance set in
 * onCreate, a cached thread pool, three Handler slots that screens register and look up, a
 * volatile flag, and a list of opened activities for exit(). Static helpers read the server base
 * address and check network and location providers.
 */
package com.example.location;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends Application {
	private static MyApplication instance;
	private final ExecutorService thread = Executors.newCachedThreadPool();
	/**
	 * Plain ArrayList with no locking; activities stay in it until exit() clears it.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();
	private Handler driverhandler;
	private Handler myorderhandler;
	private Handler mcohd;
	private volatile boolean isyes;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this runs.
		instance = this;
	}

	/** 后台地址：设置 baima.server，默认为原地址 */
	public static String getServer() {
		// The system property overrides the default base address. Callers append method paths
		// directly, so the value must end with a slash.
		return System.getProperty("baima.server", "http://203.0.113.10:81/AndroidService.svc/");
	}

	public ExecutorService getThread() {
		return thread;
	}

	public Handler getDriverhandler() {
		return driverhandler;
	}

	public void setDriverhandler(Handler driverhandler) {
		this.driverhandler = driverhandler;
	}

	public Handler getMyorderhandler() {
		return myorderhandler;
	}

	public void setMyorderhandler(Handler myorderhandler) {
		this.myorderhandler = myorderhandler;
	}

	public Handler getMcohd() {
		return mcohd;
	}

	public void setMcohd(Handler mcohd) {
		this.mcohd = mcohd;
	}

	public boolean getIsyes() {
		return isyes;
	}

	public void setIsyes(boolean isyes) {
		this.isyes = isyes;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** 关闭已登记的页面 */
	public void exit() {
		for (Activity activity : activities) {
			// Skips activities that are already finishing, so finish isn't called twice.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and an absent active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** GPS或网络定位是否打开 */
	public static boolean isOPen(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
}
