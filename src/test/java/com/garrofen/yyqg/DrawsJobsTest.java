/*
 * Tests the lottery app's draw and record screens end to end against a local backend, under
 * Robolectric. Most tests first call draw() or winPeriods(), which sign in a fresh user, place
 * real orders and store the resulting ids, title and share count in instance fields. The test then
 * opens screens with intents and polls with TestSupport.waitFor until the asynchronous loads show
 * the expected text. Expected values such as the winning code and period number are read back from
 * the backend's latest-draws page through lottery(). Failure cases wrap a backend address with
 * TestSupport.failing and close it afterwards so that later loads succeed.
 */
package com.garrofen.yyqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrofen.yyqg.bean.DataList;
import com.garrofen.yyqg.bean.Goods;
import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.bean.GoodsInfoPage;
import com.garrofen.yyqg.bean.JiSuanBean;
import com.garrofen.yyqg.bean.PayBeanAll;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.dao.DBManager;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.IndexService;
import com.garrofen.yyqg.service.JiSuanService;
import com.garrofen.yyqg.ui.activity.FengQaingXiangQingActvity;
import com.garrofen.yyqg.ui.activity.FengQiangJiLuActivity;
import com.garrofen.yyqg.ui.activity.GeRenZhongXinActivity;
import com.garrofen.yyqg.ui.activity.HuoDeShopActivity;
import com.garrofen.yyqg.ui.activity.JiSuanJieGuoActivity;
import com.garrofen.yyqg.ui.activity.JieXiaoJieGuoActivity;
import com.garrofen.yyqg.ui.activity.ShopInfoActivity;
import com.garrofen.yyqg.ui.activity.ZXJXActivity;
import com.garrofen.yyqg.ui.activity.ZXJXJieXiaoJieGuoActivity;
import com.garrofen.yyqg.ui.adapter.FragmentViewPagerAdapter;
import com.garrofen.yyqg.utils.JsonUtil;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Draws and records: latest results, a period's result and its computation, my records, won goods, another user's page. */
@RunWith(RobolectricTestRunner.class)
public class DrawsJobsTest {
	/** Set by draw(): the buyer, the period he alone bought whole (drawn, won by him), and one still running with its number of buyers. */
	private String phone, uid, name, drawnId, runningId, runningJoined, title, shares;

	@BeforeClass
	public static void backend() throws Exception {
		// The backend is started once for the whole class, before any test signs in or places an
		// order.
		backend.Backend.start();
		// openStream throws if the address does not answer, so the class fails here instead of
		// inside a test's wait loop.
		new URL(Urls.lottery + "?page=1").openStream().close();
	}

	// ---- the jobs

	@Test
	public void latestResultsShowTheDrawAndOpenItsResultAndTheWinner() throws Exception {
		draw();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.iv_zxjx).performClick();
		// The tap only records the intent; open() builds the started screen from it.
		ZXJXActivity list = open(ZXJXActivity.class, shadowOf(main).getNextStartedActivity());
		await(list, name);
		assertEquals(name, text(list, R.id.tv_username));
		assertEquals(shares, text(list, R.id.tv_goumaicishu));
		// code() looks up the drawn period's winning code in the backend's latest draws, so the
		// shown code must equal the backend's value.
		assertEquals(code(), text(list, R.id.tv_xingyunma));

		list.findViewById(R.id.ll_item).performClick();
		Intent result = shadowOf(list).getNextStartedActivity();
		assertEquals(ZXJXJieXiaoJieGuoActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(drawnId, result.getStringExtra("id"));
		// Tapping the winner's name must start a screen carrying the buyer's uid.
		list.findViewById(R.id.tv_username).performClick();
		assertEquals(uid, shadowOf(list).getNextStartedActivity().getStringExtra("uid"));
	}

