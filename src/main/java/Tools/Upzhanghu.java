/*
 * Starts both the balance and the points fetchers, passing null where a Handler would go.
 */
package Tools;

import android.content.Context;

/** 从服务器刷新保存的余额和积分 */
public class Upzhanghu {
	private Context context;

	public Upzhanghu(Context context) {
		this.context = context;
	}

	public void upZhanghu() {
		new GetPurseMoney(context).getPurseMoney(null);
		new GetJiFen(context).getJifen("0", "1", null, "0", "0");
	}
}
