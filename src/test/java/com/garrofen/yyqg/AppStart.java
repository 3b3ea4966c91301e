package com.garrofen.yyqg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.ui.activity.HuanYingActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the README runs it (mvn test -Dtest=AppStart): brings up the backend stand-in,
 * launches the launcher activity, goes through the guide to the home tab as a user does, and shows
 * what each screen holds: its texts, and a PNG screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		backend.Backend.start();
		HuanYingActivity guide = Robolectric.buildActivity(HuanYingActivity.class).setup().get();
		show("guide", guide);
		final Activity home = Robolectric.buildActivity(MainActivity.class,
				TestSupport.tapLastGuidePage((ViewPager) guide.findViewById(R.id.hy_vp))).setup().get();
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				XRecyclerView goods = (XRecyclerView) home.findViewById(R.id.xv_index);
				return goods.getAdapter().getItemCount() > 3;
			}
		});
		final long settled = System.currentTimeMillis() + 1500; // the pictures arrive after the texts
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return System.currentTimeMillis() > settled;
			}
		});
		show("home", home);
	}

	private static void show(String name, Activity activity) throws Exception {
		System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
		for (String text : TestSupport.screenTexts(activity)) {
			System.out.println("  " + text);
		}
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target", "start-" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("  screenshot: " + file.getAbsolutePath());
	}
}