	@Test
	public void aPeriodsResultShowsTheWinnerAndLinksToTheComputationAndHisPage() throws Exception {
		draw();
		String qishu = qishu(drawnId);
		ZXJXJieXiaoJieGuoActivity result = open(ZXJXJieXiaoJieGuoActivity.class,
				new Intent().putExtra("id", drawnId).putExtra("qishu", qishu).putExtra("sid", lottery(drawnId, "sid")));
		await(result, title);
		assertEquals(code(), text(result, R.id.tv_luckcode));
		assertEquals(shares, text(result, R.id.tv_renci));
		// The next period's number is the drawn one plus one; for example, a drawn qishu of 7 must
		// show period 8.
		assertEquals("第" + (Integer.valueOf(qishu) + 1) + "期正在进行中.....", text(result, R.id.tv_newqishu));

		result.findViewById(R.id.tv_jisuanjieguo).performClick();
		Intent how = shadowOf(result).getNextStartedActivity();
		assertEquals(JiSuanJieGuoActivity.class.getName(), how.getComponent().getClassName());
		assertEquals(drawnId, how.getStringExtra("shopid"));
		result.findViewById(R.id.iv_touxiang).performClick();
		assertEquals(uid, shadowOf(result).getNextStartedActivity().getStringExtra("uid"));

		// The cart starts empty for the fresh user, so exactly one row means the tap added the
		// goods once.
		assertEquals(1, addToCartFromDetails(result).size());
	}

	@Test
	public void theComputationShowsTheSumTheFormulaAndTheLuckyCode() throws Exception {
		draw();
		JiSuanJieGuoActivity how = open(JiSuanJieGuoActivity.class, new Intent().putExtra("shopid", drawnId));
		await(how, code() + "为幸运码");
		// The lucky code is the remainder plus 10000001, so subtracting 10000001 gives the
		// remainder the formula line must end with; for example, code 10000005 means
		// "%shares(...)=4".
		assertTrue(text(how, R.id.tv_yushu).endsWith("%" + shares + "(总人数)=" + (Long.valueOf(code()) - 10000001)));
		assertTrue(((ListView) how.findViewById(R.id.lv_buylist)).getAdapter().getCount() > 0);

		how.findViewById(R.id.textview2).performClick();
		// The popup is looked up on the application's shadow, not on the activity's.
		assertTrue(shadowOf(how.getApplication()).getLatestPopupWindow().isShowing());
		how.findViewById(R.id.erweimafanhui).performClick();
		// Back on the popup finishes the whole activity.
		assertTrue(how.isFinishing());
	}

