/*
 * Drives the cart, checkout, recharge, prepaid-card and account-history screens against a backend
 * started once for the class. Each test checks both what the screens show and what the backend
 * reports back. The helpers build state the way the app would: toCart finds a goods through
 * IndexService and writes it into the local DBManager cart, topUp redeems a prepaid card, checkout
 * opens JieSuanActivity and waits for its balance line, and sums reads the user's totals through
 * JiSuanService. Most tests call TestSupport.signIn first. Service results arrive asynchronously,
 * so assertions that follow them poll with TestSupport.waitFor instead of reading at once.
 */
package com.garrofen.yyqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.Closeable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.bean.GoodsInfoPage;
import com.garrofen.yyqg.bean.UserSumData;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.dao.DBManager;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.IndexService;
import com.garrofen.yyqg.service.JiSuanService;
import com.garrofen.yyqg.ui.activity.ChongZhiActivity;
import com.garrofen.yyqg.ui.activity.JieSuanActivity;
import com.garrofen.yyqg.ui.activity.SigninActivity;
import com.garrofen.yyqg.ui.activity.ZXCZActivity;
import com.garrofen.yyqg.ui.activity.ZhangHuMingXiActivity;
import com.garrofen.yyqg.ui.adapter.GouWuCheAdapter;
import com.garrofen.yyqg.ui.fragment.ZhangHuMingXiFragmentData;
import com.garrofen.yyqg.utils.DialogManager;

