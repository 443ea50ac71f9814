// Stand-in for the app's backend (stubs/): HTTP and HTTPS listeners (JDK httpserver) that hand every request to Api.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Usage: java -cp classes stubserver.StubServer [seed.json] [httpPort] [httpsPort] [keystore] [password].
 * A port below 0 turns that listener off. Left-out arguments come from the system properties stub.seed
 * (default stubs/server/seed.json), stub.keystore and stub.password (default "changeit"); ports default
 * to 80 and 443. Without a keystore only HTTP runs.
 */
public final class StubServer {
	private final Api api;
	private HttpServer http;
	private HttpsServer https;
	private ExecutorService pool;
	private final Map<String, byte[]> placeholders = new HashMap<>();

	private StubServer(Api api) {
		this.api = api;
	}

	public static void main(String[] args) throws Exception {
		String seed = args.length > 0 ? args[0] : System.getProperty("stub.seed", "stubs/server/seed.json");
		int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 80;
		int httpsPort = args.length > 2 ? Integer.parseInt(args[2]) : 443;
		String ks = args.length > 3 ? args[3] : System.getProperty("stub.keystore");
		String pw = args.length > 4 ? args[4] : System.getProperty("stub.password", "changeit");
		StubServer s = start(seed, httpPort, httpsPort, ks, pw);
		System.out.println("stub server: http " + s.httpPort() + ", https " + s.httpsPort() + ", seed " + seed);
	}

