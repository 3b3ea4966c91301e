package com.garrofen.yyqg;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrofen.yyqg.bean.UserSingin;
import com.garrofen.yyqg.constant.Urls;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.service.BaseCallBackObject;
import com.garrofen.yyqg.service.RegisterService;
import com.garrofen.yyqg.service.SinginService;
import com.garrofen.yyqg.utils.MD5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** What the tests share: waiting for the backend's replies, and reading the SMS codes it "sent". */
public final class TestSupport {
	public interface Condition {
		boolean holds();
	}

	/** Runs the main looper, where replies are delivered, until the condition holds. */
	public static void waitFor(Condition condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.holds()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the backend");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the image loader has put a picture in the view. */
	public static void waitForPicture(final ImageView view) {
		waitFor(new Condition() {
			public boolean holds() {
				return view.getDrawable() != null;
			}
		});
	}

	/** The last SMS code the backend stand-in sent to this number. */
	public static String smsCode(String mobile) throws Exception {
		InputStream in = new URL(Urls.HOST + "/stub/sms?mobile=" + mobile).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[256];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8").trim();
	}

	/** The texts a user sees on the activity's screen, in view order. */
	public static List<String> screenTexts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Swipes the guide to its last page and taps it, as a user does; returns the screen it opens. */
	public static Intent tapLastGuidePage(ViewPager pages) {
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < pages.getChildCount(); i++) {
			if (pages.getChildAt(i).hasOnClickListeners()) {
				pages.getChildAt(i).performClick();
			}
		}
		return Shadows.shadowOf((Activity) pages.getContext()).getNextStartedActivity();
	}

	private static final String[] reply = new String[1];

	private static BaseCallBackObject<String> keep() {
		reply[0] = null;
		return new BaseCallBackObject<String>() {
			public void onSuccess(String t) {
				reply[0] = t;
			}

			public void onFailed(int errorType, String showMessage, String detailMessage) {
			}
		};
	}

	private static final Condition replied = new Condition() {
		public boolean holds() {
			return reply[0] != null;
		}
	};

	/** A fresh phone number, so tests sharing one backend don't meet. */
	public static String newPhone() {
		return "137" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
	}

	/**
	 * Registers a new user (password "secret1") with the SMS code and signs in, through the app's
	 * RegisterService and SinginService, so the login stands in "config" as after a real sign-in.
	 * Returns the phone number.
	 */
	public static String signIn() throws Exception {
		backend.Backend.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String phone = newPhone();
		RegisterService register = new RegisterService(activity);
		register.getUserReister(Urls.register, phone, MD5Util.getStringMD5("secret1"), keep());
		waitFor(replied);
		register.getUserReister1(Urls.rgrenzheng, phone, smsCode(phone), keep());
		waitFor(replied);
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", phone);
		map.put("password", MD5Util.getStringMD5("secret1"));
		reply[0] = null;
		new SinginService(activity).getUserLognin(Urls.login, map, new BaseCallBackObject<UserSingin>() {
			public void onSuccess(UserSingin t) {
				reply[0] = t.getToken();
			}

			public void onFailed(int errorType, String showMessage, String detailMessage) {
			}
		});
		waitFor(replied);
		return phone;
	}

	/** A form post to the backend at HOST/path, as a second client sends it or to check what it holds; its whole reply. */
	public static JSONObject post(String path, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(Urls.HOST + "/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		in.close();
		return new JSONObject(b.toString("UTF-8"));
	}

	/**
	 * Makes the backend answer 500 to every request for this address (a Urls constant) until the
	 * returned switch is closed: a server or network failure, as the app meets it.
	 */
	public static Closeable failing(String url) throws Exception {
		final HttpServer server = server();
		final String path = URI.create(url).getPath();
		server.createContext(path, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(500, -1);
				exchange.close();
			}
		});
		return new Closeable() {
			public void close() {
				server.removeContext(path);
			}
		};
	}

	/**
	 * The class of this name in the backend package, loaded by the class loader whose Backend
	 * answers: each Robolectric sandbox loads its own copy, and only the first to start holds the
	 * server.
	 */
	public static Class<?> backendClass(String name) throws Exception {
		backend.Backend.start();
		List<ClassLoader> loaders = new ArrayList<ClassLoader>();
		loaders.add(TestSupport.class.getClassLoader());
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			loaders.add(t.getContextClassLoader());
		}
		for (ClassLoader loader : loaders) {
			try {
				Field server = Class.forName("backend.Backend", true, loader).getDeclaredField("server");
				server.setAccessible(true);
				if (server.get(null) != null) {
					return Class.forName("backend." + name, true, loader);
				}
			} catch (ClassNotFoundException e) {
				// a loader that does not see the backend
			}
		}
		throw new AssertionError("the backend that answers runs outside this JVM");
	}

	/** The backend's HTTP server. */
	public static HttpServer server() throws Exception {
		Field server = backendClass("Backend").getDeclaredField("server");
		server.setAccessible(true);
		return (HttpServer) server.get(null);
	}

	/** Test-only stand-in for a paid recharge: adds to the user's balance in the backend that answers. */
	public static void pay(String phone, double yuan) throws Exception {
		Method byMobile = backendClass("Store").getDeclaredMethod("byMobile", String.class);
		byMobile.setAccessible(true);
		Object user = byMobile.invoke(null, phone);
		Field money = user.getClass().getDeclaredField("money");
		money.setAccessible(true);
		money.setDouble(user, money.getDouble(user) + yuan);
	}

	/** Asks the list for its next page while the backend fails that address; returns when the list has stopped loading. */
	public static void loadMoreFails(final XRecyclerView list, String url) throws Exception {
		final Field loading = XRecyclerView.class.getDeclaredField("loadingData");
		loading.setAccessible(true);
		Closeable down = failing(url);
		try {
			list.setLoading(true);
			if (!loading.getBoolean(list)) {
				throw new AssertionError("the list did not start loading");
			}
			waitFor(new Condition() {
				public boolean holds() {
					try {
						return !loading.getBoolean(list);
					} catch (IllegalAccessException e) {
						throw new AssertionError(e);
					}
				}
			});
		} finally {
			down.close();
		}
	}

	/**
	 * Tops the signed-in user up with a prepaid card, then buys n shares, one order each, of the
	 * running period of the goods with this sid; returns the period's id.
	 */
	public static String buyShares(String card, String password, String sid, int n) throws Exception {
		String token = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("token", "");
		if (!"0".equals(post("prepaidCard", "token", token, "czknum", card, "password", password).getString("code"))) {
			throw new AssertionError("card " + card + " refused");
		}
		String id = null;
		JSONArray goods = post("goodsInfoUrl", "pages", "1", "number", "100").getJSONObject("data").getJSONArray("data_list");
		for (int i = 0; i < goods.length(); i++) {
			if (goods.getJSONObject(i).getString("sid").equals(sid)) {
				id = goods.getJSONObject(i).getString("id");
			}
		}
		for (int i = 0; i < n; i++) {
			if (!"0".equals(post("create_order", "token", token, "goods", "[{\"id\":\"" + id + "\",\"count\":\"1\"}]",
					"fufen", "0", "money", "1", "pay_money", "0", "pay_type", "").getString("code"))) {
				throw new AssertionError("order refused");
			}
		}
		return id;
	}
}
