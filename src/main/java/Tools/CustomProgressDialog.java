/*
 * Loading dialog that shows a frame animation and a message.
 */
package Tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baima.R;

/** 加载对话框：帧动画和提示文字 */
public class CustomProgressDialog extends Dialog {
	private AnimationDrawable animation;

	public CustomProgressDialog(Context context, String message, int animRes) {
		super(context, R.style.MyCustomDialog);
		setContentView(R.layout.progress_dialog);
		ImageView loadingIv = (ImageView) findViewById(R.id.loadingIv);
		loadingIv.setBackgroundResource(animRes);
		// The resource passed as animRes must be an animation-list drawable, or this cast fails.
		animation = (AnimationDrawable) loadingIv.getBackground();
		((TextView) findViewById(R.id.loadingTv)).setText(message);
	}

	@Override
	public void show() {
		super.show();
		// The animation starts each time the dialog is shown and is never stopped here.
		animation.start();
	}
}
