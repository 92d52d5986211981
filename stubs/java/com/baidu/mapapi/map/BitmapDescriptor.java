/* Plain stand-in for the map vendor's SDK (not served by any registry): only what the app calls. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** An image for the map: a drawn bitmap, or a drawable resource read when the map draws it. */
public final class BitmapDescriptor {
	Bitmap bitmap;
	int resId;

	BitmapDescriptor(Bitmap bitmap, int resId) {
		this.bitmap = bitmap;
		this.resId = resId;
	}

	Bitmap bitmap(Context context) {
		return bitmap != null ? bitmap : resId != 0 ? BitmapFactory.decodeResource(context.getResources(), resId) : null;
	}

	/** Lets go of the image; what the map took from it stays. */
	public void recycle() {
		bitmap = null;
		resId = 0;
	}
}
