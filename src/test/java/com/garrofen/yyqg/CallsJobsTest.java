/*
 * Drives the free-call tab and the screens it opens under Robolectric, against the in-process
 * backend started once for the class, and checks what each screen shows, which activity it starts
 * and what toast the call service raises. The phone's call log and contacts come from Rows
 * providers: each helper call registers a new in-memory SQLite table under a content authority, so
 * the screens read rows the test inserted. Tests move between screens by taking the intent the
 * last activity started and building that activity themselves. They answer permission requests by
 * replaying onRequestPermissionsResult, and wait on async replies through TestSupport.waitFor,
 * watching the popup text, the latest toast or the count of callyecx log lines.
 */
package com.garrofen.yyqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garrofen.yyqg.bean.CallYECX;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.CallService;
import com.garrofen.yyqg.ui.activity.BindPhoneActivity;
import com.garrofen.yyqg.ui.activity.FreeCallChongZhiKaActivity;
import com.garrofen.yyqg.ui.activity.FreeCallDialogActivity;
import com.garrofen.yyqg.ui.activity.FreeCallLiuLiangKaActivity;
import com.garrofen.yyqg.ui.activity.KeFuActivity;
import com.garrofen.yyqg.ui.activity.LianXiRenDetailActivity;
import com.garrofen.yyqg.ui.fragment.FreeCallFragment;
import com.garrofen.yyqg.utils.MD5Util;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Free calls: the tab, contacts, call records, call and data card top-ups, support and feedback. */
@RunWith(RobolectricTestRunner.class)
public class CallsJobsTest {
	/**
	 * Runs once before the first test, so the requests the screens send have a server to answer
	 * them.
	 */
	@BeforeClass
	public static void backend() {
		backend.Backend.start();
	}

	/** The phone's call log or contacts, answered from an in-memory table. */
	public static class Rows extends ContentProvider {
		/**
		 * SQLiteDatabase.create(null) opens an in-memory database, so each new provider starts
		 * with no tables and no rows.
		 */
		final SQLiteDatabase db = SQLiteDatabase.create(null);

		public boolean onCreate() {
			return true;
		}

		/**
		 * The uri and grouping are ignored and the app's own projection, selection and order run
		 * over table t, so any column the app names must exist in the table the test declared.
		 */
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			return db.query("t", columns, where, args, null, null, order);
		}

		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Writes are not stored: insert returns null, and delete and update report zero rows.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/**
	 * Creates table t from the given column definitions and registers the provider under the
	 * authority; the returned handle lets the test insert the rows the app will then query.
	 */
	static SQLiteDatabase rows(String authority, String columns) {
		Rows rows = new Rows();
		rows.db.execSQL("create table t(" + columns + ")");
		ShadowContentResolver.registerProviderInternal(authority, rows);
		return rows.db;
	}

	static SQLiteDatabase callLog() {
		// Only _id carries a type, so SQLite keeps whatever the tests insert, including a null
		// name.
		return rows("call_log", "_id integer primary key, photo_id, name, number, type, date");
	}

	/** Answers the permission dialog of the activity's last request with "allow". */
	static void grant(Activity activity) {
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// PackageManager.PERMISSION_GRANTED is 0, so a fresh int array of the request's length
		// grants every requested permission.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[request.requestedPermissions.length]);
		// Idles the main looper so work the activity posted in response to the grant runs before
		// the caller goes on.
		shadowOf(activity.getMainLooper()).idle();
	}

