// Stands in for the app's backend, the callback-call provider and the SMS gateway: one small HTTP
// server on 127.0.0.1, at the port of -Dyyqg.host (the setting constant.Urls reads), state in memory.
package backend;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Unlike a real SMS gateway, this one sends no text message: sms() only prints the six-digit code
 * to standard output and keeps it in a map, and a request to /stub/sms with a mobile field gets
 * back the last unused code for that number as plain text, or an empty 404 when no code is held,
 * so a caller can read the code itself.
 */
public class Backend {
	static final String HOST = System.getProperty("yyqg.host", "http://127.0.0.1:18080");
	static final ObjectMapper JSON = new ObjectMapper();
	static final Random RND = new Random();
	static final Map<String, String> SMS = new HashMap<>();
	static HttpServer server;

	/** Runs the server until the process is killed. */
	public static void main(String[] args) {
		start();
		System.out.println(server != null ? "backend listening on " + HOST : "a backend already answers on " + HOST);
	}

	/** Starts the server once; returns quietly if a backend already answers on the port. */
	public static synchronized void start() {
		if (server != null) return;
		int port = URI.create(HOST).getPort();
		try {
			Store.load();
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port < 0 ? 80 : port), 0);
			s.createContext("/", Backend::exchange);
			s.start();
			server = s;
		} catch (BindException e) {
			if (!served()) throw new IllegalStateException("port of " + HOST + " is taken by something else", e);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static boolean served() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(HOST + "/get_version").openConnection();
			c.setConnectTimeout(2000);
			c.setReadTimeout(2000);
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"android\"");
		} catch (Exception e) {
			return false;
		}
	}

	/** One request: query and form fields (or a multipart file) and the caller's address. */
	static class Req {
		String method, path, ip, fileName;
		byte[] file;
		Map<String, String> p = new HashMap<>();

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v;
		}

		int i(String k, int def) {
			try {
				return Integer.parseInt(s(k).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	/** A reply that is not JSON. */
	static class Raw {
		int status;
		String type;
		byte[] body;

		Raw(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	static void exchange(HttpExchange ex) {
		Object out;
		try {
			Req r = read(ex);
			out = route(r);
		} catch (Throwable t) {
			t.printStackTrace();
			out = new Raw(500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
		}
		try {
			Raw raw = out instanceof Raw ? (Raw) out
					: new Raw(200, "application/json; charset=utf-8", JSON.writeValueAsBytes(out));
			ex.getResponseHeaders().set("Content-Type", raw.type);
			ex.getResponseHeaders().set("Cache-Control", "no-cache");
			ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
			ex.getResponseBody().write(raw.body);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	static Req read(HttpExchange ex) throws Exception {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		r.path = ex.getRequestURI().getRawPath();
		r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
		form(ex.getRequestURI().getRawQuery(), r.p);
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) multipart(body, type.substring(type.indexOf("boundary=") + 9), r);
		else form(new String(body, StandardCharsets.UTF_8), r.p);
		return r;
	}

	static void form(String s, Map<String, String> p) throws Exception {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
		}
	}

	/** Parses multipart/form-data: byte-for-byte through ISO-8859-1, so the file's bytes survive. */
	static void multipart(byte[] body, String boundary, Req r) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + boundary.replace("\"", ""))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h), data = part.substring(h + 4);
			if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
			String name = attr(head, "name");
			if (head.contains("filename=")) {
				r.fileName = attr(head, "filename");
				r.file = data.getBytes(StandardCharsets.ISO_8859_1);
			} else if (name != null) {
				r.p.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) i = head.indexOf(";" + key + "=\"");
		if (i < 0) return null;
		i += key.length() + 3;
		return head.substring(i, head.indexOf('"', i));
	}

	static Object route(Req r) throws Exception {
		String path = r.path;
		if (path.startsWith("/statics/uploads/")) return image(path.substring(17));
		if (path.startsWith("/tps/") || path.startsWith("/static/")) return image(path); // the sample images: the placeholder
		if (path.equals("/stub/sms")) {
			String code = SMS.get(r.s("mobile"));
			return code == null ? new Raw(404, "text/plain", new byte[0])
					: new Raw(200, "text/plain; charset=utf-8", code.getBytes(StandardCharsets.UTF_8));
		}
		if (path.startsWith("/interface/") || path.equals("/liuliang/api.aspx")) return Call.handle(r);
		if (path.equals("/goodsSunDetail") && r.method.equals("GET")) return Api.sunPage(r);
		Method m;
		try {
			m = Api.class.getMethod(path.substring(1), Req.class);
		} catch (NoSuchMethodException e) {
			return new Raw(404, "text/plain", new byte[0]);
		}
		try {
			return m.invoke(null, r);
		} catch (InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
	}

	/** Uploaded photos by their path; anything else gets the placeholder of that name, or the default one. */
	static Raw image(String name) throws Exception {
		byte[] b = Store.uploads.get(name);
		if (b == null) {
			String base = name.substring(name.lastIndexOf('/') + 1).replaceAll("\\..*", "");
			InputStream in = Backend.class.getResourceAsStream("/backend/" + base + ".png");
			if (in == null) in = Backend.class.getResourceAsStream("/backend/u.png");
			b = in.readAllBytes();
			return new Raw(200, "image/png", b);
		}
		return new Raw(200, name.endsWith(".png") ? "image/png" : "image/jpeg", b);
	}

	/** The SMS gateway: "sends" a new code to a number and keeps it. */
	static void sms(String mobile) {
		String code = String.format("%06d", RND.nextInt(1000000));
		SMS.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
	}

	/** True if code is the last one sent to mobile; a code is good once. */
	static boolean smsOk(String mobile, String code) {
		if (code.isEmpty() || !code.equals(SMS.get(mobile))) return false;
		SMS.remove(mobile);
		return true;
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