	@Test
	public void myRecordsInThreeTabsAndTheDetailWithMyCodes() throws Exception {
		draw();
		final FengQiangJiLuActivity records = open(FengQiangJiLuActivity.class, fromMyTab(R.id.ivjilu));
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// The user holds two periods (the whole cheap one and one share of the dear one),
				// so the first tab lists two rows. rows() gives -1 until the tab's fragment has a
				// view, which keeps the wait polling.
				return rows(records, 0) == 2;
			}
		});
		records.findViewById(R.id.tv_jingxingzhong).performClick();
		// Tapping this tab header must switch the pager to index 1.
		assertEquals(1, ((ViewPager) records.findViewById(R.id.fengqiangjilu_vp)).getCurrentItem());
		records.findViewById(R.id.tv_yijiexiao).performClick();
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// The second and third tabs each hold one of the two periods, one running and one
				// drawn.
				return rows(records, 1) == 1 && rows(records, 2) == 1;
			}
		});

		// Page 2 holds the drawn period, so its row must open that period's detail.
		page(records, 2).findViewById(R.id.ll_item).performClick();
		Intent intent = shadowOf(records).getNextStartedActivity();
		assertEquals(drawnId, intent.getStringExtra("shopid"));
		FengQaingXiangQingActvity detail = open(FengQaingXiangQingActvity.class, intent);
		await(detail, "已揭晓");
		assertEquals(name, text(detail, R.id.tv_huodezhe));
		assertEquals(shares, text(detail, R.id.duoshao));
		// The user bought every share, so his codes run from 10000001 up to 10000000 plus the
		// share count. For 10 shares that is 10000001 to 10000010, and the count reads "10人次".
		assertTrue(TestSupport.screenTexts(detail).containsAll(Arrays.asList("10000001", "" + (10000000 + Integer.valueOf(shares)), shares + "人次")));
		detail.findViewById(R.id.tv_chakanjisuanjieguo).performClick();
		assertEquals(drawnId, shadowOf(detail).getNextStartedActivity().getStringExtra("shopid"));
	}

	@Test
	public void wonGoodsListThePeriodIWon() throws Exception {
		draw();
		HuoDeShopActivity won = open(HuoDeShopActivity.class, fromMyTab(R.id.ivshangpin));
		await(won, "(第" + qishu(drawnId) + "期)" + title);
		assertEquals("已揭晓", text(won, R.id.tv_jiexiao));
		assertEquals(name, text(won, R.id.tv_huodezhe));

		won.findViewById(R.id.ll_huode).performClick();
		JieXiaoJieGuoActivity result = open(JieXiaoJieGuoActivity.class, shadowOf(won).getNextStartedActivity());
		await(result, code());
		assertEquals(title, text(result, R.id.tv_title));

		List<GoodsInfo> cart = addToCartFromDetails(result);
		assertEquals(1, cart.size());
		assertEquals(lottery(drawnId, "sid"), cart.get(0).getSid());
	}

	@Test
	public void aResultThatFailsToLoadSaysSo() throws Exception {
		Closeable failing = TestSupport.failing(Urls.goodsDetail);
		try {
			JieXiaoJieGuoActivity result = open(JieXiaoJieGuoActivity.class, new Intent().putExtra("id", "1").putExtra("qishu", "1")
					.putStringArrayListExtra("imgList", new ArrayList<String>()));
			TestSupport.waitFor(new TestSupport.Condition() {
				public boolean holds() {
					// Polls the shadow toast log until the failure text has been shown.
					return ShadowToast.showedToast("请求失败，网络异常");
				}
			});
			// After the failed load the progress view must be hidden, not left spinning.
			assertEquals(View.GONE, result.findViewById(R.id.pb_show).getVisibility());
		} finally {
			failing.close();
		}
	}

	@Test
	public void anotherUsersPageShowsHisRecordsWonGoodsAndPostsAndOpensAResult() throws Exception {
		draw();
		// Adds one post for the drawn period so the third tab has content.
		post(drawnId, "晒一晒", "真的中了");
		final GeRenZhongXinActivity page = open(GeRenZhongXinActivity.class, new Intent().putExtra("uid", uid));
		await(page, name);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// The other-user page's first tab lists the same two periods as the user's own
				// records.
				return rows(page, 0) == 2;
			}
		});
		page.findViewById(R.id.sd).performClick();
		await(page, "真的中了");
		page.findViewById(R.id.hdsp).performClick();
		assertEquals(1, ((ViewPager) page.findViewById(R.id.vp_gerenzhongxin)).getCurrentItem());
		// The second tab lists the won period, so its shown texts include the winning code.
		assertTrue(texts(page(page, 1)).contains(code()));

		((View) page(page, 1).findViewById(R.id.iv_shopimg).getParent()).performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(JieXiaoJieGuoActivity.class.getName(), intent.getComponent().getClassName());
		int qishu = Integer.valueOf(qishu(drawnId));
		// The started intent carries the next period's number and the goods' sid for the result
		// screen.
		assertEquals("" + (qishu + 1), intent.getStringExtra("newqishu"));
		assertEquals(lottery(drawnId, "sid"), intent.getStringExtra("sid"));
		JieXiaoJieGuoActivity result = open(JieXiaoJieGuoActivity.class, intent);
		await(result, code());
		assertEquals("第" + (qishu + 1) + "期正在进行中.....", text(result, R.id.tv_newqishu));
		// The share count is shown inside a multi-line label, so the whole text is compared.
		assertEquals("总共\n疯抢\n" + shares + "\n人次", text(result, R.id.tv_renci));
		result.findViewById(R.id.iv_touxiang).performClick();
		assertEquals(uid, shadowOf(result).getNextStartedActivity().getStringExtra("uid"));
	}

	@Test
	public void wonGoodsOfAnotherUserThatFailToLoadStopTheRefreshIndicator() throws Exception {
		Closeable down = TestSupport.failing(Urls.get_other_user_buygoods);
		final GeRenZhongXinActivity page = open(GeRenZhongXinActivity.class, new Intent().putExtra("uid", "1"));
		page.findViewById(R.id.hdsp).performClick();
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// The second tab's header progress bar must become hidden after its load fails.
				return page(page, 1).findViewById(R.id.listview_header_progressbar).getVisibility() == View.GONE;
			}
		});
		down.close();
	}

	@Test
	public void latestResultsLoadAFailedPageAgain() throws Exception {
		// Eleven wins give more rows than the ten the first page shows, so a second page exists.
		winPeriods(11);
		ZXJXActivity results = open(ZXJXActivity.class, new Intent());
		RecyclerView list = (RecyclerView) results.findViewById(R.id.xc_zxjx);
		awaitRows(list, 10);
		// Reads page 2 while the backend still answers, to know what the failed load should fetch
		// later.
		JSONArray missed = new JSONObject(read(Urls.lottery + "?page=2")).getJSONObject("data").getJSONArray("data_list");
		// Ten first-page rows plus the second page's rows must be present once the retry succeeds.
		loadMoreFailsThenAsksAgain(Urls.lottery, list, 10 + missed.length());
		List<?> shown = (List<?>) field(results, "mList");
		// Index 10 is the first row after page 1. Finding page 2's first id there shows the
		// retried page was appended in order, not skipped or added twice.
		assertEquals(missed.getJSONObject(0).getString("id"), ((DataList) shown.get(10)).getId());
	}

	@Test
	public void theComputationAResultAndARecordThatFailToLoadHideTheirSpinnersAndSaySo() throws Exception {
		Closeable computation = TestSupport.failing(Urls.reckonResult), result = TestSupport.failing(Urls.goodsDetail),
				record = TestSupport.failing(Urls.buyRecordDetail);
		try {
			// Toasts are counted before each screen opens, so an earlier toast cannot satisfy the
			// next wait.
			int toasts = ShadowToast.shownToastCount();
			JiSuanJieGuoActivity how = open(JiSuanJieGuoActivity.class, new Intent().putExtra("shopid", "1"));
			awaitFailure(how, R.id.pb_show, toasts);
			// Any dialog the computation screen opened must be dismissed after the failure.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());

			toasts = ShadowToast.shownToastCount();
			awaitFailure(open(ZXJXJieXiaoJieGuoActivity.class, new Intent().putExtra("id", "1").putExtra("qishu", "1").putExtra("sid", "1")),
					R.id.pb_show, toasts);

			toasts = ShadowToast.shownToastCount();
			// This screen's progress view has a different id from the other two.
			awaitFailure(open(FengQaingXiangQingActvity.class, new Intent().putExtra("shopid", "1")), R.id.pb_process, toasts);
		} finally {
			computation.close();
			result.close();
			record.close();
		}
	}

	@Test
	public void myRecordsLoadAFailedPageAgain() throws Exception {
		winPeriods(11);
		FengQiangJiLuActivity records = open(FengQiangJiLuActivity.class, new Intent().putExtra("uid", uid));
		awaitRows((RecyclerView) page(records, 0), 10);
		loadMoreFailsThenAsksAgain(Urls.buyRecords, (RecyclerView) page(records, 0),
				TestSupport.post("buyRecords", "token", token(), "status", "", "pages", "1").getJSONObject("data").getInt("record_num"));
	}

	@Test
	public void anotherUsersRecordsAndPostsLoadAFailedPageAgain() throws Exception {
		for (String id : winPeriods(11)) {
			// One post for each won period gives eleven posts, enough for a second page on the
			// third tab.
			post(id, "晒一晒", "真的中了");
		}
		GeRenZhongXinActivity page = open(GeRenZhongXinActivity.class, new Intent().putExtra("uid", uid));
		awaitRows((RecyclerView) page(page, 0), 10);
		loadMoreFailsThenAsksAgain(Urls.get_other_user_buylist, (RecyclerView) page(page, 0),
				TestSupport.post("get_other_user_buylist", "uid", uid).getJSONObject("data").getInt("total_number"));

		page.findViewById(R.id.sd).performClick();
		awaitRows((RecyclerView) page(page, 2), 10);
		// Eleven posts were made above, so the third tab must reach eleven rows.
		loadMoreFailsThenAsksAgain(Urls.get_other_user_shaidan, (RecyclerView) page(page, 2), 11);
	}

	@Test
	public void wonGoodsLoadAFailedPageAgain() throws Exception {
		winPeriods(11);
		HuoDeShopActivity won = open(HuoDeShopActivity.class, new Intent().putExtra("uid", uid));
		RecyclerView list = (RecyclerView) won.findViewById(R.id.lv);
		awaitRows(list, 10);
		// Status Y and isWin Y restrict the backend count to won periods, matching this list.
		loadMoreFailsThenAsksAgain(Urls.buyRecords, list, TestSupport.post("buyRecords", "token", token(), "status", "Y", "isWin", "Y", "pages", "1")
				.getJSONObject("data").getInt("record_num"));
		// A toast with this text must have been shown while the load-more failed.
		assertTrue(ShadowToast.showedToast("服务器异常"));
	}

	// ---- the rules they rest on

	/** The shown sum, lottery number and total give the shown lucky code, and it is the winner's code. */
	@Test
	public void theWinningCodeIsTheOneTheComputationGives() throws Exception {
		draw();
		JiSuanJieGuoActivity how = open(JiSuanJieGuoActivity.class, new Intent().putExtra("shopid", drawnId));
		await(how, code() + "为幸运码");
		ListView rows = (ListView) how.findViewById(R.id.lv_buylist);
		// Sums each buy row's conversion value, the first term of the formula.
		long sum = 0;
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			sum += Long.parseLong(((JiSuanBean) rows.getAdapter().getItem(i)).getConversion());
		}
		assertTrue(text(how, R.id.tv_sum).startsWith(sum + "("));
		String drawn = text(how, R.id.tv_shishicai);
		// The drawn lottery number must be shown as exactly five digits.
		assertTrue(drawn, drawn.matches("\\d{5}"));
		long lottery = Long.parseLong(text(how, R.id.tv_shishicai_sum));
		assertEquals(Long.parseLong(drawn), lottery);
		// Takes the total-share count out of the formula line, the digits between "%" and the
		// bracket.
		String total = text(how, R.id.tv_yushu).replaceAll(".*%(\\d+)\\(总人数\\).*", "$1");
		// For example, a sum of 100, lottery 12345 and total 10 give 12445 % 10 = 5, so the lucky
		// code is 10000006.
		String lucky = String.valueOf((sum + lottery) % Long.valueOf(total) + 10000001);
		assertEquals(lucky + "为幸运码", text(how, R.id.tv_zuizhongjieguo));
		assertEquals(code(), lucky);
	}

	/** A running period: its detail shows the counts and no computation link; its computation never arrives. */
	@Test
	public void aRunningPeriodHasNoResultYet() throws Exception {
		draw();
		FengQaingXiangQingActvity detail = open(FengQaingXiangQingActvity.class, new Intent().putExtra("shopid", runningId));
		await(detail, "未揭晓");
		// The user's one share raises the dear period's buyer count by one over what draw() read.
		assertEquals(runningJoined, text(detail, R.id.canyurenshunum));
		assertEquals("1", text(detail, R.id.duoshao));
		assertFalse(detail.findViewById(R.id.tv_chakanjisuanjieguo).isShown());
		// A running period has no winner, so both the computation link and the winner field stay
		// hidden.
		assertFalse(detail.findViewById(R.id.tv_huodezhe).isShown());

		JiSuanJieGuoActivity how = open(JiSuanJieGuoActivity.class, new Intent().putExtra("shopid", runningId));
		// Runs the main looper 25 times with 20 ms pauses, about half a second, so that any answer
		// could arrive. The screen must still be loading afterwards.
		for (int i = 0; i < 25; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(how.findViewById(R.id.pb_show).isShown());
		assertFalse(how.findViewById(R.id.sv_show).isShown());
	}

	// ---- helpers

	/**
	 * Signs in a fresh user, who then alone buys a whole period of the cheapest goods (so it is drawn
	 * and he wins it) and one share of the dearest, through the app's checkout service.
	 */
	private void draw() throws Exception {
		// signIn stores the new user's uid and token in the config preferences, which are read
		// here.
		phone = TestSupport.signIn();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SharedPreferences config = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
		uid = config.getString("uid", "");
		// Masks the phone as the screens show it; for example, 12345678901 becomes 123****8901.
		name = phone.substring(0, 3) + "****" + phone.substring(7);
		// Funds the account before any order is placed.
		TestSupport.pay(phone, 100);
		while (true) {
			final List<GoodsInfo> goods = new ArrayList<GoodsInfo>();
			// The "jg" option orders the first ten goods so that the first is taken as the
			// cheapest and the last as the dearest.
			new IndexService().firstPage(Urls.goodsInfoUrl, "jg", "", "", "1", "10", new BaseCallBackObject<GoodsInfoPage>() {
				public void onSuccess(GoodsInfoPage t) {
					goods.addAll(t.getData_list());
				}

				public void onFailed(int type, String showMessage, String detailMessage) {
				}
			});
			// Waits until the callback has filled the list; a failed request leaves it empty and
			// keeps the wait polling.
			TestSupport.waitFor(new TestSupport.Condition() {
				public boolean holds() {
					return !goods.isEmpty();
				}
			});
			GoodsInfo cheap = goods.get(0), dear = goods.get(goods.size() - 1);
			// a period others began is first sold out, so that the next one is bought whole by this user
			boolean whole = cheap.getCanyurenshu().equals("0");
			List<Goods> order = new ArrayList<Goods>();
			// Buys every remaining share, so the period sells out and is drawn.
			order.add(new Goods(cheap.getId(), cheap.getShenyurenshu()));
			if (whole) {
				// Only in the winning round is one share of the dear goods added, giving a running
				// period with this user in it.
				order.add(new Goods(dear.getId(), "1"));
			}
			final boolean[] paid = new boolean[1];
			// The money sent is the remaining share count plus one for the dear share, if it was
			// ordered.
			int total = Integer.valueOf(cheap.getShenyurenshu()) + (whole ? 1 : 0);
			new JiSuanService(activity).sendParams(Urls.create_order, config.getString("token", ""), JsonUtil.list2json(order),
					"0", "" + total, "0", "", new BaseCallBackObject<PayBeanAll>() {
						public void onSuccess(PayBeanAll t) {
							paid[0] = true;
						}

						public void onFailed(int type, String showMessage, String detailMessage) {
						}
					});
			TestSupport.waitFor(new TestSupport.Condition() {
				public boolean holds() {
					return paid[0];
				}
			});
			// Otherwise the loop repeats and buys the next period of the cheap goods, which starts
			// with no buyers.
			if (whole) {
				drawnId = cheap.getId();
				runningId = dear.getId();
				// The user's share adds one to the buyer count read before the order.
				runningJoined = String.valueOf(Integer.valueOf(dear.getCanyurenshu()) + 1);
				title = cheap.getTitle();
				// Every share of the drawn period was bought by this user, so the total share
				// count is also his purchase count.
				shares = cheap.getZongrenshu();
				return;
			}
		}
	}

	/**
	 * Signs in a fresh user, who then buys whole periods of the cheapest goods until he has won this
	 * many of them, through the backend's create_order; gives the ids of the periods he won.
	 */
	private List<String> winPeriods(int wins) throws Exception {
		phone = TestSupport.signIn();
		// The uid comes from the config preferences that signIn fills.
		uid = Robolectric.buildActivity(Activity.class).setup().get().getSharedPreferences("config", Context.MODE_PRIVATE).getString("uid", "");
		List<String> won = new ArrayList<String>();
		while (won.size() < wins) {
			// Asks the backend directly for up to 100 goods in "jg" order and takes the first.
			JSONObject cheap = TestSupport.post("goodsInfoUrl", "pages", "1", "number", "100", "options", "jg").getJSONObject("data")
					.getJSONArray("data_list").getJSONObject(0);
			String left = cheap.getString("shenyurenshu");
			// Pays exactly the remaining shares, so each round only funds its own order.
			TestSupport.pay(phone, Integer.valueOf(left));
			// A code of "0" is the backend's success answer. Each order buys all remaining shares,
			// so the period is always drawn.
			assertEquals("0", TestSupport.post("create_order", "token", token(), "goods", "[{\"id\":\"" + cheap.getString("id") + "\",\"count\":\"" + left + "\"}]",
					"fufen", "0", "money", left, "pay_money", "0", "pay_type", "").getString("code"));
			// Only periods with no earlier buyers count as wins. A period others had begun is sold
			// out but not counted, and the next round starts on a fresh one.
			if (cheap.getString("canyurenshu").equals("0")) {
				won.add(cheap.getString("id"));
			}
		}
		return won;
	}

	private static String token() {
		// Reads the signed-in user's token from the same config preferences the app uses.
		return Robolectric.buildActivity(Activity.class).setup().get().getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", "");
	}

	/**
	 * With the address failing, scrolls the list to its end as a user does and waits until its
	 * load-more indicator stops; then, the address answering again, scrolls to the end once more and
	 * waits until the list holds this many rows.
	 */
	private static void loadMoreFailsThenAsksAgain(String url, final RecyclerView list, int rows) throws Exception {
		Closeable down = TestSupport.failing(url);
		try {
			// Scrolling far past the end reaches the last row and triggers the list's load-more.
			list.scrollBy(0, 5000);
			// The footer must show the loading text as soon as the scroll requests more.
			assertTrue(texts(list).contains("正在加载..."));
			TestSupport.waitFor(new TestSupport.Condition() {
				public boolean holds() {
					// The footer text going away means the failed request has been handled.
					return !texts(list).contains("正在加载...");
				}
			});
		} finally {
			down.close();
		}
		// Scrolling up and back down reaches the end again, triggering a new load now that the
		// address answers.
		list.scrollBy(0, -100);
		list.scrollBy(0, 5000);
		awaitRows(list, rows);
	}

	/** Waits until the list holds this many rows, its refresh header and footer left out. */
	private static void awaitRows(final RecyclerView list, final int rows) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// The adapter also counts the refresh header and the footer, hence the 2
				// subtracted.
				return list.getAdapter().getItemCount() - 2 == rows;
			}
		});
	}

	/** Waits for the screen's next toast; it says the request failed, and the spinner is gone. */
	private static void awaitFailure(Activity screen, int spinner, final int toastsBefore) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// Only a toast shown after the count taken before opening the screen satisfies the
				// wait.
				return ShadowToast.shownToastCount() > toastsBefore;
			}
		});
		assertEquals("请求失败，网络异常", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(spinner).getVisibility());
	}

	private static String read(String url) throws Exception {
		// Reads the whole answer body as UTF-8 text.
		return new String(new URL(url).openStream().readAllBytes(), "UTF-8");
	}

	private static Object field(Object owner, String name) throws Exception {
		// Reads a private field of the screen by reflection; getDeclaredField looks only at the
		// exact class, not its superclasses.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Posts a share of a won period to the backend's add_shaidan, with the fields TianJiaShaiDanService sends. */
	private static void post(String shopId, String title, String content) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Uses the token of the user signed in last, so the post belongs to that user.
		String token = activity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", "");
		// The picture is an address on the test backend's host, and code "0" means the post was
		// accepted.
		assertEquals("0", TestSupport.post("add_shaidan", "token", token, "shop_id", shopId, "title", title, "content", content,
				"pic", Urls.HOST + "/statics/uploads/g1.png").getString("code"));
	}

	/** The winning code of the drawn period, as the latest draws give it. */
	private String code() throws Exception {
		// Depends on drawnId, so draw() must have run first.
		return lottery(drawnId, "q_user_code");
	}

	private static String qishu(String id) throws Exception {
		return lottery(id, "qishu");
	}

	private static String lottery(String id, String key) throws Exception {
		// Each call opens a new connection and reads page 1 only, so the period must be among the
		// latest draws on that page.
		HttpURLConnection c = (HttpURLConnection) new URL(Urls.lottery + "?page=1").openConnection();
		JSONArray list = new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONObject("data").getJSONArray("data_list");
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString("id").equals(id)) {
				return list.getJSONObject(i).getString(key);
			}
		}
		// A period not on page 1 fails the test with its id in the message.
		throw new AssertionError("period " + id + " is not among the latest draws");
	}

	/** Opens the My tab and taps one of its entries; returns the intent it starts. */
	private Intent fromMyTab(int entry) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.main_radio05)).performClick();
		// Waits until the tab shows the signed-in phone, so its entries use the loaded user.
		await(main, phone);
		main.findViewById(entry).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Each My-tab entry must pass the signed-in user's uid along.
		assertEquals(uid, intent.getStringExtra("uid"));
		return intent;
	}

	/** 查看详情 on a result, then 加入购物车 on the goods page it opens; gives the cart's rows. */
	private static List<GoodsInfo> addToCartFromDetails(Activity result) {
		Robolectric.buildActivity(MainActivity.class).setup(); // the shell whose cart badge the goods page updates
		result.findViewById(R.id.tv_chakanxiangqing).performClick();
		// Builds the goods page from the intent the tap started.
		final ShopInfoActivity running = open(ShopInfoActivity.class, shadowOf(result).getNextStartedActivity());
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// The goods page shows its content view only after its data loads, so the wait
				// covers the load.
				return running.findViewById(R.id.sv_fillcontent).isShown();
			}
		});
		running.findViewById(R.id.tv_jiarugouwuche).performClick();
		// Reads every cart row stored by the goods page.
		return new DBManager(running).searchAllData();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() runs the activity through create, start and resume, so its loads begin.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void await(final Activity activity, final String text) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// Polls every shown text on the screen until one equals the text exactly.
				return TestSupport.screenTexts(activity).contains(text);
			}
		});
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The view of one tab page. */
	private static View page(FragmentActivity activity, int index) {
		// Both screens are served here: FengQiangJiLuActivity's pager is tried first, then
		// GeRenZhongXinActivity's.
		ViewPager pager = (ViewPager) activity.findViewById(R.id.fengqiangjilu_vp);
		if (pager == null) {
			pager = (ViewPager) activity.findViewById(R.id.vp_gerenzhongxin);
		}
		// Gives null until the tab's fragment has created its view.
		return ((FragmentViewPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	/** Rows a tab page's list holds, its refresh header and footer left out. */
	private static int rows(FragmentActivity activity, int index) {
		View page = page(activity, index);
		// Gives -1 while the page has no view yet, which callers treat as "not loaded".
		return page == null ? -1 : ((RecyclerView) page).getAdapter().getItemCount() - 2;
	}

	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Only shown text views count, so hidden footers or labels are left out.
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			// Walks every child depth-first, so the texts come in layout order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
