/*
 * Plain stand-in for the vendor's update service (its server can't be had): the check always finds
 * no newer version, and reports that it is complete on the main thread.
 */
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BDAutoUpdateSDK {
	public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
		new Handler(Looper.getMainLooper()).post(callback::onCheckComplete);
	}
}