	static MainActivity tab() {
		// Switches to the tab behind main_radio04, then grants the permission it asks for. grant
		// expects a request to have been made: with none, getLastRequestedPermission yields
		// nothing to read.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.main_radio04)).performClick();
		grant(main);
		return main;
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Opens the screen the activity started last, as the system does. */
	static Activity next(Activity activity) throws Exception {
		// The intent is taken off the started-intent queue, and its component class name is turned
		// back into a class, so the real activity starts from the same intent, extras included.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Activity open(Activity activity, int id) throws Exception {
		tap(activity, id);
		return next(activity);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void topUp(Activity card, String phone, String no, String pass) {
		type(card, R.id.phonenum, phone);
		type(card, R.id.chongzhikanum, no);
		type(card, R.id.chongzhikami, pass);
		tap(card, R.id.tijiao);
	}

	static void dataTopUp(Activity data, String phone, String no, String pass) {
		type(data, R.id.phonenum, phone);
		type(data, R.id.liuliangkanum, no);
		type(data, R.id.liuliangkami, pass);
		tap(data, R.id.tijiao);
	}

	static TextView popup(int id) {
		// Reads from the popup the free-call fragment holds in its static instance; a missing
		// popup throws here.
		return (TextView) FreeCallFragment.instance.popupWindow.getContentView().findViewById(id);
	}

	static void waitForText(final int id, final String text) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// The null check comes first because the popup may not exist yet; the wait retries
				// until the text matches exactly, such as the amount label after a top-up.
				return FreeCallFragment.instance.popupWindow != null && popup(id).getText().toString().equals(text);
			}
		});
	}

	/** Waits for the call service's toast and returns its text. */
	static String callToast() {
		// Clears earlier toasts so the wait only sees one raised after this call, not one left by
		// an earlier step.
		ShadowToast.reset();
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		Toast toast = ShadowToast.getLatestToast();
		// A toast with a custom view carries its text in the TextView with id toast; a plain toast
		// is read from the shadow's recorded text.
		return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
				: ((TextView) toast.getView().findViewById(R.id.toast)).getText().toString();
	}

	/** Waits until the call service has logged this many replies. */
	static void waitForReply(final int replies) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// Counts every callyecx line logged so far, so the argument is a running total,
				// not a number of new replies; the second wait in
				// refusedCardKeepsTheScreenAndAddsNoBalance passes 2.
				return ShadowLog.getLogsForTag("callyecx").size() >= replies;
			}
		});
	}

	@Test
	public void tabBalanceTopUpFromPopupKeypadCallBackAndSms() throws Exception {
		String phone = TestSupport.signIn();
		SQLiteDatabase log = callLog();
		// Typing 3 then 7 on the keypad must match this number, which contains "37", and only it.
		log.execSQL("insert into t values(1, 0, '王五', '13700003333', 2, 1000)");
		MainActivity main = tab();
		tap(main, R.id.call4);
		PopupWindow balance = FreeCallFragment.instance.popupWindow;
		assertTrue(balance.isShowing());
		// The balance popup shows the signed-in phone as the account.
		assertEquals("账号：" + phone, popup(R.id.zhanghao).getText().toString());

		// The top-up button in the popup opens the card screen. Card 66000002 is expected to raise
		// the balance to 100.00 and set VIP, and the card screen finishes itself after a success.
		balance.getContentView().findViewById(R.id.chongzhi).performClick();
		Activity card = next(main);
		topUp(card, phone, "66000002", "123456");
		waitForText(R.id.yue, "金额：100.00");
		assertTrue(card.isFinishing());
		assertEquals("是否VIP：是", popup(R.id.isvip).getText().toString());

		Activity keypad = open(main, R.id.call1);
		tap(keypad, R.id.bt3);
		tap(keypad, R.id.bt7);
		ListView matches = (ListView) keypad.findViewById(R.id.call_dalistview);
		assertEquals(1, matches.getAdapter().getCount());
		// Picking the single match puts its full number into the call input before the call button
		// is tapped.
		shadowOf(matches).performItemClick(0);
		assertEquals("13700003333", ((TextView) keypad.findViewById(R.id.call_number)).getText().toString());
		tap(keypad, R.id.btcall);
		assertEquals("拨打成功请稍等", callToast());

		// The SMS button asks for a permission first; only after the grant is the SENDTO intent
		// started.
		tap(main, R.id.call5);
		grant(main);
		assertEquals(Intent.ACTION_SENDTO, shadowOf(main).getNextStartedActivity().getAction());
		tap(main, R.id.call2);
		// CALL_PHONE is not held yet, so the dialog's first ok only requests it. Once the
		// permission is granted in the application's shadow, the second ok places the call as a
		// tel: intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals("tel:4001234567", shadowOf(main).getNextStartedActivity().getData().toString());
	}

	@Test
	public void contactsAndContactDetailCallBackAndSms() throws Exception {
		String phone = TestSupport.signIn();
		MainActivity main = tab();
		topUp(Robolectric.buildActivity(FreeCallChongZhiKaActivity.class).setup().get(), phone, "66000003", "123456");
		waitForText(R.id.yue, "金额：30.00");
		SQLiteDatabase contacts = rows("com.android.contacts", "display_name, data1, sort_key");
		// The first number keeps its spaces and the detail screen shows it as stored. sort_key
		// sets the order: "li si" sorts before "zhang san", so 李四 comes first and item 1 is 张三.
		contacts.execSQL("insert into t values('张三', '138 0000 1111', 'zhang san'), ('李四', '13900002222', 'li si')");
		Activity list = open(main, R.id.call3);
		// The contacts screen asks for its own permission when it opens.
		grant(list);
		ListView lv = (ListView) list.findViewById(R.id.pb_listvew);
		assertEquals(2, lv.getAdapter().getCount());
		assertTrue(TestSupport.screenTexts(list).indexOf("李四") < TestSupport.screenTexts(list).indexOf("张三"));

		shadowOf(lv).performItemClick(1);
		Activity detail = next(list);
		assertTrue(TestSupport.screenTexts(detail).containsAll(Arrays.asList("联系人详情", "张三", "138 0000 1111")));
		tap(detail, R.id.iv_call);
		assertEquals("拨打成功请稍等", callToast());
		tap(detail, R.id.iv_sms);
		grant(detail);
		// Robolectric keeps one started-intent queue for the whole application, so reading it
		// through main finds the intent the detail screen started.
		assertEquals(Intent.ACTION_SENDTO, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void callRecordsListTheLogAndOpenAContact() throws Exception {
		TestSupport.signIn();
		SQLiteDatabase log = callLog();
		// The first row has a null name and is expected to show the unknown-number label next to
		// 10086. Item 0 is expected to be 王五, the row with the later date.
		log.execSQL("insert into t values(1, 0, null, '10086', 1, 1000), (2, 0, '王五', '13700003333', 3, 2000)");
		MainActivity main = tab();
		Activity records = open(main, R.id.call6);
		ListView lv = (ListView) records.findViewById(R.id.lv_record);
		assertEquals(2, lv.getAdapter().getCount());
		assertTrue(TestSupport.screenTexts(records).containsAll(Arrays.asList("王五", "未知号码", "10086")));

		shadowOf(lv).performItemClick(0);
		Intent detail = shadowOf(records).getNextStartedActivity();
		assertEquals(LianXiRenDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("王五", detail.getStringExtra("name"));
		assertEquals("13700003333", detail.getStringExtra("number"));
	}

	@Test
	public void callCardAndDataCardTopUps() throws Exception {
		String phone = TestSupport.signIn();
		MainActivity main = tab();
		// The seventh button opens a menu. A successful card top-up through it finishes both the
		// card screen and the menu.
		Activity menu = open(main, R.id.call7);
		Activity card = open(menu, R.id.chongzhika);
		topUp(card, phone, "66000001", "123456");
		waitForText(R.id.yue, "金额：30.00");
		assertTrue(card.isFinishing());
		assertTrue(menu.isFinishing());

		tap(main, R.id.call7);
		// The menu has finished, so it is opened again from main and its data-card entry is
		// followed.
		Activity data = open(next(main), R.id.liuliangka);
		dataTopUp(data, phone, "77000001", "123456");
		assertEquals("充值成功", callToast());
		// The same data card used a second time is refused as already used.
		dataTopUp(data, phone, "77000001", "123456");
		assertEquals("该卡已使用过", callToast());
	}

	@Test
	public void supportCallAndFeedback() throws Exception {
		KeFuActivity kefu = Robolectric.buildActivity(KeFuActivity.class).setup().get();
		tap(kefu, R.id.bodadianhua);
		// Without CALL_PHONE the tap only requests it, which Robolectric records as a started
		// REQUEST_PERMISSIONS intent. The test then grants the permission and delivers the result
		// itself with request code 1, after which the activity starts ACTION_CALL.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(kefu).getNextStartedActivity().getAction());
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(kefu).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		kefu.onRequestPermissionsResult(1, new String[] { Manifest.permission.CALL_PHONE }, new int[] { PackageManager.PERMISSION_GRANTED });
		Intent call = shadowOf(kefu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getData().toString());
		Activity feedback = open(kefu, R.id.yijianfankui);
		assertTrue(TestSupport.screenTexts(feedback).contains("意见反馈"));
		type(feedback, R.id.yijianxiangqing, "希望增加更多商品");
		type(feedback, R.id.lianxifangshi, "13700000000");
		tap(feedback, R.id.tijiaoyijian);
		// Submitting the feedback leaves the feedback screen open.
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void withoutABoundPhoneEveryButtonOpensBindPhone() {
		// A token with no saved mobile number: each of the seven buttons must start
		// BindPhoneActivity instead of its own screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("token", "t").commit();
		MainActivity main = tab();
		int[] buttons = { R.id.call1, R.id.call2, R.id.call3, R.id.call4, R.id.call5, R.id.call6, R.id.call7 };
		for (int button : buttons) {
			tap(main, button);
			assertEquals(BindPhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void refusedCardKeepsTheScreenAndAddsNoBalance() throws Exception {
		String phone = TestSupport.signIn();
		Activity card = Robolectric.buildActivity(FreeCallChongZhiKaActivity.class).setup().get();
		// Password 000000 is refused. waitForReply(1) holds off reading the toast until the first
		// reply has been logged.
		topUp(card, phone, "66000004", "000000");
		waitForReply(1);
		assertEquals("卡号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(card.isFinishing());
		// The balance query from a new tab is logged reply 2. The amount label stays empty because
		// no card was accepted.
		tap(tab(), R.id.call4);
		waitForReply(2);
		assertEquals("金额：", popup(R.id.yue).getText().toString());
	}

	@Test
	public void balanceQueryWithoutACallAccountOrAReplyReachesOnFailed() throws Exception {
		String phone = TestSupport.newPhone();
		// Builds the balance query URL from the account name and appid 2, with a sign that MD5Util
		// computes over "phone,2".
		String url = Urls.HOST + "/interface/getuserinfo/acctname/" + phone + "/appid/2/sign/" + MD5Util.getStringMD5(phone + ",2");
		final List<String> failed = new ArrayList<String>();
		BaseCallBackObject<CallYECX> bo = new BaseCallBackObject<CallYECX>() {
			public void onSuccess(CallYECX t) {
			}

			public void onFailed(int type, String showMessage, String detailMessage) {
				failed.add(showMessage);
			}
		};
		CallService service = new CallService(RuntimeEnvironment.getApplication());
		// A new phone has no call account, so the first query is expected to reach onFailed. The
		// second goes to a URL made to fail, and must report the network-error message.
		service.getCallYECX(url, bo);
		waitForFailures(failed, 1);
		// Closing the handle ends the forced failure; the finally block closes it even when the
		// wait throws.
		Closeable down = TestSupport.failing(url);
		try {
			service.getCallYECX(url, bo);
			waitForFailures(failed, 2);
		} finally {
			down.close();
		}
		assertEquals("请求失败，网络异常", failed.get(1));
	}

	private static void waitForFailures(final List<String> failed, final int n) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return failed.size() >= n;
			}
		});
	}

	@Test
	public void dataTopUpCodesShowTheirMessages() {
		Activity data = Robolectric.buildActivity(FreeCallLiuLiangKaActivity.class).setup().get();
		// A five-digit phone gets the invalid-number message; a valid new phone with password
		// 000000 gets the card-or-password message.
		dataTopUp(data, "12345", "77000002", "123456");
		assertEquals("充值号码不合法", callToast());
		dataTopUp(data, TestSupport.newPhone(), "77000002", "000000");
		assertEquals("卡号或者密码错误", callToast());
	}

	@Test
	public void callBackWithoutACallAccountShowsTheProviderMessage() throws Exception {
		TestSupport.signIn();
		// The detail screen is built from a number extra alone. A signed-in user with no call
		// account gets the provider's message on call-back.
		Intent intent = new Intent().putExtra("number", "13900002222");
		Activity detail = Robolectric.buildActivity(LianXiRenDetailActivity.class, intent).setup().get();
		assertTrue(TestSupport.screenTexts(detail).contains("13900002222"));
		tap(detail, R.id.iv_call);
		assertEquals("账号不存在", callToast());
	}

	@Test
	public void callTipCountsDownAndCloses() {
		Intent intent = new Intent().putExtra("content", "拨打成功请稍等");
		final Activity tip = Robolectric.buildActivity(FreeCallDialogActivity.class, intent).setup().get();
		assertTrue(TestSupport.screenTexts(tip).contains("拨打成功请稍等"));
		// The tip screen closes itself when its countdown ends, so the wait ends once it is
		// finishing.
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return tip.isFinishing();
			}
		});
	}
}