	/** Loads the seed and starts both listeners on 127.0.0.1 (or the address stub.bind names); returns the running server. */
	public static synchronized StubServer start(String seedPath, int httpPort, int httpsPort, String keystore,
			String password) throws Exception {
		StubServer s = new StubServer(new Api(seedPath));
		s.pool = Executors.newFixedThreadPool(8);
		InetAddress lo = InetAddress.getByName(System.getProperty("stub.bind", "127.0.0.1"));
		if (httpPort >= 0) {
			s.http = HttpServer.create(new InetSocketAddress(lo, httpPort), 50);
			s.http.createContext("/", s::handle);
			s.http.setExecutor(s.pool);
			s.http.start();
		}
		if (httpsPort >= 0 && keystore != null) {
			char[] pw = password == null ? new char[0] : password.toCharArray();
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			try (InputStream in = new FileInputStream(keystore)) {
				ks.load(in, pw);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pw);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			s.https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 50);
			s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			s.https.createContext("/", s::handle);
			s.https.setExecutor(s.pool);
			s.https.start();
		}
		s.api.httpPort = s.httpPort();
		return s;
	}

	public void stop() {
		if (http != null) http.stop(0);
		if (https != null) https.stop(0);
		if (pool != null) pool.shutdownNow();
	}

	public int httpPort() {
		return http == null ? -1 : http.getAddress().getPort();
	}

	public int httpsPort() {
		return https == null ? -1 : https.getAddress().getPort();
	}

	/**
	 * A path outside /api/ never returns stored content. A .html or / path gets a fixed "Stub
	 * page." document with status 200. Any other path gets an upload from Api for /img/ names when
	 * one exists, else a solid-colour PNG made from the path.
	 */
	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			Req r = read(ex);
			String p = r.path;
			if (p.startsWith("/api/")) {
				Object[] res = api.handle(r);
				status = (Integer) res[0];
				out = Json.write(res[1]).getBytes(StandardCharsets.UTF_8);
			} else if (p.endsWith(".html") || p.endsWith("/")) {
				type = "text/html; charset=utf-8";
				out = ("<html><body><h1>" + p + "</h1><p>Stub page.</p></body></html>").getBytes(StandardCharsets.UTF_8);
			} else {
				String name = p.substring(p.lastIndexOf('/') + 1);
				out = p.startsWith("/img/") ? api.upload(name) : null;
				type = out != null ? "image/jpeg" : "image/png";
				if (out == null) out = placeholder(p);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = ("{\"code\":500,\"message\":\"" + e + "\"}").replace('\n', ' ').getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			if (!head) os.write(out);
		}
	}

	/** One solid colour per path, so different images are told apart. */
	private synchronized byte[] placeholder(String path) throws IOException {
		byte[] b = placeholders.get(path);
		if (b != null) return b;
		BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		int h = path.hashCode(), rgb = (0x60 + (h & 0x7f)) << 16 | (0x60 + (h >> 8 & 0x7f)) << 8 | 0x60 + (h >> 16 & 0x7f);
		for (int y = 0; y < 90; y++)
			for (int x = 0; x < 120; x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bo);
		b = bo.toByteArray();
		placeholders.put(path, b);
		return b;
	}

	/** The parts of a request that handlers read. */
	static final class Req {
		String method, path, host, scheme, session = "";
		final Map<String, String> query = new LinkedHashMap<>();
		Map<String, Object> body = new LinkedHashMap<>();
		final Map<String, byte[]> parts = new HashMap<>();
		final Map<String, String> headers = new HashMap<>();
		String[] groups;

		/** A parameter from the JSON/form body, else from the query ("" when absent). */
		String p(String k) {
			Object v = body.get(k);
			if (v == null || v == Json.NULL) v = query.get(k);
			return v == null ? "" : v.toString();
		}

		int i(String k, int def) {
			try {
				return (int) Double.parseDouble(p(k).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** Locale for one-value fields: a query "locale" wins over the header. */
		String lang() {
			String l = query.containsKey("locale") ? query.get("locale") : headers.getOrDefault("locale", "en");
			return "ja".equals(l) ? "kana" : "th".equals(l) ? "thai" : "en";
		}

		String base() {
			return scheme + "://" + host;
		}
	}

	private static Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		r.path = ex.getRequestURI().getRawPath();
		r.scheme = ex instanceof com.sun.net.httpserver.HttpsExchange ? "https" : "http";
		String host = ex.getRequestHeaders().getFirst("Host");
		r.host = host == null ? "www.api-host.example" : host;
		for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet())
			if (!e.getValue().isEmpty()) r.headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
		String s = r.headers.get("app-session-id");
		r.session = s == null ? "" : s;
		form(r.query, ex.getRequestURI().getRawQuery());
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) bo.write(buf, 0, n);
		}
		byte[] raw = bo.toByteArray();
		String ct = "";
		List<String> cts = ex.getRequestHeaders().get("Content-Type");
		if (cts != null) for (String c : cts) if (c.contains("multipart")) ct = c;
		String text = new String(raw, StandardCharsets.UTF_8).trim();
		if (!ct.isEmpty() || text.startsWith("--")) {
			multipart(r, raw, ct);
		} else if (text.startsWith("{")) {
			try {
				Object o = Json.parse(text);
				if (o instanceof Map) r.body = Api.cast(o);
			} catch (RuntimeException e) {
				// not JSON after all: leave the body empty
			}
		} else if (!text.isEmpty()) {
			Map<String, String> f = new LinkedHashMap<>();
			form(f, text);
			r.body.putAll(f);
		}
		if (r.session.isEmpty()) r.session = r.p("app-session-id");
		return r;
	}

	/** Query or form text: values are decoded until no escape is left (some are sent encoded twice). */
	static void form(Map<String, String> into, String q) {
		if (q == null) return;
		for (String kv : q.split("&")) {
			if (kv.isEmpty()) continue;
			int eq = kv.indexOf('=');
			String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	static String decode(String v) {
		for (int n = 0; n < 3 && (v.contains("%") || v.contains("+")); n++) {
			try {
				String d = URLDecoder.decode(v, "UTF-8");
				if (d.equals(v)) break;
				v = d;
			} catch (IllegalArgumentException | IOException e) {
				break;
			}
		}
		return v;
	}

	/** multipart/form-data: file parts go to parts, text parts to the body. */
	private static void multipart(Req r, byte[] raw, String ct) {
		String boundary;
		int bi = ct.indexOf("boundary=");
		if (bi >= 0) {
			boundary = ct.substring(bi + 9).split(";")[0].replace("\"", "").trim();
		} else {
			String t = new String(raw, StandardCharsets.ISO_8859_1);
			boundary = t.substring(2, t.indexOf("\r\n"));
		}
		String all = new String(raw, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int he = part.indexOf("\r\n\r\n");
			if (he < 0) continue;
			String head = part.substring(0, he);
			String content = part.substring(he + 4);
			if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!m.find()) continue;
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename=")) r.parts.put(m.group(1), bytes);
			else r.body.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
		}
	}
}
