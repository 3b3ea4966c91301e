/*
 * Drives the account screens under Robolectric against a backend started once for the class: one
 * test per user job, then tests of the refusals those jobs depend on. Each test makes users
 * through TestSupport, types into fields, clicks views and follows each started intent with next.
 * next pops the intent from the app-wide list, so a test must consume the intents its steps start.
 * Replies arrive asynchronously, so checks poll with TestSupport.waitFor, and sign-in state is
 * read from the "config" shared preferences and from the backend through SinginService.
 */
package com.garrofen.yyqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.DocumentsContract;
import android.widget.EditText;
import android.widget.TextView;

import com.garrofen.yyqg.bean.UserInfo;
import com.garrofen.yyqg.bean.UserSingin;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.SinginService;
import com.garrofen.yyqg.ui.activity.AccountInfoActivity;
import com.garrofen.yyqg.ui.activity.BindPhoneActivity;
import com.garrofen.yyqg.ui.activity.FengQiangJiLuActivity;
import com.garrofen.yyqg.ui.activity.ForgetPswActivity;
import com.garrofen.yyqg.ui.activity.GeRenZhongXinActivity;
import com.garrofen.yyqg.ui.activity.ModifyPassWordActivity;
import com.garrofen.yyqg.ui.activity.NichengChangedActivity;
import com.garrofen.yyqg.ui.activity.PersonChangedActivity;
import com.garrofen.yyqg.ui.activity.RegisterActivity;
import com.garrofen.yyqg.ui.activity.SigninActivity;
import com.garrofen.yyqg.ui.activity.ZXCZActivity;
import com.garrofen.yyqg.ui.activity.ZhangHuMingXiActivity;
import com.garrofen.yyqg.ui.fragment.ShoppingCarFragment;
import com.garrofen.yyqg.volley.IRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Accounts: sign in, register, forgot and change password, bind phone, the My tab, account info, log out, edit profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountsJobsTest {
	/**
	 * Runs once before any test; the users, SMS codes and tokens all live in this backend, which
	 * every test in the class shares.
	 */
	@BeforeClass
	public static void backend() {
		backend.Backend.start();
	}

	/**
	 * The view must be an EditText; setText replaces any earlier entry, which later steps use to
	 * correct a field.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The null check lets this wait for a view that a fragment has not inflated yet, as after a
	 * tab tap.
	 */
	private static void waitText(final Activity a, final int id, final String text) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return a.findViewById(id) != null && text.equals(text(a, id));
			}
		});
	}

	/**
	 * ShadowToast.showedToast matches any toast shown so far in the test, not only the latest, so
	 * a toast from an earlier step also ends the wait.
	 */
	private static void waitToast(final String text) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** The code button counts down once the SMS is sent. */
	private static void smsSent(final Activity a, final int id) {
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// Any label ending in "s" counts as the countdown having started.
				return text(a, id).endsWith("s");
			}
		});
	}

	/** The code button counts the minute down to 重新获取 without holding up the main thread. */
	private static void countsDown(Activity a, int id) {
		long start = System.currentTimeMillis();
		// Advances Robolectric's main-looper clock by 60 s and runs the delayed tasks that fall
		// due; the wall-clock check fails if the countdown used real time instead.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertTrue(System.currentTimeMillis() - start < 10000);
		assertEquals("重新获取", text(a, id));
	}

	/** The screen started last (Robolectric keeps one list for the whole app, newest first). */
	private static Intent next(final Activity a) {
		// A one-element array lets the anonymous condition hand back the intent it popped; each
		// call to next consumes exactly one intent.
		final Intent[] got = new Intent[1];
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return (got[0] = shadowOf(a).getNextStartedActivity()) != null;
			}
		});
		return got[0];
	}

	private static <T extends Activity> T open(Intent intent, Class<T> c) {
		// Fails when the intent names another screen; setup takes the activity through create,
		// start and resume before it is returned.
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private static String config(String key) {
		// A missing key reads "", which is how the signed-out state shows.
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, "");
	}

	/** TestSupport.signIn, with the screens its sign-up started put aside. */
	private static String signIn() throws Exception {
		String phone = TestSupport.signIn();
		// The loop body is empty because the condition itself pops one intent per pass, until none
		// remain.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return phone;
	}

	/** A registered user, signed out. */
	private static String signedOutUser() throws Exception {
		String phone = signIn();
		// Clearing every local key signs the user out on the device, while the account stays on
		// the backend.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
		return phone;
	}

	private static void signInThrough(final SigninActivity s, String phone, String password) {
		type(s, R.id.usernaem, phone);
		type(s, R.id.password, password);
		tap(s, R.id.singin);
		// The sign-in screen finishing is taken as the sign-in having succeeded.
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return s.isFinishing();
			}
		});
	}

	/** A new user signed in by WeChat (through the app's service), with no phone; returns the token. */
	private static String weChatSignIn(String nickname) {
		final String[] token = new String[1];
		// A fresh phone number only serves as a unique suffix for the WeChat ids; onFailed is
		// empty, so only a success makes the wait hold.
		String id = TestSupport.newPhone();
		new SinginService(RuntimeEnvironment.getApplication()).sendWXInfo2Service(Urls.wxLogin, "u" + id, "o" + id, nickname, "",
				new BaseCallBackObject<UserSingin>() {
					public void onSuccess(UserSingin t) {
						token[0] = t.getToken();
					}

					public void onFailed(int type, String showMessage, String detailMessage) {
					}
				});
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return token[0] != null;
			}
		});
		return token[0];
	}

	/** The backend's user for a token, through the app's service; null once the token is dead. */
	private static UserInfo user(String token) {
		final Object[] got = new Object[1];
		new SinginService(RuntimeEnvironment.getApplication()).getUserInfo(Urls.get_user, token, new BaseCallBackObject<UserInfo>() {
			public void onSuccess(UserInfo t) {
				got[0] = t;
			}

			public void onFailed(int type, String showMessage, String detailMessage) {
			}
		});
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				// A dead token shows this toast instead of delivering a user. Because showedToast
				// also sees earlier toasts, the same toast from an earlier step in this test also
				// ends the wait with null.
				return got[0] != null || ShadowToast.showedToast("token失效,请重新登录");
			}
		});
		return (UserInfo) got[0];
	}

	private static MainActivity myTab(String name) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// main_radio05 is the My tab; the wait holds once the tab shows the expected name.
		tap(main, R.id.main_radio05);
		waitText(main, R.id.name, name);
		return main;
	}

	// ---- one test per job

	@Test
	public void signInFromTheMyTabReturnsToIt() throws Exception {
		// The tests sign users in with "secret1", the password TestSupport's users are taken to
		// have.
		String phone = signedOutUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(main, R.id.main_radio05);
		// Tapping the My tab while signed out starts SigninActivity.
		SigninActivity signin = open(next(main), SigninActivity.class);
		signInThrough(signin, phone, "secret1");
		Intent back = next(signin);
		// The extra, spelled as in the app, marks that the sign-in came from the My tab.
		assertEquals("MyFragmet", back.getStringExtra("SigninActivity"));
		MainActivity again = open(back, MainActivity.class);
		waitText(again, R.id.name, phone);
		// The saved token must belong to this phone on the backend, not only in the UI.
		assertEquals(phone, user(config("token")).getMobile());
	}

	@Test
	public void registerWithTheSmsCode() throws Exception {
		SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
		tap(signin, R.id.register);
		RegisterActivity reg = open(next(signin), RegisterActivity.class);
		String phone = TestSupport.newPhone();
		type(reg, R.id.rgusernaem, phone);
		type(reg, R.id.rgpassword, "secret1");
		type(reg, R.id.rgpasswordto, "secret1");
		tap(reg, R.id.rghuoquyzm);
		smsSent(reg, R.id.rghuoquyzm);
		long start = System.currentTimeMillis();
		// 61 s of simulated time passes the minute-long countdown, and the wall-clock bound shows
		// it did not block.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertEquals("重新获取", text(reg, R.id.rghuoquyzm));
		assertTrue("the countdown holds up the screen", System.currentTimeMillis() - start < 10000);
		// TestSupport.smsCode supplies the code sent for this phone.
		type(reg, R.id.rgyanzhengma, TestSupport.smsCode(phone));
		tap(reg, R.id.rgregister);
		waitToast("注册成功");
		// Registering starts both SigninActivity and MainActivity; next gives the sign-in screen
		// first, and the new account then signs in there.
		SigninActivity again = open(next(reg), SigninActivity.class);
		assertEquals(MainActivity.class.getName(), next(reg).getComponent().getClassName());
		assertTrue(reg.isFinishing());
		signInThrough(again, phone, "secret1");
		assertEquals(phone, config("mobile"));
	}

	@Test
	public void forgotPasswordResetsItBySms() throws Exception {
		String phone = signedOutUser();
		SigninActivity signin = Robolectric.buildActivity(SigninActivity.class).setup().get();
		tap(signin, R.id.tv_xinshouzhinan);
		ForgetPswActivity forget = open(next(signin), ForgetPswActivity.class);
		type(forget, R.id.et_mobile, phone);
		tap(forget, R.id.tv_code);
		smsSent(forget, R.id.tv_code);
		countsDown(forget, R.id.tv_code);
		type(forget, R.id.et_code, TestSupport.smsCode(phone));
		type(forget, R.id.et_password, "newpass1");
		tap(forget, R.id.tv_submit);
		// next waits for this intent, which marks the reset as done, before the toast is read as
		// the latest.
		Intent again = next(forget);
		assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
		signInThrough(open(again, SigninActivity.class), phone, "newpass1");
		// Handing the sign-in result back by hand, with result code 1, must make the
		// forgot-password screen finish.
		shadowOf(forget).receiveResult(again, 1, null);
		assertTrue(forget.isFinishing());
	}

	@Test
	public void changePasswordFromAccountInfo() throws Exception {
		String phone = signIn();
		AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
		tap(info, R.id.rl_xiugaimima);
		// A successful change opens the sign-in screen, where only the new password is tried.
		ModifyPassWordActivity modify = open(next(info), ModifyPassWordActivity.class);
		type(modify, R.id.jiumima, "secret1");
		type(modify, R.id.xinmima, "newpass1");
		type(modify, R.id.xinmima2, "newpass1");
		tap(modify, R.id.tijiao);
		SigninActivity signin = open(next(modify), SigninActivity.class);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		signInThrough(signin, phone, "newpass1");
	}

	@Test
	public void bindPhoneAfterWeChatSignIn() throws Exception {
		// A WeChat user has no phone, so the My tab shows the nickname instead.
		String token = weChatSignIn("微信用户");
		MainActivity main = myTab("微信用户");
		tap(main, R.id.zhanghuxinxi);
		AccountInfoActivity info = open(next(main), AccountInfoActivity.class);
		tap(info, R.id.rl_bingphone);
		BindPhoneActivity bind = open(next(info), BindPhoneActivity.class);
		String phone = TestSupport.newPhone();
		type(bind, R.id.rgusernaem, phone);
		tap(bind, R.id.rghuoquyzm);
		waitToast("验证码发送成功");
		// The countdown must run its minute on the simulated clock here too.
		countsDown(bind, R.id.rghuoquyzm);
		type(bind, R.id.rgyanzhengma, TestSupport.smsCode(phone));
		tap(bind, R.id.btn_bindphone);
		// After binding, the app starts MainActivity and closes the bind screen; the phone is then
		// saved both locally and on the backend user for the WeChat token.
		assertEquals(MainActivity.class.getName(), next(bind).getComponent().getClassName());
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(bind.isFinishing());
		assertEquals(phone, config("mobile"));
		assertEquals(phone, user(token).getMobile());
	}

	@Test
	public void myTabShowsBalanceAndPointsAndLinks() throws Exception {
		String phone = signIn();
		MainActivity main = myTab(phone);
		// Once the balance text shows, its reply has arrived, so the points fields are read at
		// once.
		waitText(main, R.id.yue, "余额：￥0.00");
		assertEquals("0", text(main, R.id.fufenzhi));
		assertEquals("0", text(main, R.id.jingyanzhi));
		tap(main, R.id.chong);
		assertEquals(ZXCZActivity.class.getName(), next(main).getComponent().getClassName());
		tap(main, R.id.ivjilu);
		Intent records = next(main);
		assertEquals(FengQiangJiLuActivity.class.getName(), records.getComponent().getClassName());
		// The records and profile links must carry the signed-in uid from the preferences.
		assertEquals(config("uid"), records.getStringExtra("uid"));
		tap(main, R.id.ivtouxiang);
		Intent own = next(main);
		assertEquals(GeRenZhongXinActivity.class.getName(), own.getComponent().getClassName());
		assertEquals(config("uid"), own.getStringExtra("uid"));
	}

	@Test
	public void accountInfoShowsTheAccountAndLinks() throws Exception {
		String phone = signIn();
		MainActivity main = myTab(phone);
		tap(main, R.id.zhanghuxinxi);
		AccountInfoActivity info = open(next(main), AccountInfoActivity.class);
		waitText(info, R.id.yue, "余额：￥0.00");
		assertEquals(phone, text(info, R.id.name));
		assertEquals("0", text(info, R.id.fufenzhi));
		tap(info, R.id.rl_zhanghumingxi);
		assertEquals(ZhangHuMingXiActivity.class.getName(), next(info).getComponent().getClassName());
		tap(info, R.id.rl_bingphone);
		// An account that already has a phone gets a toast and no new screen.
		assertEquals("你已绑定过手机", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void logOutFromTheMyTab() throws Exception {
		String phone = signIn();
		String token = config("token");
		// The tab asks for the user and for the balance at once; the test waits for both, so that no
		// balance reply comes in after the log-out.
		final int[] balances = {0};
		// Counts finished balance requests; Volley calls this listener when a request finishes,
		// whether it succeeded or failed.
		RequestQueue.RequestFinishedListener<Object> counter = new RequestQueue.RequestFinishedListener<Object>() {
			public void onRequestFinished(Request<Object> request) {
				if (request.getUrl().equals(Urls.userSumData)) {
					balances[0]++;
				}
			}
		};
		// IRequest.queue is private, so the test reaches it by reflection; invoking it also builds
		// the queue if no request has built it yet.
		Method queue = IRequest.class.getDeclaredMethod("queue");
		queue.setAccessible(true);
		((RequestQueue) queue.invoke(null)).addRequestFinishedListener(counter);
		MainActivity main = myTab(phone);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return balances[0] > 0;
			}
		});
		((RequestQueue) queue.invoke(null)).removeRequestFinishedListener(counter);
		tap(main, R.id.tuichu);
		// Log-out asks for confirmation in a dialog, and ok confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitToast("退出成功");
		assertEquals("请先登录", text(main, R.id.name));
		// The signed-out balance text has a space after the currency sign, unlike the signed-in
		// text checked in the other tests.
		assertEquals("余额：￥ 0.00", text(main, R.id.yue));
		assertEquals("", config("token"));
		// The old token must be dead on the backend, so user returns null.
		assertNull(user(token));
	}

	@Test
	public void editProfileNickname() throws Exception {
		String phone = signIn();
		LanMao_MainActivity lanmao = Robolectric.buildActivity(LanMao_MainActivity.class).setup().get();
		// LanMao_MainActivity's main_radio04 tab shows the user and the edit link.
		tap(lanmao, R.id.main_radio04);
		waitText(lanmao, R.id.tv_clicksignin, phone);
		tap(lanmao, R.id.iv_edit);
		PersonChangedActivity person = open(next(lanmao), PersonChangedActivity.class);
		waitText(person, R.id.tv_nicheng, phone);
		tap(person, R.id.changednicheng);
		Intent ask = next(person);
		NichengChangedActivity nick = open(ask, NichengChangedActivity.class);
		type(nick, R.id.et_nicheng, "小明");
		tap(nick, R.id.savebutton);
		assertTrue(nick.isFinishing());
		// Robolectric does not pass results between activities built separately, so the nickname
		// screen's result is handed back by hand.
		shadowOf(person).receiveResult(ask, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		assertEquals("小明", text(person, R.id.tv_nicheng));
		tap(person, R.id.changedsex);
		// Picking tv_man in the sex dialog sets the text to 男 at once, with no wait.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_man).performClick();
		assertEquals("男", text(person, R.id.tv_sex));
	}

	@Test
	public void editProfilePictureFromTheCameraAndFromDownloads() throws Exception {
		// No sign-in here: only the picture pick and crop flow on this screen is checked.
		PersonChangedActivity person = Robolectric.buildActivity(PersonChangedActivity.class).setup().get();
		tap(person, R.id.changedtouxiang);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
		// The camera's result comes back with no data, and the screen must then start a crop
		// intent.
		shadowOf(person).receiveResult(next(person), Activity.RESULT_OK, null);
		Intent crop = next(person);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(person).receiveResult(crop, Activity.RESULT_OK, null);

		// Registering a resolver entry makes the package manager report the downloads documents
		// provider; the "raw:" prefix puts a plain file path inside the document URI.
		ResolveInfo downloads = new ResolveInfo();
		downloads.providerInfo = new ProviderInfo();
		downloads.providerInfo.authority = "com.android.providers.downloads.documents";
		shadowOf(person.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
		tap(person, R.id.changedtouxiang);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
		// The path is relative to the test's working directory.
		String picture = new File("stubs/backend/u.png").getAbsolutePath();
		shadowOf(person).receiveResult(next(person), Activity.RESULT_OK,
				new Intent().setData(DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "raw:" + picture)));
		assertTrue(ShadowToast.showedToast("success to get image"));
	}

	// ---- the rules the jobs rest on

	@Test
	public void signInWrongPasswordStaysAndOtherTabsAndMyFragmentGetTheLogin() throws Exception {
		String phone = signedOutUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tapping main_radio03 while signed out starts the sign-in screen; after sign-in the app
		// reopens MainActivity with the cart fragment in main_container.
		tap(main, R.id.main_radio03);
		SigninActivity signin = open(next(main), SigninActivity.class);
		type(signin, R.id.usernaem, phone);
		type(signin, R.id.password, "wrong1");
		tap(signin, R.id.singin);
		// A wrong password leaves the screen open and starts nothing.
		waitToast("用户名或密码输入错误");
		assertFalse(signin.isFinishing());
		assertNull(shadowOf(signin).getNextStartedActivity());
		signInThrough(signin, phone, "secret1");
		final MainActivity cart = open(next(signin), MainActivity.class);
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return cart.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ShoppingCarFragment;
			}
		});

		// Signed out on the My tab, a link signs in for the result and the tab goes on with the login.
		tap(cart, R.id.main_radio05);
		waitText(cart, R.id.name, phone);
		tap(cart, R.id.tuichu);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitToast("退出成功");
		// A second log-out while already signed out only shows a toast.
		tap(cart, R.id.tuichu);
		assertEquals("你已退出", ShadowToast.getTextOfLatestToast());
		tap(cart, R.id.chong);
		Intent ask = next(cart);
		SigninActivity again = open(ask, SigninActivity.class);
		signInThrough(again, phone, "secret1");
		// Signing in for a result starts no screen; once the result is handed back, the tab shows
		// the phone and the charge link opens ZXCZActivity.
		assertNull(shadowOf(again).getNextStartedActivity());
		shadowOf(cart).receiveResult(ask, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
		assertEquals(phone, text(cart, R.id.name));
		tap(cart, R.id.chong);
		assertEquals(ZXCZActivity.class.getName(), next(cart).getComponent().getClassName());
	}

	@Test
	public void registerRefusesBadInputWrongSmsCodeAndATakenPhone() throws Exception {
		String taken = signIn();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// A seven-digit number is refused before any request, so the toast is checked at once,
		// without a wait.
		type(reg, R.id.rgusernaem, "1380000");
		tap(reg, R.id.rghuoquyzm);
		assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
		String phone = TestSupport.newPhone();
		type(reg, R.id.rgusernaem, phone);
		type(reg, R.id.rgpassword, "secret1");
		type(reg, R.id.rgpasswordto, "secret2");
		tap(reg, R.id.rghuoquyzm);
		assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
		// Registering with fields still incomplete is refused.
		tap(reg, R.id.rgregister);
		assertEquals("注册失败，请填写完整内容", ShadowToast.getTextOfLatestToast());

		type(reg, R.id.rgpasswordto, "secret1");
		tap(reg, R.id.rghuoquyzm);
		smsSent(reg, R.id.rghuoquyzm);
		String code = TestSupport.smsCode(phone);
		// Picks a code that cannot equal the real one.
		type(reg, R.id.rgyanzhengma, code.equals("000000") ? "000001" : "000000");
		tap(reg, R.id.rgregister);
		waitToast("注册失败");
		assertFalse(reg.isFinishing());
		type(reg, R.id.rgyanzhengma, code);
		tap(reg, R.id.rgregister);
		waitToast("注册成功");

		RegisterActivity twice = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(twice, R.id.rgusernaem, taken);
		type(twice, R.id.rgpassword, "secret1");
		type(twice, R.id.rgpasswordto, "secret1");
		tap(twice, R.id.rghuoquyzm);
		waitToast("该手机号已经被注册过了");
		// For a taken phone the code button stays enabled, because no countdown starts.
		assertTrue(twice.findViewById(R.id.rghuoquyzm).isEnabled());
	}

	@Test
	public void forgotPasswordRefusesNoPhoneAStrangerAndAWrongCode() throws Exception {
		String phone = signedOutUser();
		ForgetPswActivity forget = Robolectric.buildActivity(ForgetPswActivity.class).setup().get();
		tap(forget, R.id.tv_code);
		// An empty phone field is refused before any request.
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.et_mobile, TestSupport.newPhone());
		tap(forget, R.id.tv_code);
		waitToast("该手机号未注册");
		type(forget, R.id.et_mobile, phone);
		tap(forget, R.id.tv_code);
		smsSent(forget, R.id.tv_code);
		String code = TestSupport.smsCode(phone);
		type(forget, R.id.et_code, code.equals("000000") ? "000001" : "000000");
		type(forget, R.id.et_password, "newpass1");
		tap(forget, R.id.tv_submit);
		waitToast("验证码错误");
		assertNull(shadowOf(forget).getNextStartedActivity());
		// The refused reset leaves the old password working.
		signInThrough(Robolectric.buildActivity(SigninActivity.class).setup().get(), phone, "secret1");
	}

	@Test
	public void changePasswordRefusesShortMismatchedAndAWrongOldPassword() throws Exception {
		String phone = signIn();
		ModifyPassWordActivity modify = Robolectric.buildActivity(ModifyPassWordActivity.class).setup().get();
		type(modify, R.id.jiumima, "secret1");
		type(modify, R.id.xinmima, "short");
		tap(modify, R.id.tijiao);
		// A five-character new password falls below the six to twenty range.
		assertEquals("密码为6-20位的字符组成", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.xinmima, "newpass1");
		type(modify, R.id.xinmima2, "newpass2");
		tap(modify, R.id.tijiao);
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.jiumima, "wrong1");
		type(modify, R.id.xinmima2, "newpass1");
		tap(modify, R.id.tijiao);
		waitToast("修改失败");
		assertNull(shadowOf(modify).getNextStartedActivity());
		// None of the refusals changed the password.
		signInThrough(Robolectric.buildActivity(SigninActivity.class).setup().get(), phone, "secret1");
	}

	@Test
	public void bindPhoneRefusesATakenPhoneAndAWrongCode() throws Exception {
		String taken = signIn();
		String token = weChatSignIn("微信");
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		type(bind, R.id.rgusernaem, taken);
		tap(bind, R.id.rghuoquyzm);
		// A phone already registered cannot get a bind code; a fresh screen then holds the next
		// case.
		waitToast("验证码发送失败");
		bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		String phone = TestSupport.newPhone();
		type(bind, R.id.rgusernaem, phone);
		tap(bind, R.id.rghuoquyzm);
		waitToast("验证码发送成功");
		String code = TestSupport.smsCode(phone);
		type(bind, R.id.rgyanzhengma, code.equals("000000") ? "000001" : "000000");
		tap(bind, R.id.btn_bindphone);
		waitToast("验证码验证失败 ");
		assertFalse(bind.isFinishing());
		// A failed bind leaves the phone empty both locally and on the backend.
		assertEquals("", config("mobile"));
		assertEquals("", user(token).getMobile());
	}
}
