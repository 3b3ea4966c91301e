// Stands in for the app's backend: one public method per endpoint, named as its path ("/" + the
// constant.Urls name), answering in the shapes the app's services read.
package backend;

import static backend.Backend.m;
import static backend.Store.*;

import backend.Backend.Raw;
import backend.Backend.Req;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class Api {
	static Map<String, Object> ok(Object data) {
		return m("code", "0", "msg", "ok", "data", data);
	}

	static Map<String, Object> ok() {
		return m("code", "0", "msg", "ok");
	}

	static Map<String, Object> err(String code, String msg) {
		return m("code", code, "msg", msg);
	}

	/** Paging by "pages"/"number" (1-based), as GoodsInfoPage and its siblings read it. */
	static Map<String, Object> page(List<?> all, int pages, int number) {
		number = Math.max(number, 1);
		int from = Math.min(all.size(), (Math.max(pages, 1) - 1) * number);
		return m("pages", "" + Math.max(pages, 1), "number", "" + number, "page_count", "" + Math.max(1, (all.size() + number - 1) / number),
				"record_num", "" + all.size(), "data_list", all.subList(from, Math.min(all.size(), from + number)));
	}

	/** Paging by "page" with ten a page, as TiXianJiLu, Share, Lottery and the like read it. */
	static Map<String, Object> page2(List<?> all, Req r) {
		Map<String, Object> p = page(all, r.i("page", 1), 10);
		return m("total_number", "" + all.size(), "total_page", p.get("page_count"), "data_list", p.get("data_list"));
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- accounts

	public static Object register(Req r) {
		String mobile = r.s("username"), pwd = r.s("password");
		if (!mobile.matches("1\\d{10}") || pwd.isEmpty()) return err("2", "手机号或密码无效");
		if (byMobile(mobile) != null) return err("3", "该手机号已被注册");
		pending.put(mobile, new String[] { pwd, r.s("yaoqing") });
		Backend.sms(mobile);
		return ok(m("reg_state", "Y"));
	}

	public static Object rgrenzheng(Req r) {
		String mobile = r.s("username");
		if (byMobile(mobile) != null) return ok(m("cap_state", "N"));
		String[] p = pending.get(mobile);
		if (p == null || !Backend.smsOk(mobile, r.s("captcha"))) return err("3", "验证码错误");
		pending.remove(mobile);
		User u = newUser();
		u.mobile = mobile;
		u.pwd = p[0];
		for (User i : users) if (i != u && i.invite.equalsIgnoreCase(p[1])) u.inviter = i;
		return ok(m("cap_state", "Y"));
	}

	public static Object set_reset_code(Req r) {
		if (byMobile(r.s("mobile")) == null) return m("code", "1", "msg", "unknown", "data", "该手机号未注册");
		Backend.sms(r.s("mobile"));
		return ok("验证码已发送");
	}

	public static Object reset_password(Req r) {
		User u = byMobile(r.s("mobile"));
		if (u == null || r.s("newpwd").isEmpty()) return m("code", "1", "msg", "bad", "data", "手机号或密码无效");
		if (!Backend.smsOk(u.mobile, r.s("code"))) return m("code", "2", "msg", "bad", "data", "验证码错误");
		u.pwd = r.s("newpwd");
		u.token = null;
		return ok("密码已重置");
	}

	public static Object login(Req r) {
		String name = r.p.containsKey("username") ? r.s("username") : r.s("mobile");
		if (name.isEmpty() || r.s("password").isEmpty()) return err("1", "请输入手机号和密码");
		User u = byMobile(name);
		if (u == null || !u.pwd.equalsIgnoreCase(r.s("password"))) return err("3", "用户名或密码错误");
		return session(u);
	}

	public static Object wxLogin(Req r) {
		String open = r.s("open_id");
		if (open.isEmpty()) return err("1", "open_id为空");
		User u = null;
		for (User i : users) if (open.equals(i.openId)) u = i;
		if (u == null) {
			u = newUser();
			u.openId = open;
			u.name = r.s("nickname");
			if (!r.s("headimgurl").isEmpty()) u.img = r.s("headimgurl");
		}
		return session(u);
	}

	static Object session(User u) {
		u.token = token();
		u.login = System.currentTimeMillis();
		return ok(m("token", u.token, "login_time", (int) (u.login / 1000), "user_info", m("uid", "" + u.uid, "username", u.name,
				"mobile", u.mobile, "img", img(u.img), "money", yuan(u.money), "score", "" + u.score, "jingyan", "" + u.exp,
				"yaoqing", u.inviter == null ? "" : "" + u.inviter.uid, "time", sec(u.reg), "login_time", sec(u.login), "open_id", u.openId)));
	}

	public static Object get_user(Req r) {
		User u = byToken(r.s("token"));
		if (u == null) return err("1", "token失效");
		return ok(m("uid", "" + u.uid, "username", u.name, "mobile", u.mobile, "img", img(u.img), "score", "" + u.score,
				"jingyan", "" + u.exp, "money", yuan(u.money)));
	}

	public static Object get_other_user(Req r) {
		User u = byUid(r.s("uid"));
		if (u == null) return err("1", "没有这个用户");
		// the screen appends ".jpg" to img
		return ok(m("uid", "" + u.uid, "username", name(u), "img", img(u.img).replaceAll("\\.(jpg|png)$", ""),
				"score", "" + u.score, "jingyan", "" + u.exp));
	}

	public static Object userSumData(Req r) {
		User u = byToken(r.s("token"));
		if (u == null) return err("1", "token失效");
		int n = 0;
		for (Buy b : buys) if (b.u == u) n += b.codes.size();
		return ok(m("total_number", "" + n, "frozen_amount", yuan(u.commFrozen), "activity_comm", yuan(u.commActive),
				"money", yuan(u.money), "chongzhi", yuan(u.recharged), "xiaofei", yuan(u.spent), "yj_income", yuan(u.commIn),
				"yj_expend", yuan(u.commIn - u.commActive), "yj_balance", yuan(u.commActive), "score", "" + u.score, "jingyan", "" + u.exp));
	}

	public static Object modifyPassword(Req r) {
		User u = byToken(r.s("token"));
		if (u == null) return err("1", "token失效");
		if (!u.pwd.equalsIgnoreCase(r.s("old"))) return err("2", "原密码错误");
		if (r.s("new").isEmpty()) return err("3", "新密码不能为空");
		u.pwd = r.s("new");
		return ok();
	}

	public static Object userLogOut(Req r) {
		User u = byToken(r.s("token"));
		if (u != null) u.token = null;
		return ok(m("state", "Y"));
	}

	public static Object mobile_bind(Req r) {
		User u = byToken(r.s("token")), other = byMobile(r.s("mobile"));
		if (u == null) return err("1", "无效的token");
		if (r.s("mobile").isEmpty()) return err("2", "手机号码不能为空");
		if (other != null && other != u) return err("4", "该手机号已被使用");
		Backend.sms(r.s("mobile"));
		return ok();
	}

	public static Object mobile_bind_check(Req r) {
		User u = byToken(r.s("token")), other = byMobile(r.s("mobile"));
		if (r.s("code").isEmpty()) return err("1", "验证码不能为空");
		if (r.s("mobile").isEmpty()) return err("2", "手机号不能为空");
		if (u == null) return err("3", "无效的token");
		if (!Backend.smsOk(r.s("mobile"), r.s("code"))) return err("4", "验证码验证失败");
		if (other != null && other != u) return err("5", "该手机号已被使用");
		u.mobile = r.s("mobile");
		return ok();
	}

	public static Object get_version(Req r) {
		return ok(m("android", seed.get("version").asText()));
	}

	/** The user's invitation QR code: the register link with his code (the yaoqing it reads), drawn once and kept as an upload. */
	public static Object erweima(Req r) throws Exception {
		User u = byToken(r.s("token"));
		if (u == null) return err("2", "图片不存在");
		String name = "qr" + u.invite + ".png";
		if (!uploads.containsKey(name)) {
			BitMatrix q = new QRCodeWriter().encode(Backend.HOST + "/register?yaoqing=" + u.invite, BarcodeFormat.QR_CODE, 240, 240);
			BufferedImage i = new BufferedImage(q.getWidth(), q.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < q.getWidth(); x++) for (int y = 0; y < q.getHeight(); y++) i.setRGB(x, y, q.get(x, y) ? 0 : 0xFFFFFF);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(i, "png", png);
			uploads.put(name, png.toByteArray());
		}
		return ok(m("img_url", img(name)));
	}

	public static Object userGuide(Req r) {
		return ok(seed.get("guide"));
	}

	// ---- catalogue and draws

	public static Object advertisement(Req r) {
		List<Object> l = new ArrayList<>();
		for (JsonNode b : seed.get("banners")) l.add(m("img", img(b.get("img").asText())));
		return ok(l);
	}

	public static Object goodsClassify(Req r) {
		String parent = r.s("parentid").isEmpty() ? "0" : r.s("parentid");
		List<Object> l = new ArrayList<>();
		for (JsonNode c : seed.get("categories"))
			if (c.get("parentid").asText().equals(parent)) l.add(m("cateid", c.get("cateid").asText(), "name", c.get("name").asText()));
		return ok(l);
	}

	public static Object goodsInfoUrl(Req r) {
		List<Period> l = new ArrayList<>();
		for (Goods g : goods) if (r.s("types").isEmpty() || r.s("types").equals(g.cateid)) l.add(g.current());
		String o = r.s("options");
		if (o.equals("jjjx")) l.sort(Comparator.comparingInt(Period::left));
		else if (o.equals("zx")) Collections.reverse(l);
		else if (o.equals("jg")) l.sort(Comparator.comparingInt(p -> p.g.price));
		else l.sort(Comparator.comparingInt(p -> -p.sold));
		List<Object> items = new ArrayList<>();
		for (Period p : l)
			items.add(m("id", "" + p.id, "sid", p.g.sid, "cateid", p.g.cateid, "brandid", p.g.brandid, "title", p.g.title,
					"thumb", img(p.g.thumb), "money", yuan(p.g.price), "zongrenshu", "" + p.g.price, "canyurenshu", "" + p.sold,
					"shenyurenshu", "" + p.left()));
		return ok(page(items, r.i("pages", 1), r.i("number", 10)));
	}

	public static Object goodsDetail(Req r) {
		Period p = period(r.s("id"));
		if (p == null) return err("1", "商品不存在");
		int q = r.i("qishu", 0);
		if (q > 0 && q <= p.g.periods.size()) p = p.g.periods.get(q - 1);
		Goods g = p.g;
		int shaidan = 0, comments = 0;
		for (Post s : posts) if (s.p.g == g) { shaidan++; comments += s.comments.size(); }
		List<String> pics = new ArrayList<>();
		for (String s : g.pics) pics.add(img(s));
		List<Object> ps = new ArrayList<>();
		for (int i = g.periods.size() - 1; i >= 0; i--) ps.add(m("id", "" + g.periods.get(i).id, "qishu", "" + (i + 1)));
		// a running period shows the previous period's winner
		Period w = p.win != null ? p : p.qishu > 1 ? g.periods.get(p.qishu - 2) : null;
		Object winner = m();
		if (w != null) {
			Buy b = w.win;
			winner = m("uid", "" + b.u.uid, "username", name(b.u), "ip", "(" + b.ip + ")", "img", img(b.u.img),
					"gonumber", "" + count(b.u, w), "q_user_code", w.winCode, "star_time", ms(b.time), "end_time", ms(w.end));
		}
		return ok(m("detail", m("qishu", "" + p.qishu, "title", g.title, "money", yuan(g.price), "zongrenshu", "" + g.price,
				"canyurenshu", "" + p.sold, "shenyurenshu", "" + p.left(), "shaidan_total", "" + shaidan, "comment_total", "" + comments,
				"picarr", pics), "periods", ps, "winner", winner, "picture", Arrays.asList(g.detail)));
	}

	public static Object shoppingCart(Req r) {
		Period p = period(r.s("shopid"));
		if (p == null && goods(r.s("shopid")) == null) return err("1", "商品不存在");
		if (p != null && p.win != null) return err("3", "该期已揭晓");
		return ok();
	}

	public static Object goodsBuyRecords(Req r) {
		Period p = period(r.s("shopid"));
		if (p == null) return err("1", "商品不存在");
		List<Object> l = new ArrayList<>();
		for (Buy b : p.buys)
			l.add(0, m("uid", "" + b.u.uid, "username", name(b.u), "img", img(b.u.img), "gonumber", "" + b.codes.size(), "time", ms(b.time)));
		return ok(page(l, r.i("pages", 1), r.i("number", 10)));
	}

	static List<Period> drawn() {
		List<Period> l = new ArrayList<>();
		for (Period p : periods.values()) if (p.win != null) l.add(p);
		l.sort(Comparator.comparingLong(p -> -p.end));
		return l;
	}

	public static Object lottery(Req r) {
		List<Object> l = new ArrayList<>();
		for (Period p : drawn()) {
			User u = p.win.u;
			l.add(m("id", "" + p.id, "sid", p.g.sid, "qishu", "" + p.qishu, "thumb", img(p.g.thumb), "q_end_time", day(p.end),
					"goods_number", "" + count(u, p), "q_user_code", p.winCode, "q_uid", "" + u.uid,
					"q_user", m("username", name(u), "img", img(u.img))));
		}
		return ok(page2(l, r));
	}

	public static Object reckonResult(Req r) {
		Period p = period(r.s("shopid"));
		return p == null || p.reckon == null ? err("1", "尚未揭晓") : ok(p.reckon);
	}

	// ---- orders and money

	public static Object create_order(Req r) throws Exception {
		User u = byToken(r.s("token"));
		if (u == null) return err("1", "无效的token");
		Map<Period, Integer> lines = new LinkedHashMap<>();
		int total = 0;
		try {
			for (JsonNode n : Backend.JSON.readTree(r.s("goods"))) {
				Period p = period(n.path("id").asText());
				int c = n.path("count").asInt(); // bean.Goods(id, count)
				if (p == null || c <= 0) return err("2", "无效的商品数组");
				lines.merge(p, c, Integer::sum);
				total += c;
			}
		} catch (Exception e) {
			return err("2", "无效的商品数组");
		}
		if (lines.isEmpty()) return err("2", "无效的商品数组");
		for (Map.Entry<Period, Integer> l : lines.entrySet())
			if (l.getKey().win != null || l.getValue() > l.getKey().left()) return err("3", "商品已被疯抢光");
		String type = r.s("pay_type");
		if (type.equals("wx") || type.equals("alipay")) return ok(order(u, type, total, r.s("goods")));
		double fufen = num(r.s("fufen"));
		if (fufen > 0) {
			if (fufen < total * 1000 || u.score < total * 1000) return err("7", "福分不足");
			u.score -= total * 1000;
		} else {
			if (num(r.s("money")) < total || u.money < total) return err("7", "余额不足");
			u.money -= total;
			u.spent += total;
			u.score += total * 10;
			rec(money, u, "-1", total, "云购消费");
		}
		u.exp += total * 10;
		for (Map.Entry<Period, Integer> l : lines.entrySet()) {
			Period p = l.getKey();
			buy(u, p, l.getValue(), r.ip);
			if (u.inviter != null && fufen <= 0) {
				Rec c = rec(comms, u.inviter, "+", l.getValue() * rate, "购买" + p.g.title);
				c.from = u;
				c.base = l.getValue();
				u.inviter.commIn += c.money;
				u.inviter.commActive += c.money;
			}
		}
		return ok(m("code", "0", "need_pay", "0", "need_money", yuan(total), "pay_type", "", "pay_parms", "", "pay_secret", ""));
	}

	/** An order to be paid through WeChat or Alipay: kept unpaid, as nothing confirms such a payment here. */
	static Map<String, Object> order(User u, String type, double sum, String goods) {
		String id = "P" + System.currentTimeMillis() + Backend.RND.nextInt(1000);
		orders.put(id, new LinkedHashMap<>(Map.of("uid", "" + u.uid, "type", type, "money", yuan(sum), "goods", goods, "paid", "N")));
		Object parms = "";
		if (type.equals("wx")) {
			String nonce = token().substring(0, 16), ts = sec(System.currentTimeMillis());
			// The app id here is a fixed placeholder, the partner id is a fixed "stub", and the
			// sign is only MD5 of the order id, nonce and timestamp. WeChat Pay instead expects a
			// real merchant's app id and partner id, and a sign made from the sorted parameters
			// with the merchant key, so these parameters cannot open a real payment.
			parms = m("appid", "YOUR_WX_APP_ID", "partnerid", "stub", "prepayid", id, "noncestr", nonce, "timestamp", ts,
					"package", "Sign=WXPay", "sign", md5(id + nonce + ts).toUpperCase());
		}
		return m("code", "0", "need_pay", "1", "need_money", yuan(sum), "pay_type", type, "pay_parms", parms, "pay_secret", id);
	}

	public static Object pay_to_account(Req r) {
		User u = byToken(r.s("token"));
		if (u == null) return err("1", "无效的token");
		double sum = num(r.s("pay_money"));
		if (sum <= 0) return err("7", "创建订单失败");
		return ok(order(u, "wx", sum, ""));
	}

	static Object payResult(Req r) {
		Map<String, String> o = orders.get(r.s("query_string"));
		// Any order that exists is reported as unpaid, even after payment, because nothing here
		// ever sets "paid" to "Y". A real payment backend reports the order as paid once the
		// payment is confirmed.
		return o == null ? err("2", "订单不存在") : err("1", "订单未支付");
	}

	public static Object alipay_result(Req r) {
		return payResult(r);
	}

	public static Object wx_result(Req r) {
		return payResult(r);
	}

	public static Object wxpay_result(Req r) {
		return payResult(r);
	}

	public static Object prepaidCard(Req r) {
		User u = byToken(r.s("token"));
		if (u == null) return err("1", "无效的token");
		Card c = cards.get(r.s("czknum").trim());
		if (c == null || c.used || !c.pass.equals(r.s("password").trim())) return err("2", "充值卡号或密码错误");
		c.used = true;
		u.money += c.value;
		u.recharged += c.value;
		rec(money, u, "1", c.value, "充值卡");
		return ok(m("balance", yuan(u.money)));
	}

	public static Object userDetail(Req r) {
		User u = byToken(r.s("token"));
		if (u == null) return err("1", "token失效");
		String kind = r.s("status").isEmpty() ? "1" : r.s("status");
		List<Object> l = new ArrayList<>();
		for (Rec x : money) if (x.u == u && x.kind.equals(kind)) l.add(m("time", sec(x.time), "money", yuan(x.money), "content", x.text));
		return ok(page(l, r.i("pages", 1), 10));
	}

	// ---- purchase records

	/** The user's purchases grouped per period, latest first. */
	static Map<Period, List<Buy>> mine(User u) {
		Map<Period, List<Buy>> m = new LinkedHashMap<>();
		for (int i = buys.size() - 1; i >= 0; i--) if (buys.get(i).u == u) m.computeIfAbsent(buys.get(i).p, k -> new ArrayList<>()).add(buys.get(i));
		return m;
	}

	public static Object buyRecords(Req r) {
		User u = byToken(r.s("token"));
		if (u == null) return err("1", "token失效");
		String st = r.s("status"), win = r.s("isWin"), sd = r.s("is_shaidan");
		List<Object> l = new ArrayList<>();
		for (Map.Entry<Period, List<Buy>> e : mine(u).entrySet()) {
			Period p = e.getKey();
			boolean drawn = p.win != null, won = drawn && p.win.u == u;
			if (st.equals("Y") && !drawn || st.equals("N") && drawn || win.equals("Y") && !won
					|| sd.equals("Y") && p.post == null || sd.equals("N") && p.post != null) continue;
			Post s = p.post;
			Map<String, Object> i = m("shopid", "" + p.id, "sid", p.g.sid, "shopname", p.g.title, "shopqishu", "" + p.qishu, "thumb", img(p.g.thumb),
					"money", yuan(p.g.price), "zongrenshu", "" + p.g.price, "canyurenshu", "" + p.sold, "shenyurenshu", "" + p.left(),
					"winners", drawn ? name(p.win.u) : "", "huode", drawn ? p.winCode : "", "gonumber", "" + count(u, p),
					"time", ms(e.getValue().get(0).time), "q_end_time", ms(p.end), "isWin", won ? "Y" : "N", "is_shaidan", s != null ? "Y" : "N",
					"sd_title", s == null ? "" : s.title, "sd_content", s == null ? "" : s.content, "sd_zhan", s == null ? "0" : "" + s.zan,
					"sd_ping", s == null ? "0" : "" + s.comments.size(), "sd_time", s == null ? "" : sec(s.time),
					"sd_thumbs", s == null ? "" : s.pics.get(0), "sd_photolist", s == null ? List.of() : s.pics);
			if (r.p.containsKey("is_shaidan")) i.put("sd_id", s == null ? "" : "" + s.id);
			l.add(i);
		}
		return ok(page(l, r.i("pages", 1), r.i("number", 10)));
	}

	public static Object buyRecordDetail(Req r) {
		User u = byToken(r.s("token"));
		Period p = period(r.s("shopid"));
		if (u == null) return err("1", "token失效");
		if (p == null) return err("2", "商品不存在");
		List<Object> l = new ArrayList<>();
		for (Buy b : p.buys) if (b.u == u) l.add(0, m("goucode", b.codes, "time", ms(b.time), "gonumber", "" + b.codes.size()));
		return ok(m("shop_info", m("title", p.g.title, "thumb", img(p.g.thumb), "zongrenshu", "" + p.g.price, "canyurenshu", "" + p.sold,
				"shenyurenshu", "" + p.left(), "winners", p.win == null ? "" : name(p.win.u), "q_end_time", ms(p.end)), "buy_record", l));
	}

	static Map<String, Object> other(Period p, long time) {
		return m("shopid", "" + p.id, "sid", p.g.sid, "qishu", "" + p.qishu, "title", p.g.title, "thumb", img(p.g.thumb), "canyurenshu", "" + p.sold,
				"zongrenshu", "" + p.g.price, "leftrenshu", "" + p.left(), "money", yuan(p.g.price),
				"winner_code", p.winCode == null ? "" : p.winCode, "end_time", day(p.end), "time", day(time));
	}

	public static Object get_other_user_buylist(Req r) {
		User u = byUid(r.s("uid"));
		if (u == null) return err("1", "没有这个用户");
		List<Object> l = new ArrayList<>();
		for (Map.Entry<Period, List<Buy>> e : mine(u).entrySet()) l.add(other(e.getKey(), e.getValue().get(0).time));
		return ok(page2(l, r));
	}

	public static Object get_other_user_buygoods(Req r) {
		User u = byUid(r.s("uid"));
		if (u == null) return err("1", "没有这个用户");
		List<Object> l = new ArrayList<>();
		for (Period p : drawn()) if (p.win.u == u) l.add(other(p, p.win.time));
		return ok(page2(l, r));
	}

	public static Object get_other_user_shaidan(Req r) {
		User u = byUid(r.s("uid"));
		if (u == null) return err("1", "没有这个用户");
		List<Object> l = new ArrayList<>();
		for (Post s : posts)
			if (s.u == u) {
				Map<String, Object> i = other(s.p, s.time);
				i.put("content", s.content);
				i.put("title", s.title);
				i.put("sd_shopid", "" + s.p.id);
				i.put("sd_photolist", s.pics);
				l.add(0, i);
			}
		return ok(page2(l, r));
	}

	// ---- share posts

	public static Object share(Req r) {
		List<Post> l = new ArrayList<>(posts);
		Collections.reverse(l);
		if (r.s("type").equals("renqi")) l.sort(Comparator.comparingInt(p -> -p.zan));
		if (r.s("type").equals("pinglun")) l.sort(Comparator.comparingInt(p -> -p.comments.size()));
		List<Object> items = new ArrayList<>();
		for (Post s : l)
			items.add(m("sd_id", "" + s.id, "sd_userid", "" + s.u.uid, "user", name(s.u), "pic", img(s.u.img), "sd_title", s.title,
					"sd_content", s.content, "sd_time", day(s.time), "sd_zhan", "" + s.zan, "sd_ping", "" + s.comments.size(), "sd_photolist", s.pics));
		return ok(page2(items, r));
	}

	public static Object goodsSun(Req r) {
		List<Object> l = new ArrayList<>();
		for (Post s : posts)
			if (s.p.g.sid.equals(r.s("sid")))
				l.add(m("sd_id", "" + s.id, "sd_userid", "" + s.u.uid, "sd_shopid", "" + s.p.id, "sd_qishu", "" + s.p.qishu,
						"sd_title", s.title, "sd_content", s.content, "sd_thumbs", s.pics.get(0), "sd_photolist", s.pics,
						"sd_zhan", "" + s.zan, "sd_ping", "" + s.comments.size(), "sd_ip", s.ip, "sd_time", sec(s.time),
						"nickname", name(s.u), "gonumber", "" + count(s.u, s.p), "q_user_code", s.p.winCode, "q_end_time", ms(s.p.end)));
		if (!r.s("sort").equalsIgnoreCase("ASC")) Collections.reverse(l);
		return ok(page(l, r.i("pages", 1), r.i("number", 10)));
	}

	public static Object goodsSunDetail(Req r) {
		Post s = post(r.s("sd_id"));
		if (s == null) return err("1", "晒单不存在");
		return ok(m("nickname", name(s.u), "img", img(s.u.img), "sd_time", sec(s.time), "q_user_code", s.p.winCode,
				"gonumber", "" + count(s.u, s.p), "q_end_time", ms(s.p.end), "sd_title", s.title, "sd_content", s.content, "sd_photolist", s.pics));
	}

	/** The share link of a post (goodsSunDetail?sd_id=) as a web page. */
	static Object sunPage(Req r) {
		Post s = post(r.s("sd_id"));
		if (s == null) return new Raw(404, "text/plain", new byte[0]);
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(s.title)
				.append("</title></head><body><h3>").append(s.title).append("</h3><p>").append(name(s.u)).append(" ").append(day(s.time))
				.append("</p><div>").append(s.content).append("</div>");
		for (String p : s.pics) b.append("<img src=\"").append(p).append("\" width=\"100%\">");
		return new Raw(200, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
	}

	public static Object like(Req r) {
		Post s = post(r.s("sd_id"));
		if (s == null) return err("1", "晒单不存在");
		return ok("" + ++s.zan);
	}

	public static Object comment(Req r) {
		Post s = post(r.s("sd_id"));
		User u = byUid(r.s("uid"));
		if (s == null) return err("1", "晒单不存在");
		if (u == null) return err("3", "请先登录");
		if (r.s("content").trim().isEmpty()) return err("2", "评论内容不能为空");
		s.comments.add(new Object[] { u, r.s("content"), System.currentTimeMillis() });
		return ok();
	}

	public static Object get_comment_list(Req r) {
		Post s = post(r.s("sd_id"));
		if (s == null) return err("1", "晒单不存在");
		List<Object> l = new ArrayList<>();
		for (Object[] c : s.comments) {
			User u = (User) c[0];
			l.add(0, m("username", name(u), "content", c[1], "add_time", day((Long) c[2]), "img", u.img)); // img relative to /statics/uploads/
		}
		return ok(page2(l, r));
	}

	/** Photo upload (multipart, field Filedata). The reply starts with a UTF-8 byte-order mark, which the app skips. */
	public static Object upload_shaidan_pic(Req r) throws Exception {
		Object reply;
		if (r.file == null || r.file.length == 0) reply = err("1", "没有图片");
		else {
			String f = r.fileName == null ? "" : r.fileName.toLowerCase();
			String name = "sd/" + (uploads.size() + 1) + (f.endsWith(".png") ? ".png" : ".jpg");
			uploads.put(name, r.file);
			reply = ok(img(name));
		}
		byte[] json = Backend.JSON.writeValueAsBytes(reply), b = new byte[json.length + 3];
		b[0] = (byte) 0xEF;
		b[1] = (byte) 0xBB;
		b[2] = (byte) 0xBF;
		System.arraycopy(json, 0, b, 3, json.length);
		return new Raw(200, "application/json; charset=utf-8", b);
	}

	public static Object add_shaidan(Req r) {
		User u = byToken(r.s("token"));
		Period p = period(r.s("shop_id"));
		if (u == null) return err("1", "token失效");
		if (p == null || p.win == null || p.win.u != u) return err("4", "该商品已经失效");
		if (p.post != null) return err("3", "不可重复晒单");
		if (r.s("title").trim().isEmpty()) return err("5", "标题不能为空");
		if (r.s("content").trim().isEmpty()) return err("6", "晒单内容不能为空");
		List<String> pics = new ArrayList<>();
		for (String s : r.s("pic").split(",")) if (!s.trim().isEmpty()) pics.add(s.trim());
		if (pics.isEmpty()) return err("7", "晒单图片不能为空");
		Post s = new Post();
		s.id = posts.size() + 1;
		s.u = u;
		s.p = p;
		s.title = r.s("title");
		s.content = r.s("content");
		s.pics = pics;
		s.ip = r.ip;
		s.time = System.currentTimeMillis();
		p.post = s;
		posts.add(s);
		return ok();
	}

	// ---- addresses

	static int addrId;

	public static Object receiptAddress(Req r) {
		User u = byToken(r.s("token"));
		return u == null ? m("code", "1", "msg", "token失效", "data", List.of()) : ok(u.addrs);
	}

	public static Object receiptzsg(Req r) {
		User u = byToken(r.s("token"));
		if (u == null) return err("1", "token失效");
		String genre = r.s("genre");
		if (genre.equals("add")) {
			if (r.s("jiedao").isEmpty() || r.s("shouhuoren").isEmpty() || r.s("mobile").isEmpty()) return err("2", "请填写完整");
			Map<String, String> a = new LinkedHashMap<>();
			a.put("id", "" + ++addrId);
			for (String k : "sheng shi xian youbian jiedao shouhuoren mobile qq tell".split(" ")) a.put(k, r.s(k));
			a.put("is_default", u.addrs.isEmpty() ? "Y" : "N");
			u.addrs.add(a);
			return ok(m("state", "Y"));
		}
		Map<String, String> a = null;
		for (Map<String, String> x : u.addrs) if (x.get("id").equals(r.s("id"))) a = x;
		if (a == null) return err("3", "地址不存在");
		if (genre.equals("del")) {
			u.addrs.remove(a);
			if (a.get("is_default").equals("Y") && !u.addrs.isEmpty()) u.addrs.get(0).put("is_default", "Y");
		} else if (genre.equals("addr")) {
			for (Map<String, String> x : u.addrs) x.put("is_default", x == a ? "Y" : "N");
		} else return err("2", "genre无效");
		return ok(m("state", "Y"));
	}

	// ---- invitations and commission

	public static Object friendsList(Req r) {
		User u = byToken(r.s("token"));
		if (u == null) return err("1", "token失效");
		List<Object> l = new ArrayList<>();
		int bought = 0;
		for (User f : users)
			if (f.inviter == u) {
				boolean b = !mine(f).isEmpty();
				if (b) bought++;
				l.add(m("username", name(f), "time", day(f.reg), "invite_code", f.invite, "status", b ? "已参与云购" : "未参与云购"));
			}
		return ok(m("friend_nm", "" + l.size(), "berserk_num", "" + bought, "data_list", l));
	}

	public static Object commissionsDetail(Req r) {
		User u = byToken(r.s("token"));
		if (u == null) return err("1", "token失效");
		List<Object> l = new ArrayList<>();
		for (Rec c : comms) if (c.u == u) l.add(m("username", name(c.from), "content", c.text, "time", day(c.time), "ygmoney", yuan(c.base), "money", yuan(c.money)));
		Map<String, Object> d = page(l, r.i("pages", 1), r.i("number", 10));
		d.put("total_income", yuan(u.commIn));
		d.put("total_consume", yuan(u.commIn - u.commActive));
		d.put("comm_balance", yuan(u.commActive));
		return ok(d);
	}

	public static Object store_cashout(Req r) {
		User u = byToken(r.s("token"));
		if (u == null) return err("1", "token失效");
		return ok(m("active_money", yuan(u.commActive), "frozen_money", yuan(u.commFrozen), "total_money", yuan(u.commIn)));
	}

	public static Object cashout_to_account(Req r) {
		User u = byToken(r.s("token"));
		double sum = Math.round(num(r.s("money")) * 100) / 100.0;
		if (u == null) return err("1", "token失效");
		if (sum <= 0 || sum > u.commActive + 1e-9) return err("2", "可用佣金不足");
		u.commActive -= sum;
		u.money += sum;
		u.recharged += sum;
		rec(money, u, "1", sum, "佣金转入");
		return ok();
	}

	public static Object cashout_apply(Req r) {
		User u = byToken(r.s("token"));
		double sum = Math.round(num(r.s("money")) * 100) / 100.0;
		if (u == null) return err("1", "token失效");
		for (String k : "username bankname banknumber mobile".split(" ")) if (r.s(k).trim().isEmpty()) return err("2", "请填写完整");
		if (sum <= 0 || sum > u.commActive + 1e-9) return err("3", "可用佣金不足");
		u.commActive -= sum;
		u.commFrozen += sum;
		Rec c = rec(cashouts, u, "out", sum, "提现");
		c.more = new LinkedHashMap<>();
		for (String k : "username bankname subbank banknumber mobile".split(" ")) c.more.put(k, r.s(k));
		return ok();
	}

	public static Object cashout_record(Req r) {
		User u = byToken(r.s("token"));
		if (u == null) return err("1", "token失效");
		List<Object> l = new ArrayList<>();
		for (Rec c : cashouts)
			if (c.u == u) l.add(m("username", c.more.get("username"), "bankname", c.more.get("bankname"), "banknumber", c.more.get("banknumber"),
					"mobile", c.more.get("mobile"), "money", yuan(c.money), "time", day(c.time)));
		return ok(page2(l, r));
	}
}
