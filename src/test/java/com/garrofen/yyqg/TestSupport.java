package com.garrofen.yyqg;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.robolectric.shadows.ShadowLooper;

import com.garrofen.yyqg.constant.Urls;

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
}
