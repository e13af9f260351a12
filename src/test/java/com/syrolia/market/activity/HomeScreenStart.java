package com.syrolia.market.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (not part of mvn test; its name matches no test pattern):
 * mvn -o -q -B test -Dtest=HomeScreenStart -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the stand-in server, launches the launcher activity, runs the main looper until the home
 * screen has loaded, prints the texts it shows and saves target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenStart {

	@Rule
	public StandIn standIn = new StandIn();

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		// Loaded when the shown texts stay the same for a second (at most 15 s).
		String shown = "";
		// Stops after 10 equal snapshots in a row (10 × 100 ms = 1 s) or after 150 tries (15 s),
		// whichever comes first.
		for (int stable = 0, i = 0; stable < 10 && i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			StringBuilder now = new StringBuilder();
			collect(root, now);
			// Any change resets the count.
			stable = now.toString().equals(shown) ? stable + 1 : 0;
			shown = now.toString();
			Thread.sleep(100);
		}
		System.out.print(shown);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			StringBuilder texts = new StringBuilder();
			collect(dialog.getWindow().getDecorView(), texts);
			System.out.print("[对话框]\n" + texts);
		}
		// The decor view is measured and laid out at its own size before drawing, so the bitmap
		// has the window's size.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		// Drawing gives real pixels only under native graphics mode.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screens/home.png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality value of 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved " + png.getPath());
	}

	private static void collect(View view, StringBuilder out) {
		// Views that are hidden or clipped out of the window add nothing, and neither do their
		// children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
