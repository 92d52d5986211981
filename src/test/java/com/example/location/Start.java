/*
 * Starts the app's main screen on the test server and reports what it shows. The map centre, each
 * driver marker and each row of the driver list are printed. Two PNG pictures are written, one of
 * the main screen and one with the side menu open. Each picture is drawn in Java2D by walking the
 * view tree: draw visits each shown view, paint fills its background and image, text views get
 * their text or hint, and map views get their markers placed from the map's centre and zoom. The
 * font is loaded once and shared by both pictures.
 */
package com.example.location;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.example.baima.R;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start (README): MyApplication + MainActivity in Robolectric on the back-end
 * stand-in. Prints what the screen lists and writes target/main.png and target/menu.png, drawn from
 * the view tree (Robolectric has no native graphics on every machine).
 */
public class Start extends AppTest {
	/**
	 * Created from the CJK font resource on the first write, so the second picture reuses it.
	 */
	private Font font;

	@Test
	public void start() throws Exception {
		MainActivity main = open(MainActivity.class);
		BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
		waitFor("nearby drivers", () -> map.getMarkers().size() > 0);
		MapStatus status = map.getMapStatus();
		System.out.println("map centre: " + status.target.latitude + "," + status.target.longitude);
		for (Marker m : map.getMarkers()) {
			System.out.println("marker: driver " + m.getExtraInfo().getString("driverid"));
		}
		click(main, R.id.bottom_left);
		ListView list = (ListView) main.findViewById(R.id.id_driver_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built straight from the adapter, so they can be read whether or not the
			// list has laid them out.
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("row: " + text(row, R.id.driver_name) + "  " + text(row, R.id.driver_distance) + "  "
					+ text(row, R.id.driver_zhuangtai));
		}
		click(main, R.id.bottom_left);
		write(main.getWindow().getDecorView(), map, "target/main.png");
		click(main, R.id.top_left);
		// The side menu must be showing before the second picture is taken.
		assertTrue(main.findViewById(R.id.id_my_order).isShown());
		System.out.println("side menu open: " + text(main, R.id.tv_topone));
		write(main.getWindow().getDecorView(), map, "target/menu.png");
	}

	private void write(View root, BaiduMap map, String file) throws Exception {
		if (font == null) {
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("fonts/NotoSansCJK-Regular.ttc")) {
				font = Font.createFonts(in)[0];
			}
		}
		// The image takes the size of the window's root view, and each view is drawn at its
		// position in the window.
		BufferedImage image = new BufferedImage(root.getWidth(), root.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		// The RGB image starts black, so it is filled white first.
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		draw(g, root, map);
		ImageIO.write(image, "png", new File(file));
		System.out.println("wrote " + file);
	}

	private void draw(Graphics2D g, View v, BaiduMap map) throws Exception {
		// A hidden view is skipped together with its whole subtree.
		if (!v.isShown()) {
			return;
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The background is painted first, then the view's image, markers or text, then its
		// children, so later siblings paint over earlier ones.
		paint(g, v.getBackground(), at[0], at[1], v.getWidth(), v.getHeight());
		if (v instanceof ImageView) {
			paint(g, ((ImageView) v).getDrawable(), at[0], at[1], v.getWidth(), v.getHeight());
		}
		if (v instanceof MapView) {
			MapStatus s = map.getMapStatus();
			// This gives the pixels per degree of longitude. At zoom 12 it is 256 × 4096 / 360 ≈
			// 2912.7, so a marker 0.01° east of the centre lands about 29 pixels right of it.
			double perDegree = 256 * Math.pow(2, s.zoom) / 360.0;
			g.setFont(font.deriveFont(28f));
			for (Marker m : map.getMarkers()) {
				int x = at[0] + v.getWidth() / 2 + (int) ((m.getPosition().longitude - s.target.longitude) * perDegree);
				// Latitude is subtracted because screen y grows downward.
				int y = at[1] + v.getHeight() / 2 - (int) ((m.getPosition().latitude - s.target.latitude) * perDegree);
				// A marker without extra info gets a dot as its label.
				String label = m.getExtraInfo() != null ? m.getExtraInfo().getString("driverid") : "●";
				g.setColor(new Color(0x2E7D32));
				g.fillRoundRect(x - 50, y - 50, 100, 50, 12, 12);
				g.setColor(Color.WHITE);
				g.drawString(label, x - g.getFontMetrics().stringWidth(label) / 2, y - 14);
			}
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// An empty text falls back to the hint, which is drawn in grey; a null hint gives an
			// empty string.
			String s = t.getText().length() > 0 ? t.getText().toString() : String.valueOf(t.getHint() == null ? "" : t.getHint());
			g.setFont(font.deriveFont(t.getTextSize()));
			g.setColor(new Color(t.getText().length() > 0 ? t.getCurrentTextColor() : 0xFF9E9E9E, true));
			// The baseline is placed so that the band between the text's ascent and descent is
			// centred vertically in the view.
			int y = at[1] + (v.getHeight() + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2;
			g.drawString(s, at[0] + v.getPaddingLeft(), y);
			// A clickable text view with a background other than a plain colour gets a grey
			// outline, so buttons stand out in the picture.
			if (v.isClickable() && v.getBackground() != null && !(v.getBackground() instanceof ColorDrawable)) {
				g.setColor(Color.GRAY);
				g.setStroke(new BasicStroke(2));
				g.drawRoundRect(at[0] + 4, at[1] + 4, v.getWidth() - 8, v.getHeight() - 8, 10, 10);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				draw(g, ((ViewGroup) v).getChildAt(i), map);
			}
		}
	}

	/** Colours and shapes as they are; a bitmap from its resource file. */
	private void paint(Graphics2D g, Drawable d, int x, int y, int w, int h) throws Exception {
		if (d instanceof ColorDrawable) {
			g.setColor(new Color(((ColorDrawable) d).getColor(), true));
			g.fillRect(x, y, w, h);
		} else if (d instanceof GradientDrawable) {
			GradientDrawable s = (GradientDrawable) d;
			g.setColor(new Color(s.getColor().getDefaultColor(), true));
			// An oval is drawn as a circle whose diameter is the view's smaller side.
			if (s.getShape() == GradientDrawable.OVAL) {
				g.fillOval(x, y, Math.min(w, h), Math.min(w, h));
			} else {
				// Other shapes use their intrinsic height when it is positive, at most the view's
				// height, and are centred vertically. For example, a 2-pixel shape in a 48-pixel
				// view fills rows 23 and 24.
				int sh = Math.min(h, s.getIntrinsicHeight() > 0 ? s.getIntrinsicHeight() : h);
				g.fillRect(x, y + (h - sh) / 2, w, sh);
			}
		} else if (d instanceof BitmapDrawable) {
			// Only bitmaps created from a resource are drawn, from the PNG with the same entry
			// name in the drawable folder; any other bitmap is skipped.
			int res = shadowOf(d).getCreatedFromResId();
			if (res != 0) {
				String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(res);
				g.drawImage(ImageIO.read(new File("src/main/res/drawable/" + name + ".png")), x, y, w, h, null);
			}
		}
	}
}
