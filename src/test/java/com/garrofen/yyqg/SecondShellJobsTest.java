/*
 * Exercises LanMao_MainActivity's four tabs and the screens they lead to, plus screens built
 * straight from an intent, mostly checking the sample data they show. The helpers open an activity
 * and idle the main looper, read the class of the next started activity (null when there is none),
 * and find a list row by a child id. A backend is started once for the class. Tests that need a
 * user call TestSupport.signIn. The buy-record tests create real orders through ChongZhiService
 * and JiSuanService, then open YunGouJiLuActivity1 and drive its list with synthetic drags.
 */
package com.garrofen.yyqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.Closeable;
import java.util.List;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrofen.yyqg.bean.PayBeanAll;
import com.garrofen.yyqg.bean.PrepaidCard;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.ChongZhiService;
import com.garrofen.yyqg.service.JiSuanService;
import com.garrofen.yyqg.ui.activity.CallChonZhiActivity;
import com.garrofen.yyqg.ui.activity.DaiFaHuoActivity;
import com.garrofen.yyqg.ui.activity.DaiFuKuanActivity;
import com.garrofen.yyqg.ui.activity.DaiShouHuoActivity;
import com.garrofen.yyqg.ui.activity.LanMaoJieSuanActivity;
import com.garrofen.yyqg.ui.activity.LanMaoShopDetailActivity;
import com.garrofen.yyqg.ui.activity.MsgActivity;
import com.garrofen.yyqg.ui.activity.MyJiFengActivity;
import com.garrofen.yyqg.ui.activity.PersonChangedActivity;
import com.garrofen.yyqg.ui.activity.ShaiDanxqActivity;
import com.garrofen.yyqg.ui.activity.ShiYuanActivity;
import com.garrofen.yyqg.ui.activity.ShopCarDialogActivity;
import com.garrofen.yyqg.ui.activity.ShopInfoViewPagerActivity;
import com.garrofen.yyqg.ui.activity.ShouHuoDiZhiActivity;
import com.garrofen.yyqg.ui.activity.TuiHuanHuoActivity;
import com.garrofen.yyqg.ui.activity.XinJianAdressActivity;
import com.garrofen.yyqg.ui.activity.YouHuiJuanActivity;
import com.garrofen.yyqg.ui.activity.YunGouJiLuActivity1;
import com.garrofen.yyqg.ui.activity.ZhifuChengGongYeMianActivity;
import com.garrofen.yyqg.ui.fragment.FreeCallFragment;
import com.garrofen.yyqg.ui.fragment.IndexFragment;
import com.garrofen.yyqg.ui.fragment.PersonFragment;
import com.garrofen.yyqg.ui.lanmaofragment.GWCheFrament;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The LanMao shell, the sample screens under it, and the screens nothing starts, opened by their intent. */
@RunWith(RobolectricTestRunner.class)
public class SecondShellJobsTest {
	@BeforeClass
	public static void backend() {
		backend.Backend.start();
	}

