/*
 * Robolectric tests drive the share-post screens (all posts, one goods' posts, a post's detail,
 * the user's own posts, the writing form) and the delivery-address screens against the backend
 * named in Urls. Each test checks both what the screen shows and, through direct HTTP reads, what
 * the backend then holds. Fixtures come from helpers rather than from each test: win() tops up
 * with a seed card and buys out periods until the signed-in user wins one, and writePost() fills
 * and saves the form. posted() and poster() keep their results in the static fields, so later
 * tests reuse them instead of building them again. Replies arrive asynchronously, so waiting goes
 * through TestSupport.waitFor with small Condition factories such as shown, toast, finished and
 * replied. Several tests clear or overwrite the "config" preferences, where pref() reads the
 * current uid and token, and tests that need a session call TestSupport.signIn first.
 */
package com.garrofen.yyqg.ui.activity;

import static com.garrofen.yyqg.TestSupport.screenTexts;
import static com.garrofen.yyqg.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.TestSupport;
import com.garrofen.yyqg.bean.Goods;
import com.garrofen.yyqg.bean.GoodsSun;
import com.garrofen.yyqg.bean.GoodsSunAll;
import com.garrofen.yyqg.bean.PayBeanAll;
import com.garrofen.yyqg.bean.PrepaidCard;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.ChongZhiService;
import com.garrofen.yyqg.service.JiSuanService;
import com.garrofen.yyqg.service.ReceiptAddressService;
import com.garrofen.yyqg.service.ShaiDanDetailService;
import com.garrofen.yyqg.service.ZanAndCommetService;
import com.garrofen.yyqg.utils.JsonUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Share posts (all, of a goods, detail with like and comments, mine and writing one) and delivery addresses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class PostsJobsTest {
	/**
	 * Counts the seed cards win() has used so far; it is raised before each use, so the first card
	 * number tried is "8830000" + 1 = "88300001", and six cards at most can be used.
	 */
	private static int card;
	private static String[] posted; // sd_id, poster's uid, title, poster's token
	private static String[] poster; // uid and token of a user with eleven posts on the 10-yuan goods

	// ---- jobs

	@Test
	public void writePostFromMyPosts() throws Exception {
		TestSupport.signIn();
		// The user must have won a period before a post can be written for it; win() returns that
		// period's id.
		String period = win();
		MyShaiDanActivity mine = Robolectric.buildActivity(MyShaiDanActivity.class,
				new Intent().putExtra("uid", pref("uid")).putExtra("token", pref("token"))).setup().get();
		// Waits until the list shows its end marker, so the first load has finished before the tab
		// switch.
		waitFor(shown(mine, "没有更多了"));
		// On the wsdl tab the won but not yet shared period must appear, listed by its goods
		// title.
		mine.findViewById(R.id.wsdl).performClick();
		waitFor(shown(mine, "去晒单"));
		assertTrue(screenTexts(mine).contains("话费充值卡 5元"));
		mine.findViewById(R.id.tv_addshaidan).performClick();
		// The add-post screen is started with the won period's id as "shopid"; the test reuses
		// this intent to build the form.
		Intent add = shadowOf(mine).getNextStartedActivity();
		assertEquals(period, add.getStringExtra("shopid"));

		AddShaiDanActivity form = writePost(add, "中了一张话费卡", R.id.tv_camera);
		waitFor(finished(form));
		// post() finds the saved post by its title on page 1 of the newest posts, so the post has
		// to be recent enough to be there.
		JSONObject row = post("中了一张话费卡");
		assertEquals(pref("uid"), row.getString("sd_userid"));
		// The photo list must hold the uploaded URL under the server's uploads path, not the local
		// file the camera wrote.
		assertTrue(row.getJSONArray("sd_photolist").getString(0).contains("/statics/uploads/sd/"));

		// Going back to the ysdl tab must reload and show the post just written.
		mine.findViewById(R.id.ysdl).performClick();
		waitFor(shown(mine, "中了一张话费卡"));
	}

	@Test
	public void allPostsOpenAPost() throws Exception {
		String[] p = posted();
		LuckyShaiDanActivity list = Robolectric.buildActivity(LuckyShaiDanActivity.class).setup().get();
		waitFor(shown(list, p[2]));
		// Switching to the sdrenqi sort colours that tab red and reloads, so the test waits for
		// the post a second time before tapping.
		list.findViewById(R.id.sdrenqi).performClick();
		assertEquals(Color.RED, ((TextView) list.findViewById(R.id.sdrenqi)).getCurrentTextColor());
		waitFor(shown(list, p[2]));
		// tapRow climbs from the title's TextView to the row body, whose click starts the detail
		// screen with the post's sid and the poster's uid.
		Intent open = tapRow(list, p[2]);
		assertEquals(ShaiDanDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(p[0], open.getStringExtra("sid"));
		assertEquals(p[1], open.getStringExtra("uid"));
	}

	@Test
	public void postsOfAGoods() throws Exception {
		String[] p = posted();
		// sid "6" is the goods that win() buys and posted() posts on, so its post list must
		// contain p[2].
		ShaiDanPingLunActivity list = Robolectric.buildActivity(ShaiDanPingLunActivity.class, new Intent()
				.putExtra("sid", "6").putExtra("xingyunzhe", "1").putExtra("pinglun", "0")).setup().get();
		waitFor(shown(list, p[2]));
		Intent open = tapRow(list, p[2]);
		assertEquals(ShaiDanDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(p[0], open.getStringExtra("sid"));
	}

	@Test
	public void postDetailLikeAndComment() throws Exception {
		String[] p = posted();
		TestSupport.signIn();
		// Three comments go in through the backend first, so the detail screen already has a
		// comment list when it opens.
		for (int i = 0; i < 3; i++) {
			TestSupport.post("comment", "sd_id", p[0], "uid", pref("uid"), "content", "沾沾喜气" + i);
		}
		int likes = post(p[2]).getInt("sd_zhan");
		// "zan" carries the like count read just before, so after a tap the screen should show one
		// more; for example 4 likes give "5)".
		ShaiDanDetailActivity detail = Robolectric.buildActivity(ShaiDanDetailActivity.class, new Intent()
				.putExtra("sid", p[0]).putExtra("uid", p[1]).putExtra("zan", "" + likes)).setup().get();
		waitFor(shown(detail, p[2]));
		assertTrue(screenTexts(detail).contains("内容" + p[2]));

		detail.findViewById(R.id.rl_zan).performClick();
		waitFor(shown(detail, (likes + 1) + ")"));

		// Opens the comment box; after a successful submit the box (ll_showlayout) must be hidden
		// again.
		detail.findViewById(R.id.rl_pinglun).performClick();
		((EditText) detail.findViewById(R.id.et_content)).setText("恭喜恭喜");
		detail.findViewById(R.id.tv_submit).performClick();
		waitFor(toast("评论成功"));
		assertEquals(View.GONE, detail.findViewById(R.id.ll_showlayout).getVisibility());
		waitFor(shown(detail, "恭喜恭喜"));
		// The end marker shows that the whole comment list, the new one included, fitted on the
		// loaded page.
		assertTrue(screenTexts(detail).contains("没有更多了"));
		// The backend lists comments newest first, so the one just written is at index 0.
		JSONArray comments = get(Urls.get_comment_list + "?sd_id=" + p[0]).getJSONObject("data").getJSONArray("data_list");
		assertEquals("恭喜恭喜", comments.getJSONObject(0).getString("content"));

		// the comments' pictures leave the image loader free for the next screen's
		ImageView avatar = (ImageView) Robolectric.buildActivity(GeRenZhongXinActivity.class, new Intent().putExtra("uid", p[1]))
				.setup().get().findViewById(R.id.iv_touxiang);
		TestSupport.waitForPicture(avatar);
	}

	@Test
	public void likeAndGoodsPostsServicesSendThePostAndTheGoods() throws Exception {
		final String[] p = posted();
		final int likes = post(p[2]).getInt("sd_zhan");
		// No callback is given, so the effect is checked by polling the post's like count on the
		// backend until it is one higher.
		new ZanAndCommetService(RuntimeEnvironment.getApplication()).getZanData(Urls.like, p[0], null);
		waitFor(new TestSupport.Condition() {
			public boolean holds() {
				try {
					return post(p[2]).getInt("sd_zhan") == likes + 1;
				} catch (Exception e) {
					// A failed read turns into an AssertionError so that it fails the test instead
					// of being retried as "not yet".
					throw new AssertionError(e);
				}
			}
		});
		// A one-element array lets the anonymous callback hand back its reply; onFailed leaves it
		// null, so on failure replied() never holds.
		final Object[] got = new Object[1];
		// Asks with the poster's token (p[3]) for the posts of goods sid "6", the goods the shared
		// post belongs to.
		new ShaiDanDetailService(RuntimeEnvironment.getApplication()).getShangPinShaiDan(Urls.goodsSun, p[3], "", "", "1", "10", "6",
				new BaseCallBackObject<GoodsSunAll>() {
					public void onSuccess(GoodsSunAll t) {
						got[0] = t;
					}

					public void onFailed(int type, String showMessage, String detailMessage) {
					}
				});
		waitFor(replied(got));
		List<String> titles = new ArrayList<String>();
		for (GoodsSun g : ((GoodsSunAll) got[0]).getData_list()) {
			titles.add(g.getSd_title());
		}
		assertTrue(titles.contains(p[2]));
	}

	@Test
	public void addressesSetDefaultAndDelete() throws Exception {
		TestSupport.signIn();
		// Both addresses go in through the service; the first added becomes the default, so row 0
		// starts out red.
		addAddress("张三");
		addAddress("李四");
		ReceiptAddressActivity list = Robolectric.buildActivity(ReceiptAddressActivity.class,
				new Intent().putExtra("uid", pref("uid"))).setup().get();
		waitFor(shown(list, "李四"));
		assertEquals(Color.RED, ((TextView) row(list, 0).findViewById(R.id.moren)).getCurrentTextColor());
		((BaseAdapter) ((ListView) list.findViewById(R.id.lv_dizhi)).getAdapter()).notifyDataSetChanged();
		assertEquals(Color.RED, ((TextView) row(list, 0).findViewById(R.id.moren)).getCurrentTextColor());

		// Tapping moren on row 1 makes it the default; the backend must then mark address 1 with
		// "Y" and row 0 must turn black.
		row(list, 1).findViewById(R.id.moren).performClick();
		waitFor(toast("默认地址设置成功"));
		assertEquals("Y", addresses().getJSONObject(1).getString("is_default"));
		assertEquals(Color.RED, ((TextView) row(list, 1).findViewById(R.id.moren)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) row(list, 0).findViewById(R.id.moren)).getCurrentTextColor());

		row(list, 0).findViewById(R.id.shanchu).performClick();
		waitFor(toast("删除成功"));
		// Runs the main looper so that the list redraws after the delete before its texts are
		// read.
		ShadowLooper.idleMainLooper();
		assertFalse(screenTexts(list).contains("张三"));
		assertEquals(1, addresses().length());
		assertEquals("李四", addresses().getJSONObject(0).getString("shouhuoren"));
	}

	@Test
	public void allPostsThatFailToLoadStopTheIndicatorAndAskTheMissedPageAgain() throws Exception {
		// poster() gives the all-posts list more than one page, so page 2 exists to be loaded
		// after the failure.
		poster();
		// Requests to Urls.share fail until down is closed, so the screen's first load fails and
		// its header must still return to idle.
		Closeable down = TestSupport.failing(Urls.share);
		LuckyShaiDanActivity screen = Robolectric.buildActivity(LuckyShaiDanActivity.class).setup().get();
		XRecyclerView list = (XRecyclerView) screen.findViewById(R.id.xv_shaidan);
		waitFor(refreshEnded(list));
		down.close();
		// The size of page 2, read straight from the backend, is the number of rows the retried
		// load-more must add.
		int more = get(Urls.share + "?type=new&page=2").getJSONObject("data").getJSONArray("data_list").length();
		loadMoreAfterAFailedOne(list, Urls.share, more);
	}

	@Test
	public void postsOfAGoodsThatFailToLoadStopTheIndicatorAndAskTheMissedPageAgain() throws Exception {
		// poster()'s eleven posts are on goods sid "5", which gives its post list two pages.
		poster();
		Closeable down = TestSupport.failing(Urls.goodsSun);
		ShaiDanPingLunActivity screen = Robolectric.buildActivity(ShaiDanPingLunActivity.class, new Intent()
				.putExtra("sid", "5").putExtra("xingyunzhe", "11").putExtra("pinglun", "0")).setup().get();
		XRecyclerView list = (XRecyclerView) screen.findViewById(R.id.sv_shaidanpinlun);
		waitFor(refreshEnded(list));
		down.close();
		// Page 2 in ascending order, as the screen asks for it, sets how many rows the retried
		// load-more adds.
		int more = TestSupport.post("goodsSun", "sid", "5", "sort", "ASC", "pages", "2").getJSONObject("data").getJSONArray("data_list").length();
		loadMoreAfterAFailedOne(list, Urls.goodsSun, more);
	}

	@Test
	public void myPostsThatFailToLoadStopTheSpinnerAndAskTheMissedPageAgain() throws Exception {
		String[] me = poster();
		// My-posts rows come from Urls.buyRecords, so that is the endpoint that is made to fail.
		Closeable down = TestSupport.failing(Urls.buyRecords);
		MyShaiDanActivity screen = Robolectric.buildActivity(MyShaiDanActivity.class,
				new Intent().putExtra("uid", me[0]).putExtra("token", me[1])).setup().get();
		XRecyclerView list = (XRecyclerView) screen.findViewById(R.id.viewpager);
		waitFor(refreshEnded(list));
		down.close();
		// The poster's eleven shared periods fill ten rows on page 1 and one on page 2, hence 1.
		loadMoreAfterAFailedOne(list, Urls.buyRecords, 1);
	}

	@Test
	public void addAnAddressWithTheRegionPicker() throws Exception {
		TestSupport.signIn();
		ReceiptAddressActivity list = Robolectric.buildActivity(ReceiptAddressActivity.class,
				new Intent().putExtra("uid", pref("uid"))).setup().get();
		// With no addresses yet, the tishi hint is shown; waiting for it means the first load has
		// finished.
		waitFor(visible(list.findViewById(R.id.tishi)));
		list.findViewById(R.id.textview2).performClick();
		AddAddRessActivity form = Robolectric.buildActivity(AddAddRessActivity.class, shadowOf(list).getNextStartedActivity())
				.setup().get();
		form.findViewById(R.id.et_dizhi).performClick();
		// Tapping the region field opens a popup picker; confirming without scrolling takes its
		// first entries.
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(picker.isShowing());
		picker.getContentView().findViewById(R.id.btn_confirm).performClick();
		assertEquals("北京市 北京市 东城区", ((TextView) form.findViewById(R.id.et_dizhi)).getText().toString());
		((EditText) form.findViewById(R.id.name)).setText("王五");
		((EditText) form.findViewById(R.id.tel)).setText("13800000000");
		((EditText) form.findViewById(R.id.xxdz)).setText("长安街 1 号");
		form.findViewById(R.id.baocun).performClick();
		waitFor(toast("添加地址成功"));

		ReceiptAddressActivity after = Robolectric.buildActivity(ReceiptAddressActivity.class,
				shadowOf(form).getNextStartedActivityForResult().intent).setup().get();
		// The list joins the region parts and the street with "-".
		waitFor(shown(after, "北京市-北京市-东城区-长安街 1 号"));
		JSONObject a = addresses().getJSONObject(0);
		assertEquals("王五", a.getString("shouhuoren"));
		// No postcode was typed, so "100000" came from the form along with the picked region.
		assertEquals("100000", a.getString("youbian"));
		assertEquals("Y", a.getString("is_default"));
	}

	// ---- rules and branches

	@Test
	public void postNeedsAPhotoAndIsWrittenOnce() throws Exception {
		TestSupport.signIn();
		String period = win();
		// Photo 0 skips the photo step, so the save must stop with an alert and the form must stay
		// open.
		AddShaiDanActivity form = writePost(new Intent().putExtra("shopid", period), "没有图片", 0);
		waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		assertEquals("晒单图片不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(form.isFinishing());

		waitFor(finished(writePost(new Intent().putExtra("shopid", period), "第一次", R.id.tv_camera)));
		// Clears the toasts already shown, so the search below sees only those raised by the
		// second attempt.
		ShadowToast.reset();
		// A second post on the same period, this time through the album path, must be refused with
		// "不可重复晒单".
		AddShaiDanActivity again = writePost(new Intent().putExtra("shopid", period), "第二次", R.id.tv_photo);
		waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// The message is drawn in a custom toast view (R.id.toast), so each shown toast's
				// view is searched instead of relying on ShadowToast's latest text.
				for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
					if (t.getView() != null && t.getView().findViewById(R.id.toast) != null
							&& "不可重复晒单".equals(((TextView) t.getView().findViewById(R.id.toast)).getText().toString())) {
						return true;
					}
				}
				return false;
			}
		});
		assertFalse(again.isFinishing());
	}

	@Test
	public void myPostsOpenOnTheSharedTabAgain() throws Exception {
		final String[] p = posted();
		Intent start = new Intent().putExtra("uid", p[1]).putExtra("token", p[3]);
		final MyShaiDanActivity first = Robolectric.buildActivity(MyShaiDanActivity.class, start).setup().get();
		waitFor(shown(first, p[2]));
		// Switches to the wsdl tab and waits until the post's row is gone, so the tab change has
		// taken effect before finishing.
		first.findViewById(R.id.wsdl).performClick();
		waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return !shown(first, p[2]).holds();
			}
		});
		first.finish();
		// A fresh instance started with the same intent must open on the shared tab, showing the
		// post and none of the "去晒单" rows.
		MyShaiDanActivity again = Robolectric.buildActivity(MyShaiDanActivity.class, start).setup().get();
		waitFor(shown(again, p[2]));
		assertTrue(shown(again, "幸运码：1000").holds());
		assertFalse(shown(again, "去晒单").holds());
	}

	@Test
	public void commentingNeedsSignInAndText() throws Exception {
		String[] p = posted();
		// Clearing "config" removes uid and token, so the screen treats the user as signed out.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
		Intent start = new Intent().putExtra("sid", p[0]).putExtra("uid", p[1]).putExtra("zan", "0");
		ShaiDanDetailActivity guest = Robolectric.buildActivity(ShaiDanDetailActivity.class, start).setup().get();
		guest.findViewById(R.id.rl_pinglun).performClick();
		assertEquals(SigninActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		TestSupport.signIn();
		ShaiDanDetailActivity user = Robolectric.buildActivity(ShaiDanDetailActivity.class, start).setup().get();
		user.findViewById(R.id.rl_pinglun).performClick();
		assertTrue(visible(user.findViewById(R.id.ll_showlayout)).holds());
		// Submitting with the text box empty must give the toast and no request result.
		user.findViewById(R.id.tv_submit).performClick();
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addressesNeedSignInAndAFullForm() throws Exception {
		// Clears the session; the address list must then start the sign-in screen and finish
		// itself.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
		ReceiptAddressActivity guest = Robolectric.buildActivity(ReceiptAddressActivity.class).setup().get();
		assertEquals(SigninActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guest.isFinishing());

		TestSupport.signIn();
		AddAddRessActivity form = Robolectric.buildActivity(AddAddRessActivity.class).setup().get();
		((EditText) form.findViewById(R.id.name)).setText("赵六");
		// Drops launches recorded earlier, so the null check at the end sees only what the failed
		// save started.
		shadowOf(form).clearNextStartedActivities();
		form.findViewById(R.id.baocun).performClick();
		waitFor(toast("添加地址失败"));
		assertEquals(0, addresses().length());
		assertEquals(null, shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void addressesThatFailToLoadCloseTheDialogAndSaySoOnOpenAndOnReturn() throws Exception {
		TestSupport.signIn();
		Closeable down = TestSupport.failing(Urls.receiptAddress);
		try {
			// With the endpoint failing, both the first load and the load after returning must
			// close the dialog and toast the network error.
			openAndReturnFailing("请求失败，网络异常");
		} finally {
			down.close();
		}
		// a token that a later sign-in has replaced: the backend answers with a code that is not 0
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("token", "expired").commit();
		openAndReturnFailing("获取地址失败");
	}

	// ---- helpers

	/** A post on the 5-yuan goods by a user who won it, written once for the tests that read posts. */
	private static String[] posted() throws Exception {
		if (posted == null) {
			// Title made unique with nanoTime so post(title) can find exactly this post on page 1.
			poster(); // its eleven posts come first, so this one stays on the first page of all posts
			TestSupport.signIn();
			String title = "晒单" + System.nanoTime();
			waitFor(finished(writePost(new Intent().putExtra("shopid", win()), title, R.id.tv_camera)));
			JSONObject row = post(title);
			// Cached as sd_id, poster uid, title and token, the order that the p[] indexes in the
			// tests use.
			posted = new String[] { row.getString("sd_id"), row.getString("sd_userid"), title, pref("token") };
		}
		return posted;
	}

	/**
	 * Fills in AddShaiDanActivity as a user does: a photo (uploaded) taken with the camera or picked
	 * from the album, as the choice sheet's button says (0: none), title, text; then saves.
	 */
	private static AddShaiDanActivity writePost(Intent start, String title, int photo) throws Exception {
		final AddShaiDanActivity form = Robolectric.buildActivity(AddShaiDanActivity.class, start).setup().get();
		if (photo != 0) {
			// btn_shaidan opens a choice dialog; photo names the button to tap in it (camera or
			// album).
			form.findViewById(R.id.btn_shaidan).performClick();
			ShadowDialog.getLatestDialog().findViewById(photo).performClick();
			Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
			boolean camera = photo == R.id.tv_camera;
			// Checks that the chosen button started the matching system action before faking its
			// result.
			assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, pick.getAction());
			// The camera writes to the file named in EXTRA_OUTPUT and returns no data; the album
			// returns the picked file's Uri as data. Both cases get the test image copied in.
			File file = camera ? new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
					: File.createTempFile("album", ".png");
			InputStream in = PostsJobsTest.class.getResourceAsStream("/backend/g1.png");
			FileOutputStream out = new FileOutputStream(file);
			// Copies the bundled test image byte by byte into the file the result points at.
			for (int b; (b = in.read()) >= 0;) {
				out.write(b);
			}
			out.close();
			shadowOf(form).receiveResult(pick, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
			waitFor(new TestSupport.Condition() {
				public boolean holds() {
					return form.sb.length() > 0;
				}
			});
		}
		((EditText) form.findViewById(R.id.shaidantitle)).setText(title);
		((EditText) form.findViewById(R.id.shaidannr)).setText("内容" + title);
		form.findViewById(R.id.baocun).performClick();
		return form;
	}

	/**
	 * Tops up with one of the seed cards kept for these tests, then buys what is left of the 5-yuan
	 * goods' running period with the balance, through the services the recharge and checkout screens
	 * use, until the signed-in user wins one; returns that period's id.
	 */
	private static String win() throws Exception {
		// A bare activity serves as the Context that the services need.
		final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		final Object[] got = new Object[1];
		// Tries cards until one recharge succeeds; a used or refused card sets false and the next
		// card is tried.
		while (!Boolean.TRUE.equals(got[0])) {
			// Before the increment card is 0 to 5, so the numbers tried run from "88300001" to
			// "88300006".
			assertTrue("no seed card left", card < 6);
			// Reset so that replied() waits for this reply and not for the previous card's.
			got[0] = null;
			new ChongZhiService(a).getChongZhiData(Urls.prepaidCard, pref("token"), "8830000" + ++card, "123456",
					new BaseCallBackObject<PrepaidCard>() {
						public void onSuccess(PrepaidCard t) {
							got[0] = true;
						}

						public void onFailed(int type, String showMessage, String detailMessage) {
							got[0] = false;
						}
					});
			waitFor(replied(got));
		}
		// Each round buys every share left in the current period of goods sid "6" with the
		// balance, then checks who won; if another user won, the next running period is bought.
		while (true) {
			// Category 4 with up to 100 items per page, which must include goods sid "6".
			JSONArray goods = get(Urls.goodsInfoUrl + "?types=4&number=100").getJSONObject("data").getJSONArray("data_list");
			JSONObject g = null;
			for (int i = 0; i < goods.length(); i++) {
				if (goods.getJSONObject(i).getString("sid").equals("6")) {
					g = goods.getJSONObject(i);
				}
			}
			// left, the remaining share count, is sent both as the quantity and as the money, one
			// per share.
			String id = g.getString("id"), left = g.getString("shenyurenshu");
			List<Goods> order = new ArrayList<Goods>();
			order.add(new Goods(id, left));
			got[0] = null;
			new JiSuanService(a).sendParams(Urls.create_order, pref("token"), JsonUtil.list2json(order), "0", left, "0", "",
					new BaseCallBackObject<PayBeanAll>() {
						public void onSuccess(PayBeanAll t) {
							got[0] = t;
						}

						public void onFailed(int type, String showMessage, String detailMessage) {
						}
					});
			waitFor(replied(got));
			// The winner of that period id; if it is the signed-in user the period is returned for
			// posting.
			JSONObject winner = get(Urls.goodsDetail + "?id=" + id).getJSONObject("data").getJSONObject("winner");
			if (pref("uid").equals(winner.optString("uid"))) {
				return id;
			}
		}
	}

	/**
	 * A user who won eleven periods of the 10-yuan goods, each bought whole with a balance paid in
	 * the backend, and wrote a post on each: two pages of his posts, and of that goods' posts.
	 * Returns his uid and token.
	 */
	private static String[] poster() throws Exception {
		if (poster == null) {
			// signIn returns the phone number, which TestSupport.pay needs to credit the balance.
			String phone = TestSupport.signIn();
			String token = pref("token");
			TestSupport.pay(phone, 200);
			// won only rises when this user is the winner, so the loop runs until eleven periods
			// have been won and posted.
			for (int won = 0; won < 11;) {
				// No types filter, so every goods is listed and the sid "5" one is picked out.
				JSONArray goods = TestSupport.post("goodsInfoUrl", "pages", "1", "number", "100").getJSONObject("data").getJSONArray("data_list");
				JSONObject g = null;
				for (int i = 0; i < goods.length(); i++) {
					if (goods.getJSONObject(i).getString("sid").equals("5")) {
						g = goods.getJSONObject(i);
					}
				}
				String id = g.getString("id"), left = g.getString("shenyurenshu");
				// The order JSON is written by hand, with the count and money both set to the
				// shares left, so the whole period is bought.
				assertEquals("0", TestSupport.post("create_order", "token", token, "goods", "[{\"id\":\"" + id + "\",\"count\":\"" + left + "\"}]",
						"fufen", "0", "money", left, "pay_money", "0", "pay_type", "").getString("code"));
				if (pref("uid").equals(get(Urls.goodsDetail + "?id=" + id).getJSONObject("data").getJSONObject("winner").optString("uid"))) {
					won++;
					// Posts through the API with an image already on the server, skipping the
					// upload, numbered 1 to 11.
					assertEquals("0", TestSupport.post("add_shaidan", "token", token, "shop_id", id, "title", "坚果晒单" + won,
							"content", "内容" + won, "pic", Urls.HOST + "/statics/uploads/g1.png").getString("code"));
				}
			}
			poster = new String[] { pref("uid"), token };
		}
		return poster;
	}

	/**
	 * After a failed first load: a pull-down brings page 1 (ten rows); a load-more that fails ends
	 * its indicator; the next load-more brings the missed page, which holds this many rows.
	 */
	private static void loadMoreAfterAFailedOne(final XRecyclerView list, String url, int more) throws Exception {
		// Setting the list refreshing starts a pull-down load of page 1.
		list.setRefreshing(true);
		waitFor(rows(list, 10));
		// TestSupport.loadMoreFails makes one load-more on url fail; after it the list must still
		// accept another load-more.
		TestSupport.loadMoreFails(list, url);
		list.setLoading(true);
		// For example, more = 1 means 11 rows, so the adapter holds 13 items.
		waitFor(rows(list, 10 + more));
	}

	/** The list holds this many rows (its adapter also counts the refresh header and the footer). */
	private static TestSupport.Condition rows(final XRecyclerView list, final int n) {
		return new TestSupport.Condition() {
			public boolean holds() {
				// For example, n = 10 means the adapter counts 12.
				return list.getAdapter().getItemCount() == n + 2;
			}
		};
	}

	/** The list's pull-down header no longer says 正在刷新... */
	private static TestSupport.Condition refreshEnded(final XRecyclerView list) {
		return new TestSupport.Condition() {
			public boolean holds() {
				// The header shows "下拉刷新" again once a refresh, failed or not, has ended.
				return "下拉刷新".equals(((TextView) list.findViewById(R.id.refresh_status_textview)).getText().toString());
			}
		};
	}

	/** Opens the address list, then leaves and comes back; each time the dialog closes with this message. */
	private static void openAndReturnFailing(String message) throws Exception {
		// Clears earlier toasts so that an old message cannot satisfy the first wait.
		ShadowToast.reset();
		ActivityController<ReceiptAddressActivity> screen = Robolectric.buildActivity(ReceiptAddressActivity.class,
				new Intent().putExtra("uid", pref("uid"))).setup();
		// The loading dialog shown during setup is kept, so the waits can check that it is closed.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(closedWithTheFailure(loading, message));
		// Cleared again so that the second wait needs a toast raised after the screen comes back.
		ShadowToast.reset();
		// the user goes to another screen and comes back
		screen.pause().stop().restart().start().resume();
		waitFor(closedWithTheFailure(loading, message));
	}

	private static TestSupport.Condition closedWithTheFailure(final Dialog loading, final String message) {
		return new TestSupport.Condition() {
			public boolean holds() {
				// Both must hold: the dialog is closed and the latest toast is exactly this
				// message.
				return !loading.isShowing() && message.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/**
	 * Adds an address in Shanghai through the service; the name also goes into the street, so
	 * every address differs.
	 */
	private static void addAddress(String name) {
		final Object[] got = new Object[1];
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", pref("token"));
		map.put("genre", "add");
		map.put("sheng", "上海市");
		map.put("shi", "上海市");
		map.put("xian", "黄浦区");
		map.put("jiedao", "南京东路 " + name);
		map.put("shouhuoren", name);
		map.put("mobile", "13900000000");
		new ReceiptAddressService().getRceiptZSM(Urls.receiptzsg, map, new BaseCallBackObject<String>() {
			public void onSuccess(String t) {
				got[0] = t;
			}

			public void onFailed(int type, String showMessage, String detailMessage) {
			}
		});
		// onFailed leaves got empty, so a refused address keeps replied() from holding.
		waitFor(replied(got));
	}

	private static JSONArray addresses() throws Exception {
		// The addresses of the current session's token, in the order the backend keeps them.
		return get(Urls.receiptAddress + "?token=" + pref("token")).getJSONArray("data");
	}

	/** The post with this title as the all-posts list gives it. */
	private static JSONObject post(String title) throws Exception {
		// Only page 1 of the newest posts is searched; a post further down fails with "no post".
		JSONArray l = get(Urls.share + "?type=new&page=1").getJSONObject("data").getJSONArray("data_list");
		for (int i = 0; i < l.length(); i++) {
			if (l.getJSONObject(i).getString("sd_title").equals(title)) {
				return l.getJSONObject(i);
			}
		}
		throw new AssertionError("no post " + title);
	}

	private static JSONObject get(String url) throws Exception {
		// The \A delimiter makes the whole response body a single token, which next() returns.
		Scanner s = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
		String body = s.next();
		s.close();
		return new JSONObject(body);
	}

	private static String pref(String key) {
		// A missing key gives "", for example after "config" has been cleared.
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, "");
	}

	/** Taps the body of the list row that shows this text; returns the screen it starts. */
	private static Intent tapRow(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		// Climbs the parents until the row body with id ll_intoindo, the view that takes the
		// click.
		while (v.getId() != R.id.ll_intoindo) {
			v = (View) v.getParent();
		}
		v.performClick();
		// The intent the tap started, or null if nothing was started.
		return shadowOf(a).getNextStartedActivity();
	}

	private static View row(Activity a, int i) {
		// Runs pending main-thread work so that the ListView has laid out its rows; the index
		// counts the children on screen.
		ShadowLooper.idleMainLooper();
		return ((ListView) a.findViewById(R.id.lv_dizhi)).getChildAt(i);
	}

	private static View find(View v, String text) {
		// Depth-first search; the first TextView whose text contains the given text wins, so a
		// partial match counts.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static TestSupport.Condition shown(final Activity a, final String text) {
		return new TestSupport.Condition() {
			public boolean holds() {
				for (String t : screenTexts(a)) {
					// Substring match, so "5)" also matches a longer count text that contains it.
					if (t.contains(text)) {
						return true;
					}
				}
				return false;
			}
		};
	}

	private static TestSupport.Condition visible(final View v) {
		return new TestSupport.Condition() {
			public boolean holds() {
				return v.getVisibility() == View.VISIBLE;
			}
		};
	}

	private static TestSupport.Condition finished(final Activity a) {
		return new TestSupport.Condition() {
			public boolean holds() {
				return a.isFinishing();
			}
		};
	}

	private static TestSupport.Condition toast(final String text) {
		return new TestSupport.Condition() {
			public boolean holds() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	private static TestSupport.Condition replied(final Object[] got) {
		return new TestSupport.Condition() {
			public boolean holds() {
				return got[0] != null;
			}
		};
	}
}
