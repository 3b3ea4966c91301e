// Stands in for the app's backend: its data (users, goods and periods, purchases and draws, posts,
// addresses, money records, cards), kept in memory and seeded from seed.json.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {
	static class User {
		int uid, score, exp;
		String mobile = "", pwd = "", name = "", img, openId = "", invite, token;
		User inviter;
		long reg, login;
		double money, recharged, spent, commIn, commActive, commFrozen;
		List<Map<String, String>> addrs = new ArrayList<>();
	}

	static class Goods {
		String sid, cateid, brandid, title, thumb, detail;
		int price;
		List<String> pics = new ArrayList<>();
		List<Period> periods = new ArrayList<>();

		Period current() {
			return periods.get(periods.size() - 1);
		}
	}

	static class Period {
		int id, qishu, sold;
		Goods g;
		long start, end;
		List<Buy> buys = new ArrayList<>();
		Buy win;
		String winCode;
		Map<String, Object> reckon;
		Post post;

		int left() {
			return g.price - sold;
		}
	}

	static class Buy {
		User u;
		Period p;
		List<String> codes = new ArrayList<>();
		long time;
		String ip;
	}

	static class Post {
		int id, zan;
		User u;
		Period p;
		String title, content, ip;
		List<String> pics;
		long time;
		List<Object[]> comments = new ArrayList<>(); // {User, content, time}
	}

	/** Money, commission and withdrawal records: who, kind, amount, text, time, and extra fields. */
	static class Rec {
		User u, from;
		String kind, text;
		double money, base;
		long time = System.currentTimeMillis();
		Map<String, String> more;
	}

	static class Card {
		String pass;
		double value;
		int days;
		boolean used;
	}

	static final List<User> users = new ArrayList<>();
	static final List<Goods> goods = new ArrayList<>();
	static final Map<Integer, Period> periods = new HashMap<>();
	static final List<Buy> buys = new ArrayList<>();
	static final List<Post> posts = new ArrayList<>();
	static final List<Rec> money = new ArrayList<>(), comms = new ArrayList<>(), cashouts = new ArrayList<>();
	static final Map<String, Card> cards = new HashMap<>(), callCards = new HashMap<>(), dataCards = new HashMap<>();
	static final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
	static final Map<String, String[]> pending = new HashMap<>(); // mobile -> {password md5, inviter's code}
	static final Map<String, byte[]> uploads = new HashMap<>();
	static JsonNode seed;
	static double rate;
	static int nextId = 100;

	static void load() throws Exception {
		if (seed != null) return;
		seed = Backend.JSON.readTree(Store.class.getResourceAsStream("/backend/seed.json"));
		rate = seed.path("commissionRate").asDouble();
		for (JsonNode n : seed.get("goods")) {
			Goods g = new Goods();
			g.sid = n.get("sid").asText();
			g.cateid = n.get("cateid").asText();
			g.brandid = n.path("brandid").asText();
			g.title = n.get("title").asText();
			g.price = n.get("price").asInt();
			g.thumb = n.get("thumb").asText();
			for (JsonNode p : n.get("pics")) g.pics.add(p.asText());
			g.detail = n.get("detail").asText();
			goods.add(g);
			open(g);
		}
		cards(seed.get("cards"), cards);
		cards(seed.get("callCards"), callCards);
		cards(seed.get("dataCards"), dataCards);
	}

	static void cards(JsonNode list, Map<String, Card> into) {
		for (JsonNode n : list) {
			Card c = new Card();
			c.pass = n.get("pass").asText();
			c.value = n.get("value").asDouble();
			c.days = n.path("days").asInt();
			into.put(n.get("no").asText(), c);
		}
	}

	static Period open(Goods g) {
		Period p = new Period();
		p.id = ++nextId;
		p.g = g;
		p.qishu = g.periods.size() + 1;
		p.start = System.currentTimeMillis();
		g.periods.add(p);
		periods.put(p.id, p);
		return p;
	}

	static User newUser() {
		User u = new User();
		u.uid = 1001 + users.size();
		u.reg = System.currentTimeMillis();
		u.img = "u" + u.uid + ".png";
		u.invite = Integer.toHexString(0x10000 + u.uid * 7919).toUpperCase();
		users.add(u);
		return u;
	}

	static User byToken(String t) {
		for (User u : users) if (!t.isEmpty() && t.equals(u.token)) return u;
		return null;
	}

	static User byMobile(String m) {
		for (User u : users) if (!m.isEmpty() && m.equals(u.mobile)) return u;
		return null;
	}

	static User byUid(String uid) {
		for (User u : users) if (String.valueOf(u.uid).equals(uid)) return u;
		return null;
	}

	static Period period(String id) {
		try {
			return periods.get(Integer.valueOf(id.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static Goods goods(String sid) {
		for (Goods g : goods) if (g.sid.equals(sid)) return g;
		return null;
	}

	static Post post(String id) {
		for (Post p : posts) if (String.valueOf(p.id).equals(id)) return p;
		return null;
	}

	/** Hands out n lucky codes of p to u; when p sells out, draws it and opens the next period. */
	static Buy buy(User u, Period p, int n, String ip) {
		Buy b = new Buy();
		b.u = u;
		b.p = p;
		b.time = Math.max(System.currentTimeMillis(), buys.isEmpty() ? 0 : buys.get(buys.size() - 1).time + 1);
		b.ip = ip;
		for (int i = 0; i < n; i++) b.codes.add(String.valueOf(10000001 + p.sold + i));
		p.sold += n;
		p.buys.add(b);
		buys.add(b);
		if (p.left() == 0) draw(p, b.time);
		return b;
	}

	/**
	 * The draw as reckonResult shows it: the time values (HHmmssSSS) of the last 100 purchases on the
	 * site are summed; (sum + lottery number) % shares + 10000001 is the winning code. The outside
	 * lottery (时时彩) is stood in for too: its five-digit number is drawn here, with the period.
	 */
	static void draw(Period p, long t) {
		List<Map<String, Object>> rows = new ArrayList<>();
		long sum = 0;
		for (int i = buys.size() - 1; i >= 0 && rows.size() < 100; i--) {
			Buy b = buys.get(i);
			String c = fmt("HHmmssSSS", b.time);
			sum += Long.parseLong(c);
			rows.add(Backend.m("buy_date", fmt("yyyy-MM-dd", b.time), "buy_time", fmt("HH:mm:ss.SSS", b.time),
					"conversion", c, "nickname", name(b.u)));
		}
		String drawn = String.format("%05d", Backend.RND.nextInt(100000));
		long lottery = Long.parseLong(drawn), residue = (sum + lottery) % p.g.price;
		p.winCode = String.valueOf(10000001 + residue);
		for (Buy b : p.buys) if (b.codes.contains(p.winCode)) p.win = b;
		p.end = t;
		p.reckon = Backend.m("total_number", "" + lottery, "q_end_time", day(t), "record_num", "" + rows.size(),
				"sum", "" + sum, "zongrenshu", "" + p.g.price, "residue", "" + residue, "period_num", "" + p.qishu,
				"win_code", drawn, "original_num", drawn, "win_num", p.winCode, "data_list", rows);
		open(p.g);
	}

	static int count(User u, Period p) {
		int n = 0;
		for (Buy b : p.buys) if (b.u == u) n += b.codes.size();
		return n;
	}

	static Rec rec(List<Rec> into, User u, String kind, double money, String text) {
		Rec r = new Rec();
		r.u = u;
		r.kind = kind;
		r.money = money;
		r.text = text;
		into.add(0, r);
		return r;
	}

	static String name(User u) {
		if (!u.name.isEmpty()) return u.name;
		String m = u.mobile;
		return m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : "用户" + u.uid;
	}

	static String img(String f) {
		return f == null || f.isEmpty() || f.startsWith("http") ? (f == null ? "" : f) : Backend.HOST + "/statics/uploads/" + f;
	}

	static String yuan(double d) {
		return String.format("%.2f", d);
	}

	/** Epoch seconds, a dot and three digits of milliseconds: "1490000000.123". */
	static String ms(long t) {
		return t == 0 ? "" : String.format("%d.%03d", t / 1000, t % 1000);
	}

	static String sec(long t) {
		return String.valueOf(t / 1000);
	}

	static String day(long t) {
		return t == 0 ? "" : fmt("yyyy-MM-dd HH:mm:ss", t);
	}

	static String fmt(String f, long t) {
		return new SimpleDateFormat(f).format(new Date(t));
	}

	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String token() {
		return md5(System.nanoTime() + ":" + Backend.RND.nextLong());
	}
}