	private static <T extends Activity> T open(Class<T> type) {
		// setup() takes the activity through create, start and resume. The extra idle lets posted
		// work, such as filling adapters, finish before assertions.
		T activity = Robolectric.buildActivity(type).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	private static String next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Consumes one started intent per call, and returns null when nothing was started;
		// leftoverScreensOpen relies on that null.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static void tab(LanMao_MainActivity shell, int id) {
		((RadioButton) shell.findViewById(id)).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The first row of the list that holds a view with this id. */
	private static View row(ViewGroup list, int id) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(id) != null) {
				return list.getChildAt(i).findViewById(id);
			}
		}
		// Throws when no row has a view with that id.
		throw new AssertionError("no row with " + id);
	}

	/**
	 * Waits until a callback has stored its result in done[0]. The onFailed callbacks store
	 * nothing, so a failed call leaves it null.
	 */
	private static void ok(final Object[] done) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return done[0] != null;
			}
		});
	}

	@Test
	public void shellTabsSwitchAndRedTheChosenOne() {
		LanMao_MainActivity shell = open(LanMao_MainActivity.class);
		// IndexFragment is in main_container before any tab is tapped.
		assertTrue(shell.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof IndexFragment);
		int[] tabs = { R.id.main_radio02, R.id.main_radio03, R.id.main_radio04, R.id.main_radio01 };
		Class<?>[] shown = { GWCheFrament.class, FreeCallFragment.class, PersonFragment.class, IndexFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			tab(shell, tabs[i]);
			assertTrue(shown[i].isInstance(shell.getSupportFragmentManager().findFragmentById(R.id.main_container)));
			for (int t : tabs) {
				// Only the chosen tab's text is opaque red, 0xFFFF0000 in ARGB; the other three
				// are 0xFF888888.
				assertEquals(t == tabs[i] ? 0xFFFF0000 : 0xFF888888,
						((RadioButton) shell.findViewById(t)).getCurrentTextColor());
			}
		}
	}

	@Test
	public void freeCallTabSendsSmsOnceAllowed() throws Exception {
		TestSupport.signIn();
		LanMao_MainActivity shell = open(LanMao_MainActivity.class);
		tab(shell, R.id.main_radio03);
		shell.findViewById(R.id.call5).performClick();
		// Tapping call5 first asks for SEND_SMS.
		assertEquals(Manifest.permission.SEND_SMS, shadowOf(shell).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(shell).grantPermissions(Manifest.permission.SEND_SMS);
		// Calls the result callback by hand with request code 2 and a grant. After that a SENDTO
		// intent starts, addressed to the bare smsto:.
		shell.onRequestPermissionsResult(2, new String[] { Manifest.permission.SEND_SMS },
				new int[] { PackageManager.PERMISSION_GRANTED });
		Intent sms = shadowOf(shell).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
	}

	@Test
	public void homeShowsBannerShortcutsAndGoodsWhichOpenTheirDetailAndMessages() {
		LanMao_MainActivity shell = open(LanMao_MainActivity.class);
		ViewPager banner = (ViewPager) shell.findViewById(R.id.convenientbanner).findViewById(R.id.cbLoopViewPager);
		// The banner has three pages and the shortcut grid eight entries.
		assertEquals(3, banner.getAdapter().getCount());
		assertEquals(8, ((GridView) shell.findViewById(R.id.gv_sort)).getAdapter().getCount());
		assertTrue(TestSupport.screenTexts(shell).contains("出口韩国婴幼儿尿不湿"));

		// Tapping ll starts LanMaoShopDetailActivity. Opened directly, it has three pictures and
		// its WebView loads an item page URL.
		shell.findViewById(R.id.ll).performClick();
		assertEquals(LanMaoShopDetailActivity.class.getName(), next(shell));
		LanMaoShopDetailActivity detail = open(LanMaoShopDetailActivity.class);
		ViewPager pics = (ViewPager) detail.findViewById(R.id.goodsdetail_banner).findViewById(R.id.cbLoopViewPager);
		assertEquals(3, pics.getAdapter().getCount());
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.wb)).getLastLoadedUrl().startsWith("https://item.taobao.com/"));

		// iv_msg starts MsgActivity, whose screen lists the sample message title and body.
		shell.findViewById(R.id.iv_msg).performClick();
		assertEquals(MsgActivity.class.getName(), next(shell));
		List<String> messages = TestSupport.screenTexts(open(MsgActivity.class));
		assertTrue(messages.contains("世界杯足球联赛"));
		assertTrue(messages.contains("本世纪最大的足球联赛"));
	}

	@Test
	public void cartTabTotalsTheChosenItemsCountsDeletesAndChecksOut() {
		LanMao_MainActivity shell = open(LanMao_MainActivity.class);
		tab(shell, R.id.main_radio02);
		ExpandableListView list = (ExpandableListView) shell.findViewById(R.id.lv_pinned);
		assertEquals("购物车", text(shell, R.id.textview));
		// The cart holds five sample groups.
		assertEquals(5, list.getExpandableListAdapter().getGroupCount());

		shell.findViewById(R.id.cb_all).performClick();
		ShadowLooper.idleMainLooper();
		// Selecting all gives ￥750.0. iv_add on the first row that has one raises its count to 2
		// and the total by 50.0, to ￥800.0.
		assertEquals("￥750.0", text(shell, R.id.tv_sumprice));
		row(list, R.id.iv_add).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("2", ((TextView) row(list, R.id.tv_num)).getText().toString());
		assertEquals("￥800.0", text(shell, R.id.tv_sumprice));
		// Two taps of iv_delete bring the count from 2 to just 1, since it stops at 1, and the
		// total back to ￥750.0.
		for (int i = 0; i < 2; i++) {
			row(list, R.id.iv_delete).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertEquals("1", ((TextView) row(list, R.id.tv_num)).getText().toString());
		assertEquals("￥750.0", text(shell, R.id.tv_sumprice));

		// btn_delete asks for confirmation, and the positive button removes a group. That leaves 4
		// groups and takes 50.0 off the total.
		row(list, R.id.btn_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(4, list.getExpandableListAdapter().getGroupCount());
		assertEquals("￥700.0", text(shell, R.id.tv_sumprice));

		// tv_jiesuan starts LanMaoJieSuanActivity, whose lv is an ExpandableListView.
		shell.findViewById(R.id.tv_jiesuan).performClick();
		assertEquals(LanMaoJieSuanActivity.class.getName(), next(shell));
		assertTrue(open(LanMaoJieSuanActivity.class).findViewById(R.id.lv) instanceof ExpandableListView);
	}

	@Test
	public void myTabShowsTheUserAndOpensItsScreens() throws Exception {
		// signIn returns the phone number, which the tab shows in tv_clicksignin once the user has
		// loaded.
		final String phone = TestSupport.signIn();
		final LanMao_MainActivity shell = open(LanMao_MainActivity.class);
		tab(shell, R.id.main_radio04);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return phone.equals(text(shell, R.id.tv_clicksignin));
			}
		});
		int[] links = { R.id.iv_daifukuan, R.id.iv_daifahuo, R.id.iv_daishouhuo, R.id.iv_tuihuanhuo, R.id.rl_youhuijuan,
				R.id.rl_shouhuodizhi, R.id.tv_jifeng, R.id.iv_edit };
		Class<?>[] opened = { DaiFuKuanActivity.class, DaiFaHuoActivity.class, DaiShouHuoActivity.class,
				TuiHuanHuoActivity.class, YouHuiJuanActivity.class, ShouHuoDiZhiActivity.class, MyJiFengActivity.class,
				PersonChangedActivity.class };
		// Each tap starts one screen, and next consumes exactly one intent, so links[i] is checked
		// against opened[i].
		for (int i = 0; i < links.length; i++) {
			shell.findViewById(links[i]).performClick();
			assertEquals(opened[i].getName(), next(shell));
		}

		// rl_kefu opens a dialog that shows the hotline. The first ok only asks for CALL_PHONE.
		// After the grant, a second ok starts ACTION_CALL to the number's digits and closes the
		// dialog.
		shell.findViewById(R.id.rl_kefu).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("130-0000-0000", ((TextView) call.findViewById(R.id.yue)).getText().toString());
		call.findViewById(R.id.ok).performClick();
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(shell).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(shell).grantPermissions(Manifest.permission.CALL_PHONE);
		call.findViewById(R.id.ok).performClick();
		Intent dial = shadowOf(shell).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13000000000", dial.getDataString());
		assertFalse(call.isShowing());
	}

	@Test
	public void myTabSignedOutShowsNoUserAndSignOutSaysSo() {
		LanMao_MainActivity shell = open(LanMao_MainActivity.class);
		tab(shell, R.id.main_radio04);
		// With no token the tab toasts token为空 and shows 点击登录. Signing out toasts and opens no
		// dialog.
		assertEquals("token为空", ShadowToast.getTextOfLatestToast());
		assertEquals("点击登录", text(shell, R.id.tv_clicksignin));
		shell.findViewById(R.id.rl_tuichu).performClick();
		assertEquals("您已退出", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void orderListsShowTheirSampleOrders() {
		Class<?>[] screens = { DaiFuKuanActivity.class, DaiFaHuoActivity.class, DaiShouHuoActivity.class,
				TuiHuanHuoActivity.class };
		String[] titles = { "待付款", "待发货", "待收货", "" };
		String[] states = { "等待付款", "配送中", "配送中", "配送中" };
		// The arrays run in parallel. Screen i expects titles[i] as its title, orders[i] orders,
		// states[i] on its first order and items[i] goods inside it; TuiHuanHuoActivity's title is
		// empty.
		int[] orders = { 2, 1, 4, 4 };
		int[] items = { 2, 5, 4, 4 };
		for (int i = 0; i < screens.length; i++) {
			Activity screen = open(screens[i].asSubclass(Activity.class));
			ListView list = (ListView) screen.findViewById(R.id.lv_daifukuan);
			assertEquals(titles[i], text(screen, R.id.textview));
			assertEquals(orders[i], list.getAdapter().getCount());
			View order = list.getChildAt(0);
			assertEquals("花生豆", text(order, R.id.tv_title));
			assertEquals(states[i], text(order, R.id.tv_text));
			assertTrue(TestSupport.screenTexts(screen).contains("1110"));
			ListView goods = (ListView) order.findViewById(R.id.lv_daigukuan);
			assertEquals(items[i], goods.getAdapter().getCount());
			// Binds the first goods row with no convertView, so its count can be read from
			// tv_number.
			assertEquals("x2", text(goods.getAdapter().getView(0, null, goods), R.id.tv_number));
		}
	}

	@Test
	public void couponTabsSelectTheirPagesOfCoupons() {
		YouHuiJuanActivity coupons = open(YouHuiJuanActivity.class);
		ViewPager pages = (ViewPager) coupons.findViewById(R.id.vp);
		// The screen opens on page 1. tv_nouse, tv_deleyuser and tv_hasuser select pages 0, 2 and
		// 1.
		assertEquals(1, pages.getCurrentItem());
		int[] tabs = { R.id.tv_nouse, R.id.tv_deleyuser, R.id.tv_hasuser };
		int[] page = { 0, 2, 1 };
		for (int i = 0; i < tabs.length; i++) {
			coupons.findViewById(tabs[i]).performClick();
			assertEquals(page[i], pages.getCurrentItem());
		}
		ShadowLooper.idleMainLooper();
		List<String> texts = TestSupport.screenTexts(coupons);
		assertTrue(texts.contains("120"));
		assertTrue(texts.contains("每单收货"));
		assertTrue(texts.contains("2012-09-12"));
	}

	@Test
	public void pointsTabsSelectTheirPagesOfRecords() {
		MyJiFengActivity points = open(MyJiFengActivity.class);
		ViewPager pages = (ViewPager) points.findViewById(R.id.vp);
		// tv2 selects page 1 and tv1 page 0.
		points.findViewById(R.id.tv2).performClick();
		assertEquals(1, pages.getCurrentItem());
		points.findViewById(R.id.tv1).performClick();
		assertEquals(0, pages.getCurrentItem());
		ShadowLooper.idleMainLooper();
		List<String> texts = TestSupport.screenTexts(points);
		assertTrue(texts.contains("方便面"));
		assertTrue(texts.contains("110"));
		Fragment first = points.getSupportFragmentManager().getFragments().get(0);
		int rows = ((RecyclerView) first.getView().findViewById(R.id.xv)).getAdapter().getItemCount();
		// Detaching and reattaching the first page rebuilds its view. The recycler must come back
		// with the same number of rows, no more and no fewer.
		points.getSupportFragmentManager().beginTransaction().detach(first).commitNow();
		points.getSupportFragmentManager().beginTransaction().attach(first).commitNow();
		assertEquals(rows, ((RecyclerView) first.getView().findViewById(R.id.xv)).getAdapter().getItemCount());
	}

	@Test
	public void sampleAddressesListAndOpenANewOne() {
		ShouHuoDiZhiActivity addresses = open(ShouHuoDiZhiActivity.class);
		ListView list = (ListView) addresses.findViewById(R.id.lv);
		// Five sample addresses, and the first one is checked field by field.
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("张三", text(list.getChildAt(0), R.id.tv_name));
		assertEquals("13800000000", text(list.getChildAt(0), R.id.tv_mobile));
		assertEquals("示例省示例市示例小区", text(list.getChildAt(0), R.id.tv_dizhi));
		// tv_xinjian starts XinJianAdressActivity.
		addresses.findViewById(R.id.tv_xinjian).performClick();
		assertEquals(XinJianAdressActivity.class.getName(), next(addresses));
		assertTrue(TestSupport.screenTexts(open(XinJianAdressActivity.class)).contains("新建地址"));
	}

	@Test
	public void tenYuanZoneListsItsGoods() {
		ShiYuanActivity zone = open(ShiYuanActivity.class);
		assertEquals("十元专区", text(zone, R.id.textview));
		ListView list = (ListView) zone.findViewById(R.id.lv_shiyuan);
		// 23 sample goods. The first has 3 joined of 10, 7 left and a progress of 3.
		assertEquals(23, list.getAdapter().getCount());
		View first = list.getChildAt(0);
		assertEquals("测试数据", text(first, R.id.tv_title));
		assertEquals("已参与:3", text(first, R.id.tv_yicanyu));
		assertEquals("总需:10", text(first, R.id.tv_zongxurs));
		assertEquals("剩余:7", text(first, R.id.tv_shengyu));
		assertEquals(3, ((ProgressBar) first.findViewById(R.id.pb_shiyuan)).getProgress());
		ImageView thumb = (ImageView) first.findViewById(R.id.iv_img);
		// Waits until the thumbnail has a picture.
		TestSupport.waitForPicture(thumb);
	}

	private static String toast() {
		// Reads the text of the R.id.toast view inside the toast's own layout, not a plain toast
		// message.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast)).getText().toString();
	}

	@Test
	public void shareDetailTakesCommentsOfFourCharactersOrMore() {
		ShaiDanxqActivity post = open(ShaiDanxqActivity.class);
		assertEquals("晒单详细", text(post, R.id.textview));
		assertEquals(8, ((ListView) post.findViewById(R.id.xq_lvpl)).getAdapter().getCount());
		EditText box = (EditText) post.findViewById(R.id.pinglunneirong);
		// The comment box stays hidden until xqwy is tapped.
		assertFalse(box.isShown());
		post.findViewById(R.id.xqwy).performClick();
		assertTrue(box.isShown());
		// Three characters are refused and the box stays open. quxiao hides it, and reopening
		// finds it empty.
		box.setText("好好好");
		post.findViewById(R.id.fabu).performClick();
		assertEquals("最少四个字", toast());
		assertTrue(box.isShown());
		post.findViewById(R.id.quxiao).performClick();
		assertFalse(box.isShown());
		post.findViewById(R.id.xqwy).performClick();
		assertEquals("", box.getText().toString());
		// Four characters are accepted and the box closes.
		box.setText("好好好好");
		post.findViewById(R.id.fabu).performClick();
		assertEquals("评论成功", toast());
		assertFalse(box.isShown());
	}

	@Test
	public void cartSuccessPopupClosesItself() {
		final ShopCarDialogActivity popup = open(ShopCarDialogActivity.class);
		assertEquals("加入购物车成功", text(popup, R.id.toast));
		// The popup is still open right after opening, then finishes by itself, which the wait
		// detects.
		assertFalse(popup.isFinishing());
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return popup.isFinishing();
			}
		});
	}

	@Test
	public void buyRecordsOfAPeriodListItsBuyers() throws Exception {
		String phone = TestSupport.signIn();
		Activity context = Robolectric.buildActivity(Activity.class).setup().get();
		String token = AppHolder.userSingin().getToken();
		final Object[] card = new Object[1];
		// Redeems card 88700001 to fund the order, then orders one share of goods 101 directly
		// through the services.
		new ChongZhiService(context).getChongZhiData(Urls.prepaidCard, token, "88700001", "123456",
				new BaseCallBackObject<PrepaidCard>() {
					public void onSuccess(PrepaidCard t) {
						card[0] = t;
					}

					public void onFailed(int errorType, String showMessage, String detailMessage) {
					}
				});
		ok(card);
		final Object[] order = new Object[1];
		new JiSuanService(context).sendParams(Urls.create_order, token, "[{\"id\":\"101\",\"count\":\"1\"}]", "0", "1",
				"0", "", new BaseCallBackObject<PayBeanAll>() {
					public void onSuccess(PayBeanAll t) {
						order[0] = t;
					}

					public void onFailed(int errorType, String showMessage, String detailMessage) {
					}
				});
		ok(order);

		final YunGouJiLuActivity1 records = Robolectric
				.buildActivity(YunGouJiLuActivity1.class, new Intent().putExtra("shopid", "101")).setup().get();
		// Buyers show as the phone's first three digits, four asterisks, then everything from
		// index 7; an 11-digit 13912345678 becomes 139****5678.
		final String buyer = phone.substring(0, 3) + "****" + phone.substring(7);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return TestSupport.screenTexts(records).contains(buyer);
			}
		});
		ViewGroup list = (ViewGroup) records.findViewById(R.id.xv_index);
		int timed = 0;
		// Counts rows whose tv_time exists and is non-empty; exactly one row must have one.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView time = (TextView) list.getChildAt(i).findViewById(R.id.tv_time);
			timed += time != null && time.getText().length() > 0 ? 1 : 0;
		}
		assertEquals(1, timed);
	}

	@Test
	public void buyRecordsThatFailToLoadSaySoAndLoadAgain() throws Exception {
		String phone = TestSupport.signIn();
		// The later waits expect 10 records after the first load and 20 after the next page.
		String id = TestSupport.buyShares("88000003", "654321", "8", 20);
		ShadowToast.reset();
		final YunGouJiLuActivity1 records;
		// Opening the screen while goodsBuyRecords fails must toast the error and leave no
		// refreshing text on screen.
		Closeable down = TestSupport.failing(Urls.goodsBuyRecords);
		try {
			records = Robolectric.buildActivity(YunGouJiLuActivity1.class, new Intent().putExtra("shopid", id)).setup().get();
			waitForToast("请求失败，网络异常");
		} finally {
			down.close();
		}
		assertFalse(TestSupport.screenTexts(records).contains("正在刷新..."));
		final RecyclerView list = (RecyclerView) records.findViewById(R.id.xv_index);
		// A downward drag refreshes, and with the backend back the first 10 records load.
		drag(list, 400);
		waitForRows(list, 10);

		ShadowToast.reset();
		down = TestSupport.failing(Urls.goodsBuyRecords);
		try {
			// An upward drag past the end loads more. Failing that request toasts again and must
			// leave no loading text.
			drag(list, -3000);
			waitForToast("请求失败，网络异常");
		} finally {
			down.close();
		}
		assertFalse(TestSupport.screenTexts(records).contains("正在加载..."));
		drag(list, -3000);
		waitForRows(list, 20);
		// The adapter holds two items besides the records, so 20 records make 22. Scrolling to
		// position 21 brings the end into view, and the second-to-last child is then the last
		// record, the current user's.
		list.scrollToPosition(20 + 1);
		ShadowLooper.idleMainLooper();
		View last = list.getChildAt(list.getChildCount() - 2);
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(last, R.id.tv_username));
	}

	private static void waitForToast(final String text) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	private static void waitForRows(final RecyclerView list, final int rows) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// Expects rows records plus the two extra items the adapter holds.
				return list.getAdapter().getItemCount() == rows + 2;
			}
		});
	}

	/** Drags a finger dy pixels down the list (up when negative), slowly, and lifts it. */
	private static void drag(View list, int dy) {
		long t = SystemClock.uptimeMillis();
		// A downward drag starts 10 px from the top and an upward one 10 px from the bottom, so
		// the full dy fits in the list.
		float x = list.getWidth() / 2, y = dy > 0 ? 10 : list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Makes 20 moves 10 ms apart, each at dy * i / 20 in integer arithmetic; dy = 400 moves 20
		// px a step and dy = -3000 moves 150 px up a step.
		for (int i = 1; i <= 20; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
		}
		// A final move and the lift both come at 500 ms, so the gesture ends without a fling.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y + dy, 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void leftoverScreensOpen() {
		assertTrue(TestSupport.screenTexts(open(ZhifuChengGongYeMianActivity.class)).contains("支付成功"));
		// ShopInfoViewPagerActivity leaves vp_shopinfo without an adapter.
		assertNull(((ViewPager) open(ShopInfoViewPagerActivity.class).findViewById(R.id.vp_shopinfo)).getAdapter());
		CallChonZhiActivity topUp = open(CallChonZhiActivity.class);
		assertEquals("免费电话充值", text(topUp, R.id.textview));
		((EditText) topUp.findViewById(R.id.et_account)).setText("66000001");
		((EditText) topUp.findViewById(R.id.et_passwd)).setText("123456");
		// Redeeming a card on CallChonZhiActivity starts no other activity.
		topUp.findViewById(R.id.btn_chongzhika).performClick();
		assertNull(next(topUp));
	}
}
