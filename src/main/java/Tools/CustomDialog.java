/*
 * Dialog that shows an order's number, distance and price fields and a confirm button, tied to a
 * countdown timer from MainActivity. Callers fill the three text views through the getters and
 * attach the confirm action with setOnPositiveListener.
 */
package Tools;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.baima.R;
import com.example.location.MainActivity;

/** 待付款订单对话框，随30秒倒计时显示 */
public class CustomDialog extends Dialog {
	private MainActivity.TimeCount time;
	private TextView order_Nou;
	private TextView lc_Nou;
	private TextView price_Nou;
	private View positveBtn;

	public CustomDialog(Context context, MainActivity.TimeCount time) {
		super(context, R.style.MyCustomDialog);
		this.time = time;
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.order_affirm, null);
		order_Nou = (TextView) mView.findViewById(R.id.order_Nou);
		lc_Nou = (TextView) mView.findViewById(R.id.lc_Nou);
		price_Nou = (TextView) mView.findViewById(R.id.price_Nou);
		positveBtn = mView.findViewById(R.id.positveBtn);
		super.setContentView(mView);
	}

	public View getorder_Nou() {
		return order_Nou;
	}

	public View getlc_Nou() {
		return lc_Nou;
	}

	public View getprice_Nou() {
		return price_Nou;
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		positveBtn.setOnClickListener(listener);
	}

	/** 对话框关闭时倒计时也停止 */
	@Override
	public void dismiss() {
		// Cancels the timer before closing, so the countdown stops whether the dialog is closed by
		// the button, by cancel or from code.
		time.cancel();
		super.dismiss();
	}
}
