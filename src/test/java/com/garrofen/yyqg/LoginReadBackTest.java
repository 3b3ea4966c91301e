/*
 * Checks under Robolectric that saving a login through SinginService shows up in every place it is
 * read back: the "config" preferences' token, AppHolder's stored login and user, and
 * SHApplication.singin. One test saves two account logins in a row and expects the second to
 * replace the first in each place. The other seeds AppHolder with a WeChat-style login that
 * carries a login time, and expects a later save to leave that time untouched.
 */
package com.garrofen.yyqg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.garrofen.yyqg.bean.UserIf;
import com.garrofen.yyqg.bean.UserSingin;
import com.garrofen.yyqg.service.SinginService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The login SinginService keeps is the one AppHolder, SHApplication.singin and the screens read back. */
@RunWith(RobolectricTestRunner.class)
public class LoginReadBackTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private void assertLogin(String token, String uid, String mobile) {
		// Drains queued main-looper work first, so anything the save posted has run before the
		// values are read.
		ShadowLooper.idleMainLooper();
		assertEquals(token, app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", ""));
		assertEquals(token, AppHolder.userSingin().getToken());
		assertEquals(uid, AppHolder.userSingin().getUser_info().getUid());
		assertEquals(uid, AppHolder.getUserInfo().getUid());
		assertEquals(mobile, AppHolder.getUserInfo().getMobile());
		assertEquals(token, SHApplication.singin.getToken());
		assertEquals(uid, SHApplication.singin.getUser_info().getUid());
	}

	@Test
	public void accountLoginThenAnotherIsReadBack() {
		assertTrue(app instanceof SHApplication);
		// Expects no token before the first save, so the test needs a fresh application state.
		assertEquals(null, AppHolder.userSingin().getToken());
		SinginService service = new SinginService(app);
		service.saveAutoLoginData("a1", "甲", "13900000001", "http://127.0.0.1/a.png", "11");
		assertLogin("a1", "11", "13900000001");
		service.saveAutoLoginData("b2", "乙", "13900000002", "http://127.0.0.1/b.png", "12");
		assertLogin("b2", "12", "13900000002");
	}

	@Test
	public void wechatLoginKeepsLoginTimeReadable() {
		UserSingin wx = new UserSingin();
		wx.setToken("w1");
		wx.setLogin_time(1490000000);
		UserIf user = new UserIf();
		user.setUid("21");
		user.setMobile("13900000003");
		user.setLogin_time("2017-03-20 12:00:00");
		wx.setUser_info(user);
		AppHolder.setUserSingin(wx);
		AppHolder.setUserInfo(user);
		new SinginService(app).saveAutoLoginData("w1", "丙", "13900000003", "", "21");
		assertLogin("w1", "21", "13900000003");
		new SinginService(app).saveAutoLoginData("w2", "丙", "13900000003", "", "21");
		// The second save changes the token to w2, but the earlier login time 1490000000 must
		// still be there.
		assertEquals(1490000000, AppHolder.userSingin().getLogin_time());
	}
}
