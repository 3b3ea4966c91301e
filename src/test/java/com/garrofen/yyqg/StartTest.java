/*
 * Drives the app's launch screens under Robolectric against a local backend that is started once
 * for the class. On first launch the guide shows three pages, and its last page opens
 * MainActivity, where goods loaded from the backend appear and the cart badge reads zero. A second
 * guide launch in the same test skips the pages and goes straight to MainActivity, so the two
 * launches must run in that order. The other tests check the countdown screen's delayed start, the
 * tabs that lead to sign-in, and that back on MainActivity finishes earlier screens too.
 */
package com.garrofen.yyqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrofen.yyqg.ui.activity.HuanYingActivity;
import com.garrofen.yyqg.ui.activity.SigninActivity;
import com.garrofen.yyqg.ui.activity.YinDaoYeActivity;
import com.garrofen.yyqg.ui.fragment.ShopFragment;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The launch: the guide on the first run, then MainActivity's home tab with goods from the backend. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@BeforeClass
	public static void backend() {
		// Runs before any test here, so the activities below find the backend already answering
		// when they load goods.
		backend.Backend.start();
	}

	@Test
	public void firstLaunchGuideThenHomeWithGoodsLaterLaunchStraightOn() {
		HuanYingActivity guide = Robolectric.buildActivity(HuanYingActivity.class).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.hy_vp);
		assertEquals(3, pages.getAdapter().getCount());
		// Nothing is started until the user taps the last page.
		assertNull(shadowOf(guide).getNextStartedActivity());

		// tapLastGuidePage moves to the last page and idles the looper so its views exist. It then
		// clicks every page view that has a listener and returns the intent that was started.
		Intent main = TestSupport.tapLastGuidePage(pages);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The guide's own intent is passed in, so MainActivity starts as the guide launched it.
		final Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		// Replies are delivered on the main looper, so waitFor keeps idling it, for up to 20
		// seconds, until the goods title appears on screen.
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return TestSupport.screenTexts(home).contains("蓝牙耳机");
			}
		});
		assertEquals("0", ((TextView) home.findViewById(R.id.tv_shopcarnumber)).getText().toString());

		// This launch depends on the one above: the guide now has no pager adapter and starts
		// MainActivity at once.
		HuanYingActivity later = Robolectric.buildActivity(HuanYingActivity.class).setup().get();
		assertNull(((ViewPager) later.findViewById(R.id.hy_vp)).getAdapter());
		assertEquals(MainActivity.class.getName(),
				shadowOf(later).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void countdownOpensMain() {
		YinDaoYeActivity countdown = Robolectric.buildActivity(YinDaoYeActivity.class).setup().get();
		assertNull(shadowOf(countdown).getNextStartedActivity());
		// 2100 ms of looper time is enough to pass the countdown; a longer countdown would fail
		// this assertion.
		ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(MainActivity.class.getName(),
				shadowOf(countdown).getNextStartedActivity().getComponent().getClassName());
		assertTrue(countdown.isFinishing());

		// Destroyed before the delay has run out, so after the same idle nothing is started.
		YinDaoYeActivity left = Robolectric.buildActivity(YinDaoYeActivity.class).setup().pause().stop().destroy().get();
		ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertNull(shadowOf(left).getNextStartedActivity());
	}

	@Test
	public void tabsAnswerAndTabsThreeToFiveAskForSignIn() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.main_radio02)).performClick();
		// Idling lets the fragment transaction commit before findFragmentById reads the container.
		ShadowLooper.idleMainLooper();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ShopFragment);
		int[] gated = { R.id.main_radio03, R.id.main_radio04, R.id.main_radio05 };
		for (int tab : gated) {
			((RadioButton) main.findViewById(tab)).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass checks only the
			// tab just clicked.
			Intent signin = shadowOf(main).getNextStartedActivity();
			assertEquals(SigninActivity.class.getName(), signin.getComponent().getClassName());
		}
	}

	@Test
	public void backOnMainClosesEveryScreen() {
		HuanYingActivity guide = Robolectric.buildActivity(HuanYingActivity.class).setup().get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		// The guide was never finished by itself, so back on MainActivity also closes screens
		// other than its own.
		assertTrue(guide.isFinishing());
	}
}
