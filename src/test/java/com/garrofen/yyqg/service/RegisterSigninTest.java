/*
 * Registers a fresh number through RegisterService, confirms it with the SMS code read back from
 * the backend, then signs in through SinginService, first with a wrong password and then with the
 * right one. Each success callback writes into its own slot of got, and onFailed does nothing. A
 * failed step therefore shows only as a waitFor timeout or as a toast. A successful sign-in leaves
 * the token and the mobile number in the "config" preferences.
 */
package com.garrofen.yyqg.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.SharedPreferences;

import com.garrofen.yyqg.TestSupport;
import com.garrofen.yyqg.bean.UserSingin;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-up with the SMS code, then account sign-in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSigninTest {
	/**
	 * Slot 0 holds the register reply, slot 1 the confirmation reply and slot 2 the token; each
	 * stays null until its onSuccess runs.
	 */
	private final String[] got = new String[3];

	private BaseCallBackObject<String> into(final int i) {
		return new BaseCallBackObject<String>() {
			public void onSuccess(String t) {
				got[i] = t;
			}

			public void onFailed(int errorType, String showMessage, String detailMessage) {
			}
		};
	}

	private void signIn(Activity activity, String phone, String password) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", phone);
		// Hashed with the same MD5 call that registration used, so the stored password matches.
		map.put("password", MD5Util.getStringMD5(password));
		new SinginService(activity).getUserLognin(Urls.login, map, new BaseCallBackObject<UserSingin>() {
			public void onSuccess(UserSingin t) {
				got[2] = t.getToken();
			}

			public void onFailed(int errorType, String showMessage, String detailMessage) {
			}
		});
	}

	@Test
	public void registerWithSmsCodeThenSignIn() throws Exception {
		backend.Backend.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// nanoTime % 100000000 + 100000000 lies between 100000000 and 199999999. Dropping the
		// leading 1 leaves 8 digits, so ...12345678 becomes "13912345678".
		final String phone = "139" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
		RegisterService register = new RegisterService(activity);

		register.getUserReister(Urls.register, phone, MD5Util.getStringMD5("secret1"), into(0));
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return got[0] != null;
			}
		});
		assertEquals("Y", got[0]);
		// smsCode reads the last code the backend recorded for this number, so this call must come
		// after the register reply.
		register.getUserReister1(Urls.rgrenzheng, phone, TestSupport.smsCode(phone), into(1));
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return got[1] != null;
			}
		});
		assertEquals("Y", got[1]);

		// With a wrong password onSuccess never runs, so the test waits for the toast instead.
		signIn(activity, phone, "wrong");
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("用户名或密码输入错误", ShadowToast.getTextOfLatestToast());
		// Still null: the failed sign-in produced no token.
		assertNull(got[2]);

		signIn(activity, phone, "secret1");
		TestSupport.waitFor(new TestSupport.Condition() {
			public boolean holds() {
				return got[2] != null;
			}
		});
		// The token and mobile number read here were saved by SinginService itself.
		SharedPreferences config = activity.getSharedPreferences("config", Activity.MODE_PRIVATE);
		assertEquals(got[2], config.getString("token", null));
		assertEquals(phone, config.getString("mobile", null));
		assertFalse(got[2].isEmpty());
	}
}
