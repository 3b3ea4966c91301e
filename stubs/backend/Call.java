// Stands in for the callback-call provider: accounts by phone number with a call balance, call
// cards and data cards (/interface/<action>/<key>/<value>/... and /liuliang/api.aspx), signed with
// MD5 of the comma-joined values and the app id 2.
package backend;

import static backend.Backend.m;
import static backend.Store.*;

import backend.Backend.Req;
import java.util.HashMap;
import java.util.Map;

class Call {
	static class Account {
		double balance, point;
		long expires;
		int dataMb;
	}

	static final Map<String, Account> accounts = new HashMap<>();

	static Object handle(Req r) {
		if (r.path.equals("/liuliang/api.aspx")) return data(r);
		String[] s = r.path.substring(11).split("/");
		Map<String, String> a = new HashMap<>();
		for (int i = 1; i + 1 < s.length; i += 2) a.put(s[i], s[i + 1]);
		String act = s[0], appid = a.getOrDefault("appid", ""), sign = a.getOrDefault("sign", "");
		if (act.equals("quicklogin")) {
			String user = a.getOrDefault("username", "");
			if (!sign.equalsIgnoreCase(md5(user + "," + appid + "," + a.get("appkey"))) || user.isEmpty()) return err("1", "签名错误");
			accounts.putIfAbsent(user, new Account());
			return err("0", "");
		}
		if (act.equals("getuserinfo")) {
			String user = a.getOrDefault("acctname", "");
			Account c = accounts.get(user);
			if (!sign.equalsIgnoreCase(md5(user + "," + appid))) return err("1", "签名错误");
			if (c == null) return err("2", "账号不存在");
			boolean vip = c.expires > System.currentTimeMillis();
			return m("errcode", "0", "errmsg", "", "balance", yuan(c.balance), "point", "" + (int) c.point, "isvip", vip ? "1" : "0",
					"expireddate", vip ? fmt("yyyy-MM-dd", c.expires) : "");
		}
		if (act.equals("call")) {
			String caller = a.getOrDefault("caller", ""), called = a.getOrDefault("called", "");
			Account c = accounts.get(caller);
			if (!sign.equalsIgnoreCase(md5(caller + "," + called + "," + appid))) return err("1", "签名错误");
			if (c == null) return err("2", "账号不存在");
			if (c.balance <= 0 || !called.matches("\\+?\\d{3,20}")) return err("3", c.balance <= 0 ? "余额不足" : "号码无效");
			// Placing a call here only prints a line and leaves the balance unchanged, where a
			// callback-call provider would actually ring both numbers and charge the account.
			System.out.println("call back " + caller + " -> " + called);
			return err("0", "");
		}
		if (act.equals("cardpayment")) {
			String user = a.getOrDefault("acctname", ""), no = a.getOrDefault("cardname", ""), pass = a.getOrDefault("cardpass", "");
			if (!sign.equalsIgnoreCase(md5(user + "," + no + "," + pass + "," + appid))) return err("1", "签名错误");
			Card k = callCards.get(no);
			if (k == null || k.used || !k.pass.equals(pass)) return err("2", "卡号或密码错误");
			Account c = accounts.computeIfAbsent(user, x -> new Account());
			k.used = true;
			c.balance += k.value;
			c.point += k.value;
			c.expires = Math.max(c.expires, System.currentTimeMillis()) + k.days * 86400000L;
			return err("0", "");
		}
		return err("1", "未知接口");
	}

	static Map<String, Object> err(String code, String msg) {
		return m("errcode", code, "errmsg", msg);
	}

	/** Data-plan top-up with a data card; codes as the app lists them, "000" for done. */
	static Object data(Req r) {
		String code;
		Card k = dataCards.get(r.s("account"));
		if (!r.s("v").equals("1.0")) code = "010";
		else if (!r.s("action").equals("charge") || r.s("account").isEmpty() || r.s("password").isEmpty()) code = "001";
		else if (!r.s("Mobile").matches("1\\d{10}")) code = "002";
		else if (k == null || !k.pass.equals(r.s("password"))) code = "007";
		else if (k.used) code = "008";
		else if (r.i("Package", 0) != (int) k.value) code = "009";
		else {
			k.used = true;
			accounts.computeIfAbsent(r.s("Mobile"), x -> new Account()).dataMb += (int) k.value;
			code = "000";
		}
		return m("Code", code);
	}
}
