/*
 * Robolectric tests that drive the app's invitation screens and user guide against a backend
 * started once per class, checking each screen against figures fetched straight from the backend
 * with TestSupport.post. The static inviter and friend are set up lazily by the first
 * signInInviter call, so every test that uses them shares the friend's 100-share purchase; the
 * other tests sign in a fresh user through TestSupport.signIn and invite their own friends.
 * fromHub and open check which activity a click starts before building it, and the waitFor helpers
 * poll until asynchronous requests land.
 */
package com.garrofen.yyqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.Closeable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrofen.yyqg.bean.UserSingin;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.ShenQingTiXianService;
import com.garrofen.yyqg.service.SinginService;
import com.garrofen.yyqg.ui.activity.ErWeiMaActivity;
import com.garrofen.yyqg.ui.activity.HaoYouLieBiaoActivity;
import com.garrofen.yyqg.ui.activity.ShenQingTiXianActivity;
import com.garrofen.yyqg.ui.activity.ShopDetailActivity;
import com.garrofen.yyqg.ui.activity.TiXianJiLuActivity;
import com.garrofen.yyqg.ui.activity.XSZNActivity;
import com.garrofen.yyqg.ui.activity.YaoQingGuanLiActivity;
import com.garrofen.yyqg.ui.activity.YongJinMingXiActivity;
import com.garrofen.yyqg.ui.activity.ZXCZActivity;
import com.garrofen.yyqg.ui.activity.ZhuanRuZhangHuActivity;
import com.garrofen.yyqg.utils.MD5Util;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Invitations and the user guide. One inviter is shared: a friend registered with the inviter's
 * code tops up a prepaid card and buys 100 shares from his balance, which earns the inviter 5.00.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteJobsTest {
	/**
	 * Phone numbers, null until signInInviter has finished its first-time setup; the friend is the
	 * invited user who made the purchase.
	 */
	private static String inviter, friend;

	@BeforeClass
	public static void backend() {
		// Runs once for the whole class, so the app's requests and the direct posts below all
		// reach the same backend data.
		backend.Backend.start();
	}

	// ---- the jobs

	@Test
	public void hubShowsTheAccountAndOpensEachScreen() throws Exception {
		signInInviter();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The fifth tab's content appears asynchronously, so the test waits for the invitation row
		// before clicking it.
		main.findViewById(R.id.main_radio05).performClick();
		final Activity my = main;
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return my.findViewById(R.id.yaoqing) != null;
			}
		});
		main.findViewById(R.id.yaoqing).performClick();
		final Activity hub = open(shadowOf(main).getNextStartedActivity(), YaoQingGuanLiActivity.class);
		// The hub's balance label must show the userSumData money behind the "余额：￥" prefix.
		waitForText(hub, R.id.yue, "余额：￥" + TestSupport.post("userSumData", "token", token()).getJSONObject("data").getString("money"));
		assertEquals(inviter, text(hub, R.id.name));
		// rows and screens are parallel arrays: clicking rows[i] must start screens[i], so a new
		// row needs its screen added at the same index.
		int[] rows = { R.id.rl_yaoqinghaoyou, R.id.rl_haoyouliebiao, R.id.rl_yongjinmingxi, R.id.rl_shenqingtixian,
				R.id.rl_zhuanruzhanghu, R.id.rl_tixianjilu, R.id.chong };
		Class<?>[] screens = { ErWeiMaActivity.class, HaoYouLieBiaoActivity.class, YongJinMingXiActivity.class,
				ShenQingTiXianActivity.class, ZhuanRuZhangHuActivity.class, TiXianJiLuActivity.class, ZXCZActivity.class };
		for (int i = 0; i < rows.length; i++) {
			hub.findViewById(rows[i]).performClick();
			// getNextStartedActivity consumes the intent, so each click's intent is checked on its
			// own.
			assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void qrCodeShowsTheInvitationImage() throws Exception {
		signInInviter();
		ImageView image = (ImageView) fromHub(R.id.rl_yaoqinghaoyou, ErWeiMaActivity.class).findViewById(R.id.erweima);
		TestSupport.waitForPicture(image);
		// ZXing reads the drawn bitmap's pixels through a luminance source and HybridBinarizer, so
		// the decoded link comes from the image itself and not from any URL.
		Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
		// The code inviteCode cuts from the image file name must match the one encoded in the
		// picture.
		assertEquals(Urls.HOST + "/register?yaoqing=" + inviteCode(token()), link);
	}

	@Test
	public void friendsListShowsWhoRegisteredAndWhoBought() throws Exception {
		signInInviter();
		// idle registers with the code but never buys; together with the friend that gives the "2
		// registered, 1 participating" line below.
		String idle = register(inviteCode(token()));
		Activity friends = fromHub(R.id.rl_haoyouliebiao, HaoYouLieBiaoActivity.class);
		waitForText(friends, R.id.duoshaorencanyu, "成功邀请2位会员成功注册，已有1位会员参与疯抢");
		List<String> texts = TestSupport.screenTexts(friends);
		assertTrue(texts.contains(masked(friend)) && texts.contains("已参与云购"));
		assertTrue(texts.contains(masked(idle)) && texts.contains("未参与云购"));
	}

	@Test
	public void commissionDetailListsTheFriendsPurchase() throws Exception {
		signInInviter();
		Activity detail = fromHub(R.id.rl_yongjinmingxi, YongJinMingXiActivity.class);
		// The list has loaded once the income total reads 5.00.
		waitForText(detail, R.id.shouru, "5.00");
		List<String> texts = TestSupport.screenTexts(detail);
		assertTrue(texts.contains(masked(friend)) && texts.contains("100.00") && texts.contains("+5.00"));
		TextView time = (TextView) detail.findViewById(R.id.time);
		// The time column must be at least as wide as its measured text, so a date is never
		// clipped; measuring relies on the native graphics mode set on the class.
		assertTrue(time.getWidth() >= time.getPaint().measureText(time.getText().toString()));
		// yuee shows the withdrawable commission, active_money from store_cashout.
		assertEquals(cashout().getString("active_money"), text(detail, R.id.yuee));
		detail.findViewById(R.id.shenqingtx).performClick();
		// With only 5.00 earned, the withdrawal button is refused.
		assertEquals("佣金小于100元不能提现", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.czfqzh).performClick();
		assertEquals(ZhuanRuZhangHuActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void commissionDetailLoadsAFailedPageAgain() throws Exception {
		// A fresh inviter, so the commission list starts empty.
		TestSupport.signIn();
		String f = register(inviteCode(token()));
		String t = TestSupport.post("login", "username", f, "password", MD5Util.getStringMD5("secret1")).getJSONObject("data").getString("token");
		TestSupport.post("prepaidCard", "token", t, "czknum", "88000001", "password", "123456");
		JSONArray goods = TestSupport.post("goodsInfoUrl", "pages", "1", "number", "100").getJSONObject("data").getJSONArray("data_list");
		// Eleven one-share orders on eleven different goods give eleven commission rows; 11 × 0.05
		// = 0.55 is the total waited for below.
		for (int i = 0; i < 11; i++) {
			TestSupport.post("create_order", "token", t, "goods", "[{\"id\":\"" + goods.getJSONObject(i).getString("id") + "\",\"count\":\"1\"}]",
					"fufen", "0", "money", "1", "pay_money", "0", "pay_type", "");
		}
		Activity detail = Robolectric.buildActivity(YongJinMingXiActivity.class).setup().get();
		waitForText(detail, R.id.shouru, "0.55");
		final XRecyclerView list = (XRecyclerView) detail.findViewById(R.id.yjmx_lv);
		// Counts the items after the first load, before load-more is asked for.
		final int rows = list.getAdapter().getItemCount();
		TestSupport.loadMoreFails(list, Urls.commissionsDetail);
		list.setLoading(true);
		// Passes only when exactly one more item arrives, the row the first load left out.
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return list.getAdapter().getItemCount() == rows + 1;
			}
		});
	}

	@Test
	public void withdrawToABankCard() throws Exception {
		signInInviter();
		Activity w = fromHub(R.id.rl_shenqingtixian, ShenQingTiXianActivity.class);
		String active = cashout().getString("active_money");
		// Waiting for the withdrawable amount shows the screen has its data before the form is
		// filled.
		waitForText(w, R.id.tv_tixianjine, active);
		// Read before submitting, so the frozen amount can be compared afterwards.
		double frozen = cashout().getDouble("frozen_money");
		fillWithdrawal(w, "1.00");
		w.findViewById(R.id.tijiao).performClick();
		// After success zhichu shows the old withdrawable amount minus the 1.00 withdrawn.
		waitForText(w, R.id.zhichu, String.format("%.2f", Double.parseDouble(active) - 1));
		assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(w, R.id.jine));
		// The withdrawn 1.00 moves into the frozen amount shown in yuee.
		assertEquals(String.format("%.2f", frozen + 1), text(w, R.id.yuee));
		// The first record is expected to be this newest withdrawal.
		JSONObject last = records().getJSONArray("data_list").getJSONObject(0);
		assertEquals("工商银行", last.getString("bankname"));
		assertEquals("1.00", last.getString("money"));
	}

	@Test
	public void withdrawalRecordsListTheWithdrawals() throws Exception {
		signInInviter();
		// The withdrawal goes straight through the app's ShenQingTiXianService, skipping the form.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", token());
		map.put("money", "0.50");
		map.put("username", "李四");
		map.put("bankname", "建设银行");
		map.put("subbank", "城东支行");
		map.put("banknumber", "6227000000000001");
		map.put("mobile", inviter);
		// One-element array so the anonymous callback can hand the result out; onFailed leaves it
		// null, so the wait never passes on a failure.
		final String[] code = new String[1];
		new ShenQingTiXianService(Robolectric.buildActivity(Activity.class).setup().get()).getTXYHK(Urls.cashout_apply, map,
				new BaseCallBackObject<String>() {
					public void onSuccess(String t) {
						code[0] = t;
					}

					public void onFailed(int type, String showMessage, String detailMessage) {
					}
				});
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return code[0] != null;
			}
		});
		// The records load asynchronously, so the test waits for the bank name before reading the
		// other fields.
		final Activity list = fromHub(R.id.rl_tixianjilu, TiXianJiLuActivity.class);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return TestSupport.screenTexts(list).contains("建设银行");
			}
		});
		List<String> texts = TestSupport.screenTexts(list);
		assertTrue(texts.contains("李四") && texts.contains("6227000000000001") && texts.contains("0.50"));
	}

	@Test
	public void withdrawalRecordsThatFailToLoadStopTheIndicatorAndAskTheMissedPageAgain() throws Exception {
		// A fresh inviter, so its record list holds only the eleven withdrawals made below.
		TestSupport.signIn();
		String f = register(inviteCode(token()));
		TestSupport.pay(f, 3);
		String t = TestSupport.post("login", "username", f, "password", MD5Util.getStringMD5("secret1")).getJSONObject("data").getString("token");
		// Takes the id of the first listed goods for the friend's 3-share order.
		String period = TestSupport.post("goodsInfoUrl", "pages", "1", "number", "100").getJSONObject("data").getJSONArray("data_list").getJSONObject(0).getString("id");
		TestSupport.post("create_order", "token", t, "goods", "[{\"id\":\"" + period + "\",\"count\":\"3\"}]",
				"fufen", "0", "money", "3", "pay_money", "0", "pay_type", "");
		// Eleven 0.01 withdrawals, each with a distinct card number, cost 0.11 and fit within the
		// 3 × 0.05 = 0.15 commission; eleven rows is one more than the ten the first page shows.
		for (int i = 0; i < 11; i++) {
			assertEquals("0", TestSupport.post("cashout_apply", "token", token(), "money", "0.01", "username", "张三", "bankname", "工商银行",
					"subbank", "西湖支行", "banknumber", "62220000000000" + (10 + i), "mobile", "13800000000").getString("code"));
		}
		// While this Closeable is open, requests to the record URL are set to fail.
		Closeable down = TestSupport.failing(Urls.cashout_record);
		Activity records = Robolectric.buildActivity(TiXianJiLuActivity.class).setup().get();
		final XRecyclerView list = (XRecyclerView) records.findViewById(R.id.txjl_lv);
		// The header text returns to "下拉刷新" once the refresh indicator stops after the failed
		// load.
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return "下拉刷新".equals(((TextView) list.findViewById(R.id.refresh_status_textview)).getText().toString());
			}
		});
		// Closed before refreshing, so the refresh that follows succeeds.
		down.close();
		list.setRefreshing(true);
		// The refreshed first page holds ten of the eleven records; the eleventh can only arrive
		// through load-more.
		waitForRows(list, 10);
		TestSupport.loadMoreFails(list, Urls.cashout_record);
		list.setLoading(true);
		waitForRows(list, 11);
	}

	@Test
	public void commissionMovesIntoTheShoppingBalance() throws Exception {
		signInInviter();
		final Activity z = fromHub(R.id.rl_zhuanruzhanghu, ZhuanRuZhangHuActivity.class);
		waitForText(z, R.id.zhichu, cashout().getString("active_money"));
		// Both amounts are taken before the transfer so the change can be checked exactly.
		double active = cashout().getDouble("active_money"), money = balance();
		((EditText) z.findViewById(R.id.money)).setText("1.00");
		z.findViewById(R.id.tijiao).performClick();
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// The transfer screen closes itself on success.
				return z.isFinishing();
			}
		});
		assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
		// The 1.00 leaves the commission and lands in the shopping balance.
		assertEquals(money + 1, balance(), 0.001);
		assertEquals(active - 1, cashout().getDouble("active_money"), 0.001);
	}

	@Test
	public void userGuideOpensItsTopics() throws Exception {
		// No sign-in: the user guide opens for anyone.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return main.findViewById(R.id.iv_syzn) != null;
			}
		});
		main.findViewById(R.id.iv_syzn).performClick();
		final Activity guide = open(shadowOf(main).getNextStartedActivity(), XSZNActivity.class);
		final Intent[] topic = new Intent[1];
		// The click is repeated on every poll until it starts an activity, since the guide's rows
		// may not react before its content has loaded.
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				guide.findViewById(R.id.rl_cjwt).performClick();
				return (topic[0] = shadowOf(guide).getNextStartedActivity()) != null;
			}
		});
		Activity page = open(topic[0], ShopDetailActivity.class);
		assertEquals("图文详情", text(page, R.id.textview));
		// The detail page's WebView must have been loaded with text mentioning "幸运码".
		assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_twxq)).getLastLoadDataWithBaseURL().data.contains("幸运码"));
	}

	// ---- the rules they rest on

	@Test
	public void withdrawalIsRefusedAboveTheCommissionOrWithoutBankDetails() throws Exception {
		signInInviter();
		Activity w = Robolectric.buildActivity(ShenQingTiXianActivity.class).setup().get();
		String active = cashout().getString("active_money"), count = records().getString("total_number");
		// One above the withdrawable commission, e.g. 5.00 → 6.0.
		fillWithdrawal(w, String.valueOf(Double.parseDouble(active) + 1));
		assertRefused(w);
		// A refused submission leaves the form's fields as they were.
		assertEquals("工商银行", text(w, R.id.yinhangmingcheng));
		fillWithdrawal(w, "0.10");
		((EditText) w.findViewById(R.id.yinhangzhanghao)).setText("");
		assertRefused(w);
		// Neither refusal may change the commission or add a record.
		assertEquals(active, cashout().getString("active_money"));
		assertEquals(count, records().getString("total_number"));
		// The request itself fails here, so the app must show its network-error toast.
		Closeable failing = TestSupport.failing(Urls.cashout_apply);
		try {
			w.findViewById(R.id.tijiao).performClick();
			TestSupport.waitFor(new TestSupport.Condition() {
				public boolean holds() {
					return ShadowToast.showedToast("请求失败，网络异常");
				}
			});
		} finally {
			failing.close();
		}
		// After a failed request the amount stays in the form, unlike after a success, which
		// clears it.
		assertEquals("0.10", text(w, R.id.jine));
	}

	@Test
	public void transferIsRefusedAboveTheCommissionOrWithoutAnAmount() throws Exception {
		signInInviter();
		Activity z = Robolectric.buildActivity(ZhuanRuZhangHuActivity.class).setup().get();
		double money = balance();
		((EditText) z.findViewById(R.id.money)).setText("100000");
		assertRefused(z);
		((EditText) z.findViewById(R.id.money)).setText("");
		assertRefused(z);
		assertFalse(z.isFinishing());
		assertEquals(money, balance(), 0.001);
	}

	@Test
	public void commissionButtonsNeedTheDataAndOneYuan() throws Exception {
		// Robolectric resets preferences between tests, so this screen has no token and loads no
		// data.
		Activity signedOut = Robolectric.buildActivity(YongJinMingXiActivity.class).setup().get();
		signedOut.findViewById(R.id.czfqzh).performClick();
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		TestSupport.signIn();
		Activity detail = Robolectric.buildActivity(YongJinMingXiActivity.class).setup().get();
		// A new user's commission reads 0.00 once loaded, below both thresholds below.
		waitForText(detail, R.id.yuee, "0.00");
		detail.findViewById(R.id.czfqzh).performClick();
		assertEquals("佣金小于1元不能充值到疯抢账户", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.shenqingtx).performClick();
		assertEquals("佣金小于100元不能提现", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qrCodeOfAnExpiredLoginIsMissing() throws Exception {
		TestSupport.signIn();
		// Logs out on the server while the app keeps the now-invalid token.
		TestSupport.post("userLogOut", "token", token());
		Robolectric.buildActivity(ErWeiMaActivity.class).setup();
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return "图片不存在".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void qrCodeRequestFailureClosesTheLoadingDialog() throws Exception {
		TestSupport.signIn();
		Closeable down = TestSupport.failing(Urls.erweima);
		try {
			Robolectric.buildActivity(ErWeiMaActivity.class).setup();
			// The latest dialog is the loading dialog the screen shows while fetching the QR code;
			// it must be dismissed once the request fails.
			final Dialog loading = ShadowDialog.getLatestDialog();
			TestSupport.waitFor(new TestSupport.Condition() {
				public boolean holds() {
					return !loading.isShowing();
				}
			});
		} finally {
			down.close();
		}
	}

	// ---- helpers

	/**
	 * Signs the inviter in through the app. The first time, the inviter registers, and a friend
	 * signs up through the invitation link with the code the QR image carries, tops up a prepaid
	 * card and buys 100 shares of the first goods from his balance.
	 */
	private static void signInInviter() throws Exception {
		// Only the first call sets up the accounts; later calls just sign in again.
		if (inviter == null) {
			String phone = TestSupport.signIn();
			String f = register(inviteCode(token()));
			String t = TestSupport.post("login", "username", f, "password", MD5Util.getStringMD5("secret1")).getJSONObject("data").getString("token");
			// The prepaid card must top up the friend's balance before he can pay for 100 shares.
			assertEquals("0", TestSupport.post("prepaidCard", "token", t, "czknum", "88000201", "password", "123456").getString("code"));
			String period = null;
			JSONArray goods = TestSupport.post("goodsInfoUrl", "pages", "1", "number", "100").getJSONObject("data").getJSONArray("data_list");
			// Picks the goods whose sid is "1"; if several match, the last one wins.
			for (int i = 0; i < goods.length(); i++) {
				if (goods.getJSONObject(i).getString("sid").equals("1")) {
					period = goods.getJSONObject(i).getString("id");
				}
			}
			assertEquals("0", TestSupport.post("create_order", "token", t, "goods", "[{\"id\":\"" + period + "\",\"count\":\"100\"}]",
					"fufen", "0", "money", "100", "pay_money", "0", "pay_type", "").getString("code"));
			// Assigned only after every setup step has passed, so a failed setup is tried again by
			// the next test.
			inviter = phone;
			friend = f;
			return;
		}
		// Preferences are reset between tests, so later calls log in again through the app's
		// SinginService with the same password.
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", inviter);
		map.put("password", MD5Util.getStringMD5("secret1"));
		final boolean[] done = new boolean[1];
		new SinginService(Robolectric.buildActivity(Activity.class).setup().get()).getUserLognin(Urls.login, map,
				new BaseCallBackObject<UserSingin>() {
					public void onSuccess(UserSingin t) {
						done[0] = true;
					}

					public void onFailed(int errorType, String showMessage, String detailMessage) {
					}
				});
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return done[0];
			}
		});
	}

	/** The invite code in the invitation QR image the backend hands out for this login. */
	private static String inviteCode(String token) throws Exception {
		// Keeps the word characters between "/qr" and ".png" at the end of the URL, e.g.
		// ".../qrAB12.png" gives "AB12"; a URL that does not match comes back unchanged.
		return TestSupport.post("erweima", "token", token).getJSONObject("data").getString("img_url").replaceAll(".*/qr(\\w+)\\.png$", "$1");
	}

	/** Signs a new user up as the invitation link does, with the inviter's code; returns the phone. */
	private static String register(String code) throws Exception {
		// A new number each call, so registrations never collide.
		String phone = TestSupport.newPhone();
		TestSupport.post("register", "username", phone, "password", MD5Util.getStringMD5("secret1"), "yaoqing", code);
		// Confirms the sign-up with the SMS code; cap_state "Y" means it was accepted.
		assertEquals("Y", TestSupport.post("rgrenzheng", "username", phone, "captcha", TestSupport.smsCode(phone))
				.getJSONObject("data").getString("cap_state"));
		return phone;
	}

	/** Waits until the withdrawal records list holds this many rows (its adapter also counts the refresh header, the account header and the footer). */
	private static void waitForRows(final XRecyclerView list, final int n) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return list.getAdapter().getItemCount() == n + 3;
			}
		});
	}

	private static String token() {
		// The token the app saved at login; an empty string when no one is signed in.
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("token", "");
	}

	private static String masked(String phone) {
		// Keeps the first three digits and everything from the eighth on, e.g. 13812345678 →
		// 138****5678.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	private static JSONObject cashout() throws Exception {
		// store_cashout data carries active_money and frozen_money.
		return TestSupport.post("store_cashout", "token", token()).getJSONObject("data");
	}

	private static JSONObject records() throws Exception {
		return TestSupport.post("cashout_record", "token", token()).getJSONObject("data");
	}

	private static double balance() throws Exception {
		return TestSupport.post("userSumData", "token", token()).getJSONObject("data").getDouble("money");
	}

	private static Activity fromHub(int row, Class<? extends Activity> screen) {
		// A fresh hub is built each time; clicking the row must start the given screen.
		Activity hub = Robolectric.buildActivity(YaoQingGuanLiActivity.class).setup().get();
		hub.findViewById(row).performClick();
		return open(shadowOf(hub).getNextStartedActivity(), screen);
	}

	private static Activity open(Intent intent, Class<? extends Activity> screen) {
		// Checks the target before building, and passes the intent on so any extras reach the
		// screen.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void fillWithdrawal(Activity w, String money) {
		// values and ids are parallel arrays; the amount is the only field that changes between
		// calls.
		String[] values = { money, "张三", "工商银行", "西湖支行", "6222000000000001", "13800000000" };
		int[] ids = { R.id.jine, R.id.kaihuren, R.id.yinhangmingcheng, R.id.kaihuzhihang, R.id.yinhangzhanghao, R.id.lianxidianhua };
		for (int i = 0; i < ids.length; i++) {
			((EditText) w.findViewById(ids[i])).setText(values[i]);
		}
	}

	private static void assertRefused(Activity screen) {
		// Cleared first so the wait sees only the toast from this click.
		ShadowToast.reset();
		screen.findViewById(R.id.tijiao).performClick();
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		// Both the withdrawal and the transfer screens show "提现失败" on refusal.
		assertEquals("提现失败", ShadowToast.getTextOfLatestToast());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void waitForText(final Activity a, final int id, final String text) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// Polls until the view shows exactly this text, because screens fill in
				// asynchronously.
				return text.equals(text(a, id));
			}
		});
	}
}
