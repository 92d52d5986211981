/*
 * Draws the image clipped to the largest circle centred in the view, then strokes an optional ring
 * with the layout's width and colour. The width defaults to 0, which means no ring, and the colour
 * defaults to white.
 */
package com.example.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.baima.R;

/** 圆形头像，可带边框（border_widthf、border_colorf） */
public class CircleImageView extends ImageView {
	private final Path clip = new Path();
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		border.setStrokeWidth(a.getDimension(R.styleable.CircleImageView_border_widthf, 0));
		border.setColor(a.getColor(R.styleable.CircleImageView_border_colorf, Color.WHITE));
		a.recycle();
		border.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = Math.min(cx, cy);
		clip.reset();
		clip.addCircle(cx, cy, r, Path.Direction.CW);
		// The save/restore pair limits the clip to the image, so the ring drawn afterwards is not
		// clipped.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (border.getStrokeWidth() > 0) {
			// A stroke is centred on its path, so the radius is reduced by half the width to keep
			// the ring inside the circle. For example, a 100×80 view with a 4 px border gives r =
			// 40 and a ring at 38.
			canvas.drawCircle(cx, cy, r - border.getStrokeWidth() / 2, border);
		}
	}
}