import java.io.Closeable;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Cart and money: the cart tab, checkout, recharge, prepaid card and account history. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
	@BeforeClass
	public static void backend() {
		// Starts the backend once before any test in the class; the service calls and screens
		// below talk to it.
		backend.Backend.start();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Idles the main looper after the click, so work the click posted, such as list refreshes or
	 * dialogs, has run before the caller asserts.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Polls until the view's text equals want exactly, so formatting matters: "0.00" does not
	 * match "0.0".
	 */
	private static void waitText(final Activity a, final int id, final String want) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return text(a, id).equals(want);
			}
		});
	}

	private static void waitFinished(final Activity a) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return a.isFinishing();
			}
		});
	}

	/**
	 * A null DialogManager.progressDialog is how these tests tell that a request's progress dialog
	 * has closed, whether the request worked or failed.
	 */
	private static void waitNoProgress() {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return DialogManager.progressDialog == null;
			}
		});
	}

	private static String started(Activity from) {
		// Consumes the next started intent from the shadow, so two calls read two different
		// starts; if nothing was started, getComponent is called on null and throws.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** Puts count shares of the running period of a goods in the local cart, as the goods grid's button does. */
	private static GoodsInfo toCart(Activity a, final String title, int count) {
		// A one-element array lets the anonymous callback hand the match back to the polling code.
		final GoodsInfo[] found = new GoodsInfo[1];
		// Asks for page 1 with 50 goods per page, so the title must be among those 50 or found[0]
		// stays null.
		new IndexService().firstPage(Urls.goodsInfoUrl, "", "", "", "1", "50", new BaseCallBackObject<GoodsInfoPage>() {
			public void onSuccess(GoodsInfoPage t) {
				for (GoodsInfo g : t.getData_list()) {
					// If several goods share the title, the last one in the page wins.
					if (g.getTitle().equals(title)) {
						found[0] = g;
					}
				}
			}

			public void onFailed(int type, String showMessage, String detailMessage) {
			}
		});
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return found[0] != null;
			}
		});
		GoodsInfo g = found[0];
		// The goods fields are passed as the backend returned them, and count fills both trailing
		// quantity arguments; toCart(a, "蓝牙耳机", 2) stores 2 and 2.
		new DBManager(a).add1(g.getId(), g.getSid(), g.getCateid(), g.getBrandid(), g.getTitle(), g.getThumb(), g.getMoney(),
				g.getZongrenshu(), g.getCanyurenshu(), g.getShenyurenshu(), count, count);
		return g;
	}

	/** What the backend holds for the signed-in user. */
	private static UserSumData sums(Activity a) {
		final UserSumData[] got = new UserSumData[1];
		// Reads the token that signIn left in the "config" preferences; with no sign-in it sends
		// an empty string.
		new JiSuanService(a).changeAcountMoney(Urls.userSumData, a.getSharedPreferences("config", 0).getString("token", ""),
				new BaseCallBackObject<UserSumData>() {
					public void onSuccess(UserSumData t) {
						got[0] = t;
					}

					public void onFailed(int type, String showMessage, String detailMessage) {
					}
				});
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return got[0] != null;
			}
		});
		return got[0];
	}

	/** Types a prepaid card into ChongZhiActivity and taps 充值. */
	private static void useCard(Activity card, String no, String pass) {
		((EditText) card.findViewById(R.id.et_account)).setText(no);
		((EditText) card.findViewById(R.id.et_passwd)).setText(pass);
		click(card, R.id.btn_chongzhika);
	}

	private static void topUp(String no) {
		// Every card is redeemed with the password 123456. The card screen finishes after a
		// successful top-up, so waiting for it to finish is how the caller knows the balance has
		// changed.
		Activity card = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
		useCard(card, no, "123456");
		waitFinished(card);
	}

	/** Opens checkout as the cart's 去结算 does and waits for the balance and points. */
	private static JieSuanActivity checkout() {
		// The balance line tv_yue is filled by a request, so a non-empty text marks the checkout
		// as loaded.
		final JieSuanActivity pay = Robolectric.buildActivity(JieSuanActivity.class).setup().get();
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return text(pay, R.id.tv_yue).length() > 0;
			}
		});
		return pay;
	}

	/** Ticks a way to pay, taps 确认支付 and returns the result dialog's message. */
	private static String pay(JieSuanActivity pay, int box) {
		// Remembers the dialog that was latest before the taps, so the wait below accepts only a
		// newer one.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(pay, box);
		click(pay, R.id.tv_makesure);
		final AlertDialog[] done = new AlertDialog[1];
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				done[0] = ShadowAlertDialog.getLatestAlertDialog();
				// ProgressDialog extends AlertDialog, so it is skipped here; otherwise the
				// request's progress would be returned instead of the result dialog.
				return done[0] != before && !(done[0] instanceof ProgressDialog);
			}
		});
		return shadowOf(done[0]).getMessage().toString();
	}

	private static ListView cartRows(MainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.lv_gwc);
		// Measures and lays out the list at 480x1600 so its rows exist as children; without a
		// layout pass getChildAt returns null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		return list;
	}

	private static void tapRow(MainActivity main, int row, int id) {
		// Lays the list out again before every tap, so a row index means the rows as they are
		// after the previous change.
		cartRows(main).getChildAt(row).findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static MainActivity cartTab() {
		// main_radio03 is the tab that shows the cart list lv_gwc.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.main_radio03)).performClick();
		ShadowLooper.idleMainLooper();
		return main;
	}

	// ---- the jobs

	@Test
	public void cartTabCountsPlusMinusDeleteTotalBadgeAndCheckout() throws Exception {
		TestSupport.signIn();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		toCart(a, "坚果礼盒", 1);
		toCart(a, "蓝牙耳机", 2);
		MainActivity main = cartTab();
		// Two goods sit in the cart, so the badge and the kind count both read 2. Each share adds
		// 1.0 to the total here, so 1 + 2 shares give 3.0.
		assertEquals("2", text(main, R.id.tv_shopcarnumber));
		assertEquals("2", text(main, R.id.tv_zhonglei));
		assertEquals("3.0", text(main, R.id.tv_sumprice));
		assertEquals(2, cartRows(main).getChildCount());

		// Row 0 goes from 1 to 2 shares (4.0) and row 1 from 2 to 1 (3.0). Removing row 0 then
		// leaves only 蓝牙耳机 at 1 share, so the total is 1.0.
		tapRow(main, 0, R.id.tv_add);
		assertEquals("4.0", text(main, R.id.tv_sumprice));
		tapRow(main, 1, R.id.tv_delete);
		assertEquals("3.0", text(main, R.id.tv_sumprice));
		tapRow(main, 0, R.id.iv_lajixiang);
		assertEquals("1", text(main, R.id.tv_zhonglei));
		assertEquals("1.0", text(main, R.id.tv_sumprice));
		assertEquals("1", text(main, R.id.tv_shopcarnumber));
		assertTrue(TestSupport.screenTexts(main).contains("蓝牙耳机"));

		// With an item left in the cart, 去结算 starts JieSuanActivity.
		click(main, R.id.tv_jiesuan);
		assertEquals(JieSuanActivity.class.getName(), started(main));
	}

	@Test
	public void checkoutPaysFromBalance() throws Exception {
		TestSupport.signIn();
		// Card 88500001 puts 50.00 on the balance, as the balance line below shows.
		topUp("88500001");
		toCart(Robolectric.buildActivity(Activity.class).setup().get(), "蓝牙耳机", 2);
		JieSuanActivity pay = checkout();
		assertEquals("2.0", text(pay, R.id.tv_sumprice));
		assertTrue(TestSupport.screenTexts(pay).contains("蓝牙耳机"));
		assertEquals("(您的账户余额：50.00元）", text(pay, R.id.tv_yue));
		// Ticking zhifubao after yue unticks yue, so the two ways to pay exclude each other.
		click(pay, R.id.cb_yue);
		click(pay, R.id.cb_zhifubao);
		assertFalse(((CheckBox) pay.findViewById(R.id.cb_yue)).isChecked());

		// pay ticks yue again and pays 2 shares from 50.00. The backend is then left with 48.00
		// and total_number 2, and the local cart table is empty.
		assertEquals("支付成功", pay(pay, R.id.cb_yue));
		assertEquals(0, new DBManager(pay).searchAllData().size());
		UserSumData held = sums(pay);
		assertEquals("48.00", held.getMoney());
		assertEquals("2", held.getTotal_number());
	}

	@Test
	public void prepaidCardAddsItsValueToTheBalance() throws Exception {
		TestSupport.signIn();
		ZXCZActivity recharge = Robolectric.buildActivity(ZXCZActivity.class).setup().get();
		// Waits for the balance to load as 0.00 before tapping, so a later 10.00 can only come
		// from the card.
		waitText(recharge, R.id.tv_money, "0.00");
		click(recharge, R.id.btn_chongzhika);
		// Builds the card screen from the intent ZXCZActivity started, so it opens the way the
		// recharge flow opens it.
		Intent intent = shadowOf(recharge).getNextStartedActivity();
		Activity card = Robolectric.buildActivity(ChongZhiActivity.class, intent).setup().get();
		assertEquals("充值", text(card, R.id.textview));

		useCard(card, "88500002", "123456");
		// The recharge screen's balance changes to 10.00. The card screen finishes and starts
		// MainActivity, and the backend also records 10.00 as chongzhi.
		waitText(recharge, R.id.tv_money, "10.00");
		assertEquals(MainActivity.class.getName(), started(card));
		assertTrue(card.isFinishing());
		assertEquals("10.00", sums(card).getChongzhi());
	}

	@Test
	public void rechargeByWeChatStaysUnpaid() throws Exception {
		TestSupport.signIn();
		ZXCZActivity recharge = Robolectric.buildActivity(ZXCZActivity.class).setup().get();
		waitText(recharge, R.id.tv_money, "0.00");
		// tv_yibai picks the amount shown as 100.0.
		click(recharge, R.id.tv_yibai);
		assertEquals("100.0", text(recharge, R.id.tv_showmoney));
		click(recharge, R.id.cb_wexin);
		click(recharge, R.id.btn_pay);
		waitNoProgress();
		// Reloads the balance by hand after the progress closes. It must still be 0.00 on screen
		// and on the backend, because the WeChat order is left unpaid.
		recharge.refreshMoney();
		waitText(recharge, R.id.tv_money, "0.00");
		assertEquals("0.00", sums(recharge).getChongzhi());
	}

	@Test
	public void aFailedRechargeOrCheckoutOrderClosesTheProgressAndSaysSo() throws Exception {
		TestSupport.signIn();
		ZXCZActivity recharge = Robolectric.buildActivity(ZXCZActivity.class).setup().get();
		// Picks an amount without waiting for the balance, then fails the recharge order. The same
		// check then runs on a checkout order for one share.
		click(recharge, R.id.tv_yibai);
		failedOrder(Urls.pay_to_account, recharge, R.id.btn_pay);

		toCart(Robolectric.buildActivity(Activity.class).setup().get(), "蓝牙耳机", 1);
		failedOrder(Urls.create_order, checkout(), R.id.tv_makesure);
	}

	/** Taps the order button while the backend fails the order's address; the progress must close with the message. */
	private static void failedOrder(String url, Activity screen, int button) throws Exception {
		// Clears earlier toasts, so the assertion can only see the one shown for this failure.
		ShadowToast.reset();
		// Requests to url fail until the returned handle is closed. Closing it in finally puts the
		// backend back even if the wait throws.
		Closeable down = TestSupport.failing(url);
		try {
			click(screen, button);
			waitNoProgress();
		} finally {
			down.close();
		}
		// The progress has closed and the toast must carry the network-failure message.
		assertEquals("请求失败，网络异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountHistoryListsRechargesAndSpending() throws Exception {
		TestSupport.signIn();
		topUp("88500004");
		toCart(Robolectric.buildActivity(Activity.class).setup().get(), "蓝牙耳机", 3);
		// Pays 3 shares from the 10.00 the card added, so the history should show 7.00 left, 10.00
		// recharged and 3.00 spent.
		pay(checkout(), R.id.cb_yue);

		final ZhangHuMingXiActivity history = Robolectric.buildActivity(ZhangHuMingXiActivity.class).setup().get();
		waitText(history, R.id.tv_money, "7.00");
		assertEquals("10.00", text(history, R.id.czzje));
		assertEquals("3.00", text(history, R.id.xfzje));
		// History rows arrive asynchronously, so this waits until both a ￥3.00 spending row and a
		// 充值卡 row are on screen.
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return TestSupport.screenTexts(history).contains("￥3.00") && TestSupport.screenTexts(history).contains("充值卡");
			}
		});
		// Tapping chongzhi shows chongzhimingxi2 and keeps vp_zhmx on page 0, where the ￥10.00
		// recharge is listed.
		click(history, R.id.chongzhi);
		assertEquals(View.VISIBLE, history.findViewById(R.id.chongzhimingxi2).getVisibility());
		assertEquals(0, ((ViewPager) history.findViewById(R.id.vp_zhmx)).getCurrentItem());
		assertTrue(TestSupport.screenTexts(history).contains("￥10.00"));
		// quchongzhi leads to ZXCZActivity.
		click(history, R.id.quchongzhi);
		assertEquals(ZXCZActivity.class.getName(), started(history));
	}

	@Test
	public void accountHistoryThatFailsToLoadSaysSoAndAPullUpLoadsNothing() throws Exception {
		TestSupport.signIn();
		Closeable down = TestSupport.failing(Urls.userDetail);
		ShadowToast.reset();
		ZhangHuMingXiActivity history = Robolectric.buildActivity(ZhangHuMingXiActivity.class).setup().get();
		// Waits for at least two toasts from the failed userDetail requests before the backend is
		// put back.
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return ShadowToast.shownToastCount() >= 2;
			}
		});
		down.close();
		// Every fragment is cast to ZhangHuMingXiFragmentData. A pull-up on each page after the
		// failure must run without throwing; nothing else is asserted.
		for (Fragment page : history.getSupportFragmentManager().getFragments()) {
			((ZhangHuMingXiFragmentData) page).onLoadMore();
		}
	}

	// ---- the rules they rest on

	@Test
	public void cartKeepsEachCountBetweenOneAndWhatIsLeftAndEmptiesCleanly() throws Exception {
		TestSupport.signIn();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		GoodsInfo nuts = toCart(a, "坚果礼盒", 1);
		// Sets the nuts row to every share still left, so tv_add cannot raise it further.
		int left = Integer.valueOf(nuts.getShenyurenshu());
		new DBManager(a).update(nuts.getSid(), left, left);
		toCart(a, "蓝牙耳机", 1);
		MainActivity main = cartTab();
		tapRow(main, 0, R.id.tv_add);
		tapRow(main, 1, R.id.tv_delete);
		// Nuts stay at left and the earphones stay at 1 because tv_delete does not go below 1.
		// With left = 5 the total is 5 + 1.0, which becomes the string "6.0".
		assertEquals(left + 1.0 + "", text(main, R.id.tv_sumprice));

		((EditText) cartRows(main).getChildAt(0).findViewById(R.id.et_renci)).setText(String.valueOf(left + 5));
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(left, new DBManager(a).searchAllData().get(0).getCishu());
		assertEquals(left + 1.0 + "", text(main, R.id.tv_sumprice));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

		// Removing row 0 twice empties the cart: the badge reads 0, 去结算 is hidden and gouwuche is
		// shown.
		tapRow(main, 0, R.id.iv_lajixiang);
		tapRow(main, 0, R.id.iv_lajixiang);
		assertEquals("0", text(main, R.id.tv_shopcarnumber));
		assertEquals(View.GONE, main.findViewById(R.id.tv_jiesuan).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.gouwuche).getVisibility());
	}

	@Test
	public void aSoldOutCartRowGoesAloneAndTheOthersStay() throws Exception {
		TestSupport.signIn();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// A hand-made row whose shenyurenshu argument is "0" goes in next to an ordinary goods.
		new DBManager(a).add1("1", "1", "1", "1", "售罄商品", "", "1.00", "1", "1", "0", 1, 1);
		toCart(a, "蓝牙耳机", 1);
		MainActivity main = cartTab();
		// The first layout pass binds the rows. Idling then runs whatever that binding queued
		// before the rows are counted again.
		cartRows(main);
		ShadowLooper.idleMainLooper();
		assertEquals(1, cartRows(main).getChildCount());
		// The sold-out row is gone from the cart table too, not only from the list.
		assertEquals(1, new DBManager(a).searchAllData().size());
		assertTrue(TestSupport.screenTexts(main).contains("蓝牙耳机"));
		assertFalse(TestSupport.screenTexts(main).contains("售罄商品"));
	}

	@Test
	public void aReusedCartRowCountsForTheGoodsItNowShows() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		GouWuCheAdapter rows = new GouWuCheAdapter(a, Arrays.asList(new GoodsInfo(), new GoodsInfo()));
		// The view built for position 0 is passed back as convertView for position 1. The reused
		// row's tv_add and tv_delete tags must then hold 1, the new position, not 0.
		View row = rows.getView(1, rows.getView(0, null, new FrameLayout(a)), new FrameLayout(a));
		assertEquals(1, row.findViewById(R.id.tv_add).getTag());
		assertEquals(1, row.findViewById(R.id.tv_delete).getTag());
	}

	@Test
	public void checkoutPaysFromPointsEarnedByBuying() throws Exception {
		TestSupport.signIn();
		topUp("88500003");
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// Buys 100 shares of the phone from the card balance. The next checkout shows 1000 points
		// and no yue box, because the balance is now too low.
		toCart(a, "智能手机 64G", 100);
		pay(checkout(), R.id.cb_yue);
		toCart(a, "蓝牙耳机", 1);
		JieSuanActivity pay = checkout();
		assertEquals("(您的福分：1000)", text(pay, R.id.tv_fufeng));
		assertEquals(View.GONE, pay.findViewById(R.id.cb_yue).getVisibility());
		click(pay, R.id.cb_zhifubao);

		// Pays the earphones with points, which leaves score 0 and total_number 100 + 1 = 101.
		assertEquals("支付成功", pay(pay, R.id.cb_fufeng));
		UserSumData held = sums(pay);
		assertEquals("0", held.getScore());
		assertEquals("101", held.getTotal_number());
	}

	@Test
	public void tooLittleBalanceOrPointsHideThoseWaysAndOfferTheCard() throws Exception {
		TestSupport.signIn();
		toCart(Robolectric.buildActivity(Activity.class).setup().get(), "蓝牙耳机", 1);
		JieSuanActivity pay = checkout();
		// With no balance and no points, both lines say so and both boxes are hidden.
		assertEquals("您的余额不足", text(pay, R.id.tv_yue));
		assertEquals("您的福分不足(您的福分：0)", text(pay, R.id.tv_fufeng));
		assertEquals(View.GONE, pay.findViewById(R.id.cb_yue).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.cb_fufeng).getVisibility());

		click(pay, R.id.tv_chongzhi);
		// Resets the static ZXCZActivity.instance before the card screen opens, so this flow
		// starts with none set.
		ZXCZActivity.instance = null;
		Activity card = Robolectric.buildActivity(ChongZhiActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
		useCard(card, "88500006", "123456");
		waitFinished(card);
		assertEquals(MainActivity.class.getName(), started(card));
		// A fresh checkout after the top-up shows the 10.00 balance and the yue box again.
		pay = checkout();
		assertEquals(View.VISIBLE, pay.findViewById(R.id.cb_yue).getVisibility());
		assertEquals("(您的账户余额：10.00元）", text(pay, R.id.tv_yue));
	}

	@Test
	public void weChatAndAlipayCheckoutsLeaveTheOrderUnpaid() throws Exception {
		TestSupport.signIn();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		toCart(a, "蓝牙耳机", 1);
		JieSuanActivity pay = checkout();
		click(pay, R.id.cb_wexin);
		// Ticking wexin names the way to pay and the 1.0 amount in tv_choicepay.
		assertEquals("选择微信支付1.0元", text(pay, R.id.tv_choicepay));
		click(pay, R.id.tv_makesure);
		waitNoProgress();

		toCart(a, "蓝牙耳机", 1);
		pay = checkout();
		click(pay, R.id.cb_zhifubao);
		click(pay, R.id.tv_makesure);
		waitNoProgress();
		// Sleeps and idles so that any late result dialog would appear. The latest dialog must
		// still be the progress one.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		// Neither order was paid: the backend still reports 0 bought and 0.00.
		UserSumData held = sums(pay);
		assertEquals("0", held.getTotal_number());
		assertEquals("0.00", held.getMoney());
	}

	@Test
	public void prepaidCardRefusesAWrongPasswordAndASecondUse() throws Exception {
		TestSupport.signIn();
		Activity card = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
		// Fails the card endpoint first to get the network-error message, then tries a wrong
		// password, then the right one.
		Closeable down = TestSupport.failing(Urls.prepaidCard);
		try {
			useCard(card, "88500005", "123456");
			waitText(card, R.id.tv_failmsg, "请求失败，网络异常请重新输入");
		} finally {
			down.close();
		}
		useCard(card, "88500005", "000000");
		waitText(card, R.id.tv_failmsg, "充值卡号或密码发生错误请重新输入");
		useCard(card, "88500005", "123456");
		waitFinished(card);
		// The same card on a new screen is refused, and the balance shows that only the one
		// success counted: 10.00.
		Activity again = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
		useCard(again, "88500005", "123456");
		waitText(again, R.id.tv_failmsg, "充值卡号或密码发生错误请重新输入");
		assertEquals("10.00", sums(again).getMoney());
	}

	@Test
	public void rechargeAsksForSignInAndForAPaymentWay() throws Exception {
		ZXCZActivity out = Robolectric.buildActivity(ZXCZActivity.class).setup().get();
		// While signed out, each of these three buttons sends the user to SigninActivity.
		int[] gated = { R.id.btn_pay, R.id.btn_chongzhika, R.id.textview2 };
		for (int id : gated) {
			click(out, id);
			assertEquals(SigninActivity.class.getName(), started(out));
		}

		TestSupport.signIn();
		click(out, R.id.btn_chongzhika);
		assertEquals(ChongZhiActivity.class.getName(), started(out));
		ZXCZActivity in = Robolectric.buildActivity(ZXCZActivity.class).setup().get();
		((EditText) in.findViewById(R.id.tv_qita)).setText("50");
		assertEquals("50.00", text(in, R.id.tv_showmoney));
		click(in, R.id.cb_zhifubao);
		// Ticking wexin unticks zhifubao. A second tap on wexin unticks it, so no way to pay is
		// chosen and btn_pay toasts 请选择支付方式.
		click(in, R.id.cb_wexin);
		assertFalse(((CheckBox) in.findViewById(R.id.cb_zhifubao)).isChecked());
		click(in, R.id.cb_wexin);
		click(in, R.id.btn_pay);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return "请选择支付方式".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		((EditText) in.findViewById(R.id.tv_qita)).setText("");
		click(in, R.id.btn_pay);
		assertEquals("请选择支付金额", ShadowToast.getTextOfLatestToast());
	}
}
