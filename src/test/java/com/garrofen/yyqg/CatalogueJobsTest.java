/*
 * Drives the home and all-goods tabs, a goods period screen and the screens it starts, the cart
 * and the city pick under Robolectric, against the in-process backend. Lists are read only through
 * their laid-out rows, so helpers scroll a RecyclerView until the wanted row is bound, and collect
 * one view id's texts across the rows. Some tests first shape the backend's state through
 * TestSupport.post, signing in, topping up with a card and buying shares, so a period is drawn or
 * has buyers before the screens load it. Failures and slow replies come from TestSupport.failing
 * and from lateReply, which registers its own handler on the goods-page path of the backend's
 * HttpServer.
 */
package com.garrofen.yyqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.bean.GoodsBuyRecords;
import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.dao.DBManager;
import com.garrofen.yyqg.ui.activity.CityActivity;
import com.garrofen.yyqg.ui.activity.GeRenZhongXinActivity;
import com.garrofen.yyqg.ui.activity.LuckyShaiDanActivity;
import com.garrofen.yyqg.ui.activity.PhotoActivity;
import com.garrofen.yyqg.ui.activity.ShopDetailActivity;
import com.garrofen.yyqg.ui.activity.ShopInfoActivity;
import com.garrofen.yyqg.ui.activity.SigninActivity;
import com.garrofen.yyqg.ui.activity.XSZNActivity;
import com.garrofen.yyqg.ui.activity.YunGouJiLuActivity;
import com.garrofen.yyqg.ui.activity.ZXJXActivity;
import com.garrofen.yyqg.ui.activity.ZXCZActivity;
import com.garrofen.yyqg.ui.activity.ZXJXJieXiaoJieGuoActivity;
import com.garrofen.yyqg.ui.adapter.GVAdapter;
import com.garrofen.yyqg.ui.adapter.YGKLAdapter;
import com.garrofen.yyqg.ui.fragment.MyFragment;
import com.garrofen.yyqg.utils.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** The catalogue: home and all-goods tabs, a goods period and the screens it opens, the city pick. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {
	@BeforeClass
	public static void backend() {
		backend.Backend.start();
	}

	/**
	 * Retries until the activity's visible texts include the given text.
	 */
	private static void waitFor(final Activity a, final String text) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return TestSupport.screenTexts(a).contains(text);
			}
		});
	}

	/** The texts of one view id over a list's laid-out rows. */
	private static List<String> column(RecyclerView list, int id) {
		// Rows without that view id are skipped, and only rows laid out now are read, so the
		// result depends on the scroll position.
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			if (v != null) {
				l.add(((TextView) v).getText().toString());
			}
		}
		return l;
	}

	/** Scrolls the goods list to the row titled so and taps its picture. */
	private static void tapGoods(final RecyclerView list, final String title) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				for (int i = 0; i < list.getChildCount(); i++) {
					TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
					if (name != null && name.getText().toString().equals(title)) {
						list.getChildAt(i).findViewById(R.id.iv_imgurl).performClick();
						return true;
					}
				}
				// Each failed check scrolls 150 pixels down, so the wait walks the list until the
				// titled row is bound; the tap goes to the row's picture.
				list.scrollBy(0, 150);
				return false;
			}
		});
	}

	private static Intent started(Activity from, Class<?> c) {
		// Consumes the next started intent and fails unless it targets the given class.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	private static <T extends Activity> T open(Activity from, Class<T> c) {
		return Robolectric.buildActivity(c, started(from, c)).setup().get();
	}

	private static MainActivity home() {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// Waits for at least one goods title, so callers begin on a loaded list.
				return !column((RecyclerView) main.findViewById(R.id.xv_index), R.id.tv_name).isEmpty();
			}
		});
		return main;
	}

	/** The home tab's goods titled so, opened and loaded. */
	private static ShopInfoActivity period(MainActivity main, String title) {
		tapGoods((RecyclerView) main.findViewById(R.id.xv_index), title);
		final ShopInfoActivity info = open(main, ShopInfoActivity.class);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// A shown sv_fillcontent marks the period as loaded. Idling the looper afterwards
				// lets posted UI work finish before the caller asserts.
				return info.findViewById(R.id.sv_fillcontent).isShown();
			}
		});
		ShadowLooper.idleMainLooper();
		return info;
	}

	/** Signs in a fresh user, tops up with a prepaid card, and buys n shares (0: all left) of the running period of category cat's cheapest goods; returns that period's id. */
	private static String buy(String card, String cat, int n) throws Exception {
		TestSupport.signIn();
		// The token is the one signIn saved in the config preferences.
		String token = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("token", "");
		TestSupport.post("prepaidCard", "token", token, "czknum", card, "password", "123456");
		// Takes the first goods of page 1 of category cat, listed with the jg option.
		JSONObject p = TestSupport.post("goodsInfoUrl", "options", "jg", "types", cat, "pages", "1").getJSONObject("data")
				.getJSONArray("data_list").getJSONObject(0);
		// count is n, or for n = 0 every remaining share (shenyurenshu); money is sent equal to
		// count. With n = 2 the order is [{"id":id,"count":"2"}] with money 2, and pay_type is
		// left empty.
		String id = p.getString("id"), count = n > 0 ? "" + n : p.getString("shenyurenshu");
		TestSupport.post("create_order", "token", token, "goods", "[{\"id\":\"" + id + "\",\"count\":\"" + count + "\"}]", "money", count,
				"pay_type", "");
		return id;
	}

	@Test
	public void homeTabShowsBannerGoodsPagesSortsCategoriesAndShortcuts() {
		MainActivity main = home();
		final RecyclerView grid = (RecyclerView) main.findViewById(R.id.xv_index);
		final ViewPager banner = (ViewPager) main.findViewById(R.id.vp_index);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return banner.getAdapter() != null;
			}
		});
		// The banner is expected to hold two pages.
		assertEquals(2, banner.getAdapter().getCount());
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// Each check scrolls 2000 pixels further, so the list keeps loading and binding
				// rows until 进口红酒 is among them.
				grid.scrollBy(0, 2000);
				return column(grid, R.id.tv_name).contains("进口红酒");
			}
		});
		// Scrolling back to the top and idling lays the first rows out again before the price sort
		// is checked.
		grid.scrollToPosition(0);
		ShadowLooper.idleMainLooper();

		main.findViewById(R.id.tv_jiage).performClick();
		// The price sort is expected to put the 5-yuan card first.
		waitFor(main, "￥5");
		assertEquals("话费充值卡 5元", column(grid, R.id.tv_name).get(0));

		main.findViewById(R.id.tv_shanpingfenlei).performClick();
		// The category list is in the application's latest PopupWindow and fills asynchronously,
		// so the test waits for its five entries before picking position 2.
		final ListView cats = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.pop_lv);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return cats.getAdapter() != null && cats.getAdapter().getCount() == 5;
			}
		});
		cats.performItemClick(null, 2, 0);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return !column(grid, R.id.tv_name).contains("话费充值卡 5元");
			}
		});
		assertTrue(column(grid, R.id.tv_name).contains("电饭煲 4L"));
		assertEquals("家用电器", ((TextView) main.findViewById(R.id.tv_shanpingfenlei)).getText().toString());

		int[] icons = { R.id.iv_zxcz, R.id.iv_zxjx, R.id.iv_lxkf, R.id.iv_syzn };
		// Each shortcut is paired by index with the activity it starts. The first opens
		// SigninActivity because no user is signed in.
		Class<?>[] opens = { SigninActivity.class, ZXJXActivity.class, LuckyShaiDanActivity.class, XSZNActivity.class };
		for (int i = 0; i < icons.length; i++) {
			main.findViewById(icons[i]).performClick();
			started(main, opens[i]);
		}
	}

	@Test
	public void homeGridJoinPutsTheGoodsInTheCartUnderItsSid() {
		MainActivity main = home();
		RecyclerView grid = (RecyclerView) main.findViewById(R.id.xv_index);
		String name = null;
		// The loop stops as soon as name is set, so only the first titled row's join button is
		// tapped and one goods is added.
		for (int i = 0; i < grid.getChildCount() && name == null; i++) {
			TextView cell = (TextView) grid.getChildAt(i).findViewById(R.id.tv_name);
			if (cell != null) {
				name = cell.getText().toString();
				grid.getChildAt(i).findViewById(R.id.iv_ljfq).performClick();
			}
		}
		List<GoodsInfo> cart = new DBManager(main).searchAllData();
		assertEquals(1, cart.size());
		tapGoods(grid, name);
		// The cart row's sid must equal the sid extra that tapping the same goods passes to the
		// period screen.
		assertEquals(started(main, ShopInfoActivity.class).getStringExtra("sid"), cart.get(0).getSid());
	}

	@Test
	public void goodsGridCellsEachAddTheirGoodsButASoldOutOneNone() throws Exception {
		MainActivity main = home();
		// Goods 101 has all 199 shares left. Goods 102 has 0 left, so goods() gives it 199 joined.
		GVAdapter grid = new GVAdapter(main, Arrays.asList(goods("101", "2", "199", "199"), goods("102", "6", "5.00", "0")));
		ShadowToast.reset();
		View first = grid.getView(0, null, new FrameLayout(main)), second = grid.getView(1, null, new FrameLayout(main));
		assertEquals("￥199", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
		// The sold-out cell's join button stays enabled; its click must raise a toast and add no
		// cart row.
		assertTrue(second.findViewById(R.id.iv_ljfq).isEnabled());
		assertEquals(0, ShadowToast.shownToastCount());
		second.findViewById(R.id.iv_ljfq).performClick();
		first.findViewById(R.id.iv_ljfq).performClick();
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return ShadowToast.shownToastCount() >= 2;
			}
		});
		// Ten rounds of sleeping and idling give any further toast time to appear, so a count of
		// exactly 2 means each click raised one toast.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("√成功加入购物车", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new DBManager(main).searchAllData().size());
		// Binding the first cell again, reusing its view, now shows its join button disabled.
		assertTrue(!grid.getView(0, first, new FrameLayout(main)).findViewById(R.id.iv_ljfq).isEnabled());
	}

	/**
	 * The total is fixed at 199. left must parse as an int, otherwise parseInt throws.
	 */
	private static GoodsInfo goods(String id, String sid, String money, String left) {
		GoodsInfo g = new GoodsInfo();
		g.setId(id);
		g.setSid(sid);
		g.setTitle("商品" + sid);
		g.setMoney(money);
		g.setZongrenshu("199");
		g.setCanyurenshu("" + (199 - Integer.parseInt(left)));
		g.setShenyurenshu(left);
		return g;
	}

	@Test
	public void allGoodsTabListsWhatEndsSoonestFirst() {
		MainActivity main = home();
		((RadioButton) main.findViewById(R.id.main_radio02)).performClick();
		waitFor(main, "话费充值卡 5元");
		List<String> left = column((RecyclerView) main.findViewById(R.id.xv_index), R.id.tv_leavecount);
		assertTrue(left.size() > 2);
		// Rows are compared in pairs: the remaining count may never fall down the list, as in 3,
		// 5, 5, 40.
		for (int i = 1; i < left.size(); i++) {
			assertTrue(Integer.parseInt(left.get(i - 1)) <= Integer.parseInt(left.get(i)));
		}
	}

	@Test
	public void allGoodsLoadMoreAfterAFailedOneBringsTheMissedPage() throws Exception {
		final MainActivity main = home();
		((RadioButton) main.findViewById(R.id.main_radio02)).performClick();
		waitFor(main, "话费充值卡 5元");
		final RecyclerView grid = (RecyclerView) main.findViewById(R.id.xv_index);
		// From here on, every goods-page request fails. Scrolling to the bottom starts a load
		// whose footer shows the loading text until the failure clears it.
		Closeable down = TestSupport.failing(Urls.goodsInfoUrl);
		grid.scrollBy(0, 5000);
		assertTrue(TestSupport.screenTexts(main).contains("正在加载..."));
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return !TestSupport.screenTexts(main).contains("正在加载...");
			}
		});
		// With the failure ended, a small scroll up and back down starts load-more again. 11 + 2
		// is the expected row count: eleven goods plus the two other rows the adapter counts.
		down.close();
		grid.scrollBy(0, -100);
		grid.scrollBy(0, 5000);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return grid.getAdapter().getItemCount() == 11 + 2;
			}
		});
	}

	@Test
	public void allGoodsSortChangeKeepsTheLatestSortWhenAnEarlierReplyComesLate() throws Exception {
		MainActivity main = home();
		((RadioButton) main.findViewById(R.id.main_radio02)).performClick();
		waitFor(main, "话费充值卡 5元");
		// The popularity sort's request, whose form holds options=rq, is answered a second late;
		// the price sort clicked right after it is answered at once.
		CountDownLatch late = lateReply("options=rq");
		main.findViewById(R.id.tv_renqi).performClick();
		main.findViewById(R.id.tv_jiage).performClick();
		// Waits for the late reply to be sent, then 1.5 s more for the app to handle it. After
		// that the price order must still be on screen.
		assertTrue(late.await(10, TimeUnit.SECONDS));
		final long settled = System.currentTimeMillis() + 1500;
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return System.currentTimeMillis() > settled;
			}
		});
		assertEquals("话费充值卡 5元", column((RecyclerView) main.findViewById(R.id.xv_index), R.id.tv_name).get(0));
	}

	/** Makes the backend answer the next goods-page request whose form holds this field a second late, as a slow network does; returns when it has answered. */
	private static CountDownLatch lateReply(final String field) throws Exception {
		final HttpServer server = TestSupport.server();
		// The backend's private static exchange method is reached by reflection (invoked with a
		// null target), so this handler answers with the backend's own response.
		final Method exchange = TestSupport.backendClass("Backend").getDeclaredMethod("exchange", HttpExchange.class);
		exchange.setAccessible(true);
		final String path = URI.create(Urls.goodsInfoUrl).getPath();
		final CountDownLatch answered = new CountDownLatch(1);
		server.createContext(path, new HttpHandler() {
			public void handle(final HttpExchange ex) throws IOException {
				// The body is read to look for the field, then set back as the exchange's input so
				// exchange can read it again; the null argument leaves the output stream as it
				// was.
				byte[] body = ex.getRequestBody().readAllBytes();
				ex.setStreams(new ByteArrayInputStream(body), null);
				final boolean late = new String(body, "UTF-8").contains(field);
				if (late) {
					// The context is removed at the first matching request, so later requests go
					// back to the backend. Requests that do not match still pass through this
					// handler without delay.
					server.removeContext(path);
				}
				// Answering on a new thread keeps this handler from holding the server while the
				// late reply sleeps.
				new Thread() {
					public void run() {
						try {
							Thread.sleep(late ? 1000 : 0);
							exchange.invoke(null, ex);
						} catch (Exception e) {
							throw new AssertionError(e);
						}
						if (late) {
							answered.countDown();
						}
					}
				}.start();
			}
		});
		return answered;
	}

	@Test
	public void goodsPeriodShowsPeriodsAndPreviousWinnerAndGoesToTheCart() throws Exception {
		// Every remaining share of category 4's cheapest period is bought (n = 0), so it is drawn
		// and its winner shows as the previous one.
		String drawn = buy("88400001", "4", 0);
		MainActivity main = home();
		ShopInfoActivity info = period(main, "话费充值卡 5元");
		List<String> texts = TestSupport.screenTexts(info);
		assertTrue(texts.contains("价值：￥5.00"));
		assertTrue(texts.contains("5"));
		String winner = ((TextView) info.findViewById(R.id.tv_username)).getText().toString();
		// The winner's phone is shown masked, with its first three digits and then four stars.
		assertTrue(winner, winner.startsWith("137****"));
		assertTrue(((TextView) info.findViewById(R.id.tv_q_user_code)).getText().toString().startsWith("1000000"));

		RecyclerView strip = (RecyclerView) info.findViewById(R.id.info_recyclerview_qishu);
		int n = strip.getAdapter().getItemCount();
		assertTrue(n >= 2);
		info.findViewById(R.id.rl_winner).performClick();
		Intent result = started(info, ZXJXJieXiaoJieGuoActivity.class);
		assertEquals(drawn, result.getStringExtra("id"));
		// The drawn period's number is one less than the strip length, so a strip of 3 gives qishu
		// 2.
		assertEquals("" + (n - 1), result.getStringExtra("qishu"));
		info.findViewById(R.id.iv_touxiang).performClick();
		assertTrue(started(info, GeRenZhongXinActivity.class).hasExtra("uid"));

		info.findViewById(R.id.tv_jiarugouwuche).performClick();
		assertEquals(1, new DBManager(info).searchAllData().size());
		// Adding to the cart also updates the cart count on the main screen.
		assertEquals("1", ((TextView) main.findViewById(R.id.tv_shopcarnumber)).getText().toString());
		info.findViewById(R.id.tv_ljfq).performClick();
		// Buying now starts MainActivity with TAG shopinfogouwuche.
		assertEquals("shopinfogouwuche", started(info, MainActivity.class).getStringExtra("TAG"));
	}

	@Test
	public void pictureTextDetailShowsTheGoodsPage() {
		ShopInfoActivity info = period(home(), "蓝牙耳机");
		info.findViewById(R.id.rl_twxq).performClick();
		ShopDetailActivity detail = open(info, ShopDetailActivity.class);
		// The detail page loads the goods' HTML through loadDataWithBaseURL, so the shadow records
		// it.
		assertEquals("<p>无线蓝牙耳机，续航 8 小时。</p>",
				shadowOf((WebView) detail.findViewById(R.id.wv_twxq)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void photoZoomShowsThePictureAndATapCloses() {
		ShopInfoActivity info = period(home(), "蓝牙耳机");
		((ViewPager) info.findViewById(R.id.info_recyclerview_iv)).getChildAt(0).performClick();
		PhotoActivity photo = open(info, PhotoActivity.class);
		ImageView iv = (ImageView) photo.findViewById(R.id.photo_iv);
		// Waits for the picture to be set before tapping.
		TestSupport.waitForPicture(iv);
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same spot, 50 ms apart, make a tap. Idling the looper for a
		// second lets any delayed tap handling run, after which the screen finishes.
		iv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		iv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(photo.isFinishing());
	}

	@Test
	public void buyRecordsListTheBuyersOfThePeriod() throws Exception {
		// Buys 2 shares in category 2's cheapest period, which is expected to be 电水壶.
		buy("88400002", "2", 2);
		ShopInfoActivity info = period(home(), "电水壶");
		info.findViewById(R.id.rl_ygjl).performClick();
		final YunGouJiLuActivity records = open(info, YunGouJiLuActivity.class);
		String phone = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("mobile", "");
		// The buyer shows with digits 4 to 7 masked: 13712345678 becomes 137****5678.
		waitFor(records, phone.substring(0, 3) + "****" + phone.substring(7));
		RecyclerView list = (RecyclerView) records.findViewById(R.id.xc_yyjl);
		assertEquals("2", column(list, R.id.tv_count).get(0));
		for (int i = 0; i < list.getChildCount(); i++) {
			// Taps the first row that holds an rl_ygjl view.
			if (list.getChildAt(i).findViewById(R.id.rl_ygjl) != null) {
				list.getChildAt(i).performClick();
				break;
			}
		}
		assertTrue(started(records, GeRenZhongXinActivity.class).hasExtra("uid"));

		// A record built by hand with a millisecond time checks that the adapter formats it
		// through DateUtil.longToDate.
		GoodsBuyRecords whole = new GoodsBuyRecords();
		whole.setTime("1490000000123");
		RecyclerView.Adapter rows = new YGKLAdapter(Arrays.asList(whole), records);
		RecyclerView.ViewHolder row = rows.onCreateViewHolder(list, 0);
		rows.onBindViewHolder(row, 0);
		assertEquals(DateUtil.longToDate("1490000000123"), ((TextView) row.itemView.findViewById(R.id.tv_time)).getText().toString());
	}

	@Test
	public void buyRecordsLoadMoreAfterAFailedOneBringsTheMissedPage() throws Exception {
		TestSupport.signIn();
		String id = TestSupport.buyShares("88000002", "123456", "9", 21);
		// Page 2 at 20 per page is fetched directly, to know what the failed load-more should
		// bring later.
		JSONArray missed = TestSupport.post("goodsBuyRecords", "shopid", id, "pages", "2", "number", "20").getJSONObject("data")
				.getJSONArray("data_list");
		final YunGouJiLuActivity records = Robolectric.buildActivity(YunGouJiLuActivity.class, new Intent().putExtra("shopid", id))
				.setup().get();
		final RecyclerView list = (RecyclerView) records.findViewById(R.id.xc_yyjl);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return list.getAdapter().getItemCount() == 20 + 2;
			}
		});
		Closeable down = TestSupport.failing(Urls.goodsBuyRecords);
		try {
			list.scrollBy(0, 5000);
			assertTrue(TestSupport.screenTexts(records).contains("正在加载..."));
			TestSupport.waitFor(new TestSupport.Condition() {
				public boolean holds() {
					return !TestSupport.screenTexts(records).contains("正在加载...");
				}
			});
		} finally {
			down.close();
		}
		// Expected rows: 20 from page 1, the page-2 records and two other rows, so 20 + 1 + 2 = 23
		// if page 2 holds one record.
		final int rows = 20 + missed.length() + 2;
		list.scrollBy(0, -100);
		list.scrollBy(0, 5000);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return list.getAdapter().getItemCount() == rows;
			}
		});
		list.scrollToPosition(rows - 1);
		ShadowLooper.idleMainLooper();
		// Dots are removed from the last missed record's time before it is formatted, to match the
		// text the row shows.
		String last = missed.getJSONObject(missed.length() - 1).getString("time");
		assertTrue(column(list, R.id.tv_time).contains(DateUtil.longToDate(last.replace(".", ""))));
	}

	@Test
	public void cityPickSetsTheHomePlace() {
		MainActivity main = home();
		main.findViewById(R.id.tv_place).performClick();
		CityActivity city = open(main, CityActivity.class);
		ListView lv = (ListView) city.findViewById(R.id.country_lvcountry);
		// Picks the fourth city; the home place must then read as that same list item.
		lv.performItemClick(null, 3, 0);
		assertTrue(city.isFinishing());
		assertEquals(lv.getAdapter().getItem(3), ((TextView) main.findViewById(R.id.tv_place)).getText().toString());
	}

	@Test
	public void unsignedBuyersAreSentToSignInAndSignedOnesToTheirPages() throws Exception {
		MainActivity main = home();
		ShopInfoActivity info = period(main, "蓝牙耳机");
		// Without a signed-in user, buy-now, add-to-cart and the profile icon each start
		// SigninActivity, and nothing reaches the cart.
		info.findViewById(R.id.tv_ljfq).performClick();
		started(info, SigninActivity.class);
		info.findViewById(R.id.tv_jiarugouwuche).performClick();
		started(info, SigninActivity.class);
		assertEquals(0, new DBManager(info).searchAllData().size());
		main.findViewById(R.id.iv_grzx).performClick();
		started(main, SigninActivity.class);

		TestSupport.signIn();
		main.findViewById(R.id.iv_zxcz).performClick();
		started(main, ZXCZActivity.class);
		// After sign-in, the same period screen adds to the cart.
		info.findViewById(R.id.tv_jiarugouwuche).performClick();
		assertEquals(1, new DBManager(info).searchAllData().size());
		// A new home is built; its profile tap must show MyFragment in the main container instead
		// of starting sign-in.
		main = home();
		main.findViewById(R.id.iv_zxcz).performClick();
		started(main, ZXCZActivity.class);
		main.findViewById(R.id.iv_grzx).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MyFragment);
	}

	@Test
	public void aGoodsPeriodThatFailsToLoadSaysSo() throws Exception {
		// With the goods detail failing from the start, the screen shows the network-error toast
		// and hides its progress view.
		Closeable failing = TestSupport.failing(Urls.goodsDetail);
		try {
			ShopInfoActivity info = Robolectric.buildActivity(ShopInfoActivity.class,
					new Intent().putExtra("id", "1").putExtra("qishu", "1")).setup().get();
			TestSupport.waitFor(new TestSupport.Condition() {
				public boolean holds() {
					return ShadowToast.showedToast("请求失败，网络异常");
				}
			});
			assertEquals(View.GONE, info.findViewById(R.id.pb_show).getVisibility());
		} finally {
			failing.close();
		}
	}

	@Test
	public void aFirstPeriodShowsNoWinnerAndTheCartTakesAGoodsOnce() throws Exception {
		TestSupport.signIn();
		ShopInfoActivity info = period(home(), "蓝牙耳机");
		// A first period has no previous winner, so the winner row is hidden.
		assertEquals(View.GONE, info.findViewById(R.id.rl_winner).getVisibility());
		info.findViewById(R.id.tv_jiarugouwuche).performClick();
		// A second add of the same goods is refused with a toast, and the cart keeps one row.
		info.findViewById(R.id.tv_jiarugouwuche).performClick();
		assertEquals("商品已在购物车", ShadowToast.getTextOfLatestToast());
		assertEquals(1, new DBManager(info).searchAllData().size());
	}

	@Test
	public void aPeriodDrawnMeanwhileRefusesBuyingAndItsStripLeadsToResultOrRunningPeriod() throws Exception {
		MainActivity main = home();
		// The price sort is applied before the buy, so the 5-yuan card is in view; the buy then
		// draws that period while the home list still shows it.
		main.findViewById(R.id.tv_jiage).performClick();
		waitFor(main, "￥5");
		String drawn = buy("88400003", "4", 0);
		ShopInfoActivity info = period(main, "话费充值卡 5元");
		// The drawn period shows 0 left, and both add-to-cart and buy-now refuse it.
		assertEquals("0", ((TextView) info.findViewById(R.id.tv_shengyu)).getText().toString());
		info.findViewById(R.id.tv_jiarugouwuche).performClick();
		assertEquals("商品已被抢光", ShadowToast.getTextOfLatestToast());
		// The reset makes the next check see a fresh toast, not the previous one.
		ShadowToast.reset();
		info.findViewById(R.id.tv_ljfq).performClick();
		assertEquals("商品已被抢光", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new DBManager(info).searchAllData().size());

		RecyclerView strip = (RecyclerView) info.findViewById(R.id.info_recyclerview_qishu);
		final int n = strip.getAdapter().getItemCount();
		// Strip entry n - 1 is the drawn period. It opens the result screen with newqishu n, the
		// period now running.
		tapPeriod(strip, n - 1);
		Intent result = started(info, ZXJXJieXiaoJieGuoActivity.class);
		assertEquals(drawn, result.getStringExtra("id"));
		assertEquals("" + n, result.getStringExtra("newqishu"));
		final RecyclerView resultStrip = (RecyclerView) Robolectric.buildActivity(ZXJXJieXiaoJieGuoActivity.class, result).setup().get()
				.findViewById(R.id.recyclerview_qishu);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// The result screen's own strip is expected to list the same n periods.
				return resultStrip.getAdapter().getItemCount() == n;
			}
		});
		// Tapping period n opens the running period's screen.
		tapPeriod(strip, n);
		assertEquals("" + n, started(info, ShopInfoActivity.class).getStringExtra("qishu"));
	}

	/** Taps period q ("第q期") in a period strip. */
	private static void tapPeriod(RecyclerView strip, int q) {
		// Position q - 1 holds period q. After scrolling and layout, the bound child with that
		// label is tapped; the helper fails if no child shows it.
		strip.scrollToPosition(q - 1);
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < strip.getChildCount(); i++) {
			if (((TextView) strip.getChildAt(i)).getText().toString().equals("第" + q + "期")) {
				strip.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("第" + q + "期 not shown");
	}

	@Test
	public void allGoodsCategoryPickFiltersAndAllClearsTheFilter() {
		MainActivity main = home();
		((RadioButton) main.findViewById(R.id.main_radio02)).performClick();
		final RecyclerView grid = (RecyclerView) main.findViewById(R.id.xv_index);
		waitFor(main, "话费充值卡 5元");
		TextView tab = (TextView) main.findViewById(R.id.tv_shanpingfenlei);
		tab.performClick();
		final ListView cats = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.pop_lv);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return cats.getAdapter() != null && cats.getAdapter().getCount() == 5;
			}
		});
		// Position 3 filters to one category and renames the tab. Position 0 in the reopened popup
		// clears the filter and brings back the default label.
		cats.performItemClick(null, 3, 0);
		waitFor(main, "坚果礼盒");
		assertEquals("食品饮料", tab.getText().toString());
		assertTrue(!column(grid, R.id.tv_name).contains("话费充值卡 5元"));
		tab.performClick();
		final ListView all = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.pop_lv);
		all.performItemClick(null, 0, 0);
		waitFor(main, "话费充值卡 5元");
		assertEquals("商品分类", tab.getText().toString());
	}

	@Test
	public void theBannerKeepsItsPicturesAfterATabSwitch() {
		final MainActivity main = home();
		((RadioButton) main.findViewById(R.id.main_radio02)).performClick();
		waitFor(main, "话费充值卡 5元");
		((RadioButton) main.findViewById(R.id.main_radio01)).performClick();
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// The banner is looked up on every check, in case the tab switch rebuilt the view;
				// two children mean both pages are back.
				ViewPager banner = (ViewPager) main.findViewById(R.id.vp_index);
				return banner != null && banner.getChildCount() == 2;
			}
		});
	}
}
