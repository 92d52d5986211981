/*
 * A dialog showing one promotional image in a custom style; its layout is inflated in the
 * constructor. The public setContentView overrides do nothing, so only that layout is ever used. A
 * click on the image goes to the listener given to setOnPositiveListener. Back sets the out flag
 * and closes the dialog.
 */
package Tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.baima.R;

public class HuoDongDialog extends Dialog implements DialogInterface.OnKeyListener{
	ImageView huodong_imsg;//活动图片
	private SharePreferenceUtil util;
	private Context context;
	
	public HuoDongDialog(Context context) {
		super(context,R.style.MyCustomDialog);
		util=new SharePreferenceUtil(context, "saveUser");
		this.context=context;
		setCustomDialog();
		 
	}
	
	private void setCustomDialog() {
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.huodong_dialog, null);
		 huodong_imsg=(ImageView) mView.findViewById(R.id.huodong_imsg);
		 // super is called directly because this class's own setContentView overrides are empty.
		 super.setContentView(mView);
	}
	/**
	 * Returns the image view, the same view that setOnPositiveListener attaches to.
	 */
	public View getpositveBtn()
	{
		return huodong_imsg;
	}
	@Override
	public void setContentView(int layoutResID) {
	}
 
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
	}
 
	@Override
	public void setContentView(View view) {
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		huodong_imsg.setOnClickListener(listener);
	}
 
	public void setOnNegativeListener(View.OnClickListener listener) {

	}
	
	/**
	 * Runs only where this object is registered as the dialog's key listener. Back is consumed,
	 * and the flag is set on its first key event. All other keys return false and get default
	 * handling.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			util.setIsout(true);
			this.dismiss();
			return true;
		}
		return false;
	}
	
}
