/*
 * Stand-in for afinal's AjaxCallBack (the library is not served by any registry): FinalHttp calls
 * onSuccess with the answer's body, or onFailure, on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
