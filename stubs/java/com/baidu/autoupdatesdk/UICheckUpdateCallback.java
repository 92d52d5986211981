/* Plain stand-in for the map vendor's SDK (not served by any registry): only what the app calls. */
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
	void onCheckComplete();
}
