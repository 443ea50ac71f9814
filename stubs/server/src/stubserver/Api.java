// Stand-in for the app's backend (stubs/): the REST endpoints the app's tasks call, computed over the in-memory seed data.
package stubserver;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Req;

final class Api {
	/** The listening HTTP port, for image URLs that point back at this server. */
	int httpPort = 80;
	private final Map<String, Object> db;
	/** session id -> user id; 0 is a guest. */
	private final Map<String, Integer> sessions = new HashMap<>();
	private final Map<String, List<Object>> guestReads = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final List<Object[]> routes = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();

	interface H {
		Object run(Req r) throws Exception;
	}

	/** An application error: HTTP 200 with code != 0 (codes of ToastExceptionVolleyHelper). */
	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** A handler result that is the whole body rather than "data". */
	static final class Body extends LinkedHashMap<String, Object> {
	}

	Api(String seedPath) throws Exception {
		db = cast(Json.parse(new String(Files.readAllBytes(Paths.get(seedPath)), "UTF-8")));
		routes();
	}

	@SuppressWarnings("unchecked")
	static <T> T cast(Object o) {
		return (T) o;
	}

	synchronized Object[] handle(Req r) {
		for (Object[] rt : routes) {
			Matcher m = ((Pattern) rt[1]).matcher(r.path);
			if (!rt[0].equals(r.method) || !m.matches()) continue;
			r.groups = new String[m.groupCount() + 1];
			for (int g = 0; g <= m.groupCount(); g++) r.groups[g] = m.group(g);
			try {
				Object d = ((H) rt[2]).run(r);
				if (d instanceof Body) return new Object[] {200, d};
				return new Object[] {200, m("code", 0, "message", "OK", "data", d)};
			} catch (Fail f) {
				return new Object[] {200, m("code", f.code, "message", f.getMessage())};
			} catch (ClassCastException | IllegalArgumentException e) {
				return new Object[] {200, m("code", 1006, "message", "Bad parameter: " + e.getMessage())};
			} catch (Exception e) {
				e.printStackTrace();
				return new Object[] {500, m("code", 500, "message", String.valueOf(e))};
			}
		}
		return new Object[] {404, m("code", 404, "message", "No endpoint " + r.method + " " + r.path)};
	}

	synchronized byte[] upload(String name) {
		return uploads.get(name);
	}

	private void on(String method, String regex, H h) {
		routes.add(new Object[] {method, Pattern.compile(regex), h});
	}

	// ---- small helpers ----

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	private List<Map<String, Object>> t(String table) {
		Object l = db.get(table);
		if (l == null) db.put(table, l = new ArrayList<>());
		return cast(l);
	}

	private Map<String, Object> row(String table, int id) {
		for (Map<String, Object> x : t(table)) if (n(x, "id") == id) return x;
		return null;
	}

	private Map<String, Object> need(String table, int id, int code) {
		Map<String, Object> x = row(table, id);
		if (x == null) throw new Fail(code, "No " + table + " " + id);
		return x;
	}

	private int nextId(String table) {
		int max = 0;
		for (Map<String, Object> x : t(table)) max = Math.max(max, n(x, "id"));
		return max + 1;
	}

	static String s(Map<String, ?> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null || v == Json.NULL ? "" : v.toString();
	}

	static int n(Map<String, ?> m, String k) {
		Object v = m == null ? null : m.get(k);
		if (v instanceof Number) return ((Number) v).intValue();
		try {
			return (int) Double.parseDouble(String.valueOf(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double d(Map<String, ?> m, String k) {
		Object v = m.get(k);
		if (v instanceof Number) return ((Number) v).doubleValue();
		try {
			return Double.parseDouble(String.valueOf(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static boolean b(Map<String, ?> m, String k) {
		Object v = m.get(k);
		return Boolean.TRUE.equals(v) || "true".equals(v) || "1".equals(String.valueOf(v));
	}

	private static List<Object> ints(Map<String, Object> m, String k) {
		Object v = m.get(k);
		if (v == null) m.put(k, v = new ArrayList<>());
		return cast(v);
	}

	private static List<Map<String, Object>> maps(Map<String, Object> m, String k) {
		return cast(ints(m, k));
	}

	private static boolean has(Map<String, Object> m, String k, int id) {
		for (Object o : ints(m, k)) if (((Number) o).intValue() == id) return true;
		return false;
	}

	private static String loc(Map<String, Object> m, String k, Req r) {
		String v = s(m, k + "_" + r.lang());
		return v.isEmpty() ? s(m, k + "_en") : v;
	}

	/** _en/_kana/_thai copies of one localised seed field under another name. */
	private static void locs(Map<String, Object> out, String name, Map<String, Object> m, String k) {
		for (String l : new String[] {"en", "kana", "thai"}) out.put(name + "_" + l, s(m, k + "_" + l));
	}

	String img(String name) {
		if (name == null || name.isEmpty() || name.startsWith("http")) return name == null ? "" : name;
		return "http://www.api-host.example" + (httpPort == 80 ? "" : ":" + httpPort) + "/img/" + name;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static long age(String time) {
		try {
			return System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (Exception e) {
			return Long.MAX_VALUE;
		}
	}

	private static boolean thisWeek(String time) {
		return age(time) < 7L * 24 * 3600 * 1000;
	}

	private static double round(double v) {
		return Math.round(v * 1000) / 1000.0;
	}

	// ---- sessions and users ----

	private Map<String, Object> user(Req r) {
		Integer id = sessions.get(r.session);
		return id == null || id == 0 ? null : row("users", id);
	}

	/** What the user (user_id, else the session's) has opened; a guest's list lives with the guest session. */
	private List<Object> readList(Req r) {
		int uid = r.i("user_id", n(user(r), "id"));
		if (uid == 0 && sessions.containsKey(r.session)) return guestReads.computeIfAbsent(r.session, k -> new ArrayList<>());
		return ints(need("users", uid, 1010), "read");
	}

	private Map<String, Object> needUser(Req r) {
		Map<String, Object> u = user(r);
		if (u == null) throw new Fail(1001, "Session invalid, please log in");
		return u;
	}

	private String newSession(int userId) {
		String id = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
		sessions.put(id, userId);
		return id;
	}

	private Map<String, Object> privacy(Map<String, Object> u) {
		Object p = u.get("privacy");
		if (!(p instanceof Map)) u.put("privacy", p = m("real_name", 0, "birthday", 0, "gender", 0, "introduce", 0));
		return cast(p);
	}

	/** USER as the app reads it; fields the owner made private (1) are left out for other viewers. */
	private Map<String, Object> userJson(Map<String, Object> u, Map<String, Object> viewer) {
		boolean self = viewer != null && n(viewer, "id") == n(u, "id");
		Map<String, Object> p = privacy(u);
		Map<String, Object> o = m("user_id", n(u, "id"), "kind", s(u, "kind"), "display_name", s(u, "display_name"));
		if (self || n(p, "real_name") == 0) {
			o.put("first_name", s(u, "first_name"));
			o.put("last_name", s(u, "last_name"));
		}
		if (self || n(p, "gender") == 0) o.put("gender", u.get("gender") == null ? null : n(u, "gender"));
		if (self || n(p, "introduce") == 0) o.put("introduce", s(u, "introduce"));
		if (self || n(p, "birthday") == 0) o.put("birthday", s(u, "birthday"));
		String image = s(u, "image").isEmpty() ? "default_avatar.png" : s(u, "image");
		o.put("image_url", img(image));
		if (!(s(u, "image") + s(u, "cover")).isEmpty()) // a user without pictures has none; the app shows this one as the avatar
			o.put("image_url_origin", img(s(u, "image").isEmpty() ? s(u, "cover") : image));
		int id = n(u, "id");
		o.put("comment_count", count(visible(null), "user_id", id));
		o.put("photo_count", userPhotos(id).size());
		o.put("bookmark_count", count(t("bookmarks"), "user_id", id));
		if (self) {
			o.put("email", s(u, "email"));
			o.put("point", n(u, "points"));
		}
		return o;
	}

	private static int count(List<Map<String, Object>> l, String k, int id) {
		int c = 0;
		for (Map<String, Object> x : l) if (n(x, k) == id) c++;
		return c;
	}

	private Map<String, Object> loginAnswer(Map<String, Object> u) {
		return m("session_id", newSession(n(u, "id")), "user_info", userJson(u, u));
	}

	private Map<String, Object> userByEmail(String email) {
		for (Map<String, Object> u : t("users")) if (s(u, "email").equalsIgnoreCase(email)) return u;
		return null;
	}

	// ---- shops ----

	private double rate(int shopId, Integer userId, Integer rateId, boolean week) {
		double sum = 0;
		int c = 0;
		for (Map<String, Object> v : t("votes")) {
			if (n(v, "shop_id") != shopId || userId != null && n(v, "user_id") != userId) continue;
			if (rateId != null && n(v, "rate_id") != rateId || week && !thisWeek(s(v, "time"))) continue;
			sum += d(v, "value");
			c++;
		}
		return c == 0 ? 0 : round(sum / c);
	}

	private List<Map<String, Object>> coupons(int shopId) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> c : t("coupons"))
			if ((shopId == 0 || n(c, "shop_id") == shopId) && !Boolean.FALSE.equals(c.get("active"))) l.add(c);
		return l;
	}

	private boolean bookmarked(Map<String, Object> u, int shopId) {
		return u != null && bookmark(n(u, "id"), shopId) != null;
	}

	private Map<String, Object> bookmark(int userId, int shopId) {
		for (Map<String, Object> x : t("bookmarks"))
			if (n(x, "user_id") == userId && n(x, "shop_id") == shopId) return x;
		return null;
	}

	private void setBookmark(Map<String, Object> u, int shopId, boolean on) {
		need("shops", shopId, 1013);
		Map<String, Object> x = bookmark(n(u, "id"), shopId);
		if (on && x == null) t("bookmarks").add(m("id", nextId("bookmarks"), "user_id", n(u, "id"), "shop_id", shopId, "time", now()));
		if (!on && x != null) t("bookmarks").remove(x);
	}

	/** SHOP row; is_coupon is an int for list/related, a boolean elsewhere; distance when a point is given. */
	private Map<String, Object> shopRow(Map<String, Object> sh, Req r, boolean intCoupon, double[] from) {
		int id = n(sh, "id");
		boolean coupon = !coupons(id).isEmpty();
		Map<String, Object> o = m("id", id, "shop_name", loc(sh, "name", r), "shop_rate", rate(id, null, null, false),
				"shop_desc", loc(sh, "desc", r), "image_url", img(s(sh, "image")), "is_bookmarked", bookmarked(user(r), id),
				"access_way", s(sh, "access_way"), "is_coupon", intCoupon ? (Object) (coupon ? 1 : 0) : coupon,
				"address", loc(sh, "address", r), "lat", d(sh, "lat"), "long", d(sh, "long"),
				"like_url", "http://www.api-host.example/shops/" + id + ".html",
				"average_breakfast_fee", sh.get("breakfast_fee"), "average_lunch_fee", sh.get("lunch_fee"),
				"average_dinner_fee", sh.get("dinner_fee"));
		if (from != null) o.put("distance", Math.round(distance(from[0], from[1], d(sh, "lat"), d(sh, "long"))));
		return o;
	}

	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private boolean matches(Map<String, Object> sh, String keyword) {
		if (keyword.trim().isEmpty()) return true;
		StringBuilder text = new StringBuilder(s(sh, "access_way"));
		for (String k : new String[] {"name", "desc", "address"})
			for (String l : new String[] {"en", "kana", "thai"}) text.append(' ').append(s(sh, k + "_" + l));
		for (Object g : ints(sh, "genres")) {
			Map<String, Object> gm = row("genres", ((Number) g).intValue());
			if (gm != null) text.append(' ').append(s(gm, "title_en")).append(' ').append(s(gm, "title_thai"));
		}
		return text.toString().toLowerCase().contains(keyword.trim().toLowerCase());
	}

	/** A page of a shop list: 0-based page, perpage (0 = all). */
	private Map<String, Object> shopPage(List<Map<String, Object>> shops, Req r, boolean intCoupon, double[] from) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> sh : slice(shops, r.i("page", 0), r.i("perpage", 0))) rows.add(shopRow(sh, r, intCoupon, from));
		return m("total", shops.size(), "shop", rows);
	}

	private static <T> List<T> slice(List<T> l, int page, int per) {
		if (per <= 0) return page <= 0 ? l : new ArrayList<T>();
		int a = Math.max(0, page) * per;
		return a >= l.size() ? new ArrayList<T>() : l.subList(a, Math.min(l.size(), a + per));
	}

	/** A v4 list page: 1-based page, per (0 = all). */
	private static <T> List<T> slice1(List<T> l, Req r, String perKey) {
		int per = r.i(perKey, 0);
		return per <= 0 ? l : slice(l, Math.max(1, r.i("page", 1)) - 1, per);
	}

	/** A next-URL page: page (1-based) and limit/per from the query; "next" points back here or is "". */
	private <T> List<T> nextPage(List<T> l, Req r, Map<String, Object> out, int defPer) {
		int page = Math.max(1, r.i("page", 1));
		int per = r.i("limit", r.i("per", defPer));
		if (per <= 0) per = defPer;
		List<T> part = slice(l, page - 1, per);
		out.put("total", l.size());
		out.put("next", page * per < l.size() ? r.base() + r.path + "?page=" + (page + 1) + "&limit=" + per : "");
		out.put("has_next_page", page * per < l.size());
		return part;
	}

	private Map<String, Object> att(int id, String type, int owner, String image, Map<String, Object> titles) {
		String u = img(image);
		Map<String, Object> a = m("id", id, "viewable_id", owner, "viewable_type", type, "one_avatar", "", "csrf", "",
				"created_at", "2016-01-01 00:00:00", "updated_at", "2016-01-01 00:00:00", "data_type", 1, "thumb_identify", 0);
		for (String l : new String[] {"en", "kana", "thai"}) a.put("title_" + l, titles == null ? "" : s(titles, "title_" + l));
		a.put("youtube_url", "");
		a.put("thumb_url", u);
		a.put("image", m("url", u, "thumb", m("url", u), "medium", m("url", u)));
		a.put("video", m("url", "", "thumb", m("url", "")));
		return a;
	}

	private List<Object> album(Map<String, Object> sh, String type) {
		List<Object> l = new ArrayList<>();
		List<Object> names = cast(sh.get("album") == null ? new ArrayList<>() : sh.get("album"));
		for (int k = 0; k < names.size(); k++) l.add(att(n(sh, "id") * 100 + k, type, n(sh, "id"), (String) names.get(k), null));
		return l;
	}

	/** FSHOP: a shop inside a feature or recommendation. */
	private Map<String, Object> fshop(Map<String, Object> sh) {
		int id = n(sh, "id");
		int likes = 0;
		for (Map<String, Object> c : visible(null)) if (n(c, "shop_id") == id) likes += imagesOf(c, null, true).size();
		Map<String, Object> o = m("id", id, "rate_count", raters(id).size(),
				"like_count", likes, "comment_count", count(visible(null), "shop_id", id), "album_count", album(sh, "Shop").size(),
				"is_active", true, "is_concern", b(sh, "concern"), "shop_rate", round(rate(id, null, null, false) * 5), // stars: the app shows it as it is
				"registed_datetime", s(sh, "registered"), "activated_datetime", s(sh, "registered"));
		locs(o, "shop_name", sh, "name");
		locs(o, "owner_name", sh, "owner");
		locs(o, "description", sh, "desc");
		locs(o, "shop_message", sh, "message");
		o.put("created_at", s(sh, "registered"));
		o.put("updated_at", s(sh, "registered"));
		o.put("fanpage_link", s(sh, "fanpage_link"));
		o.put("home_page_link", s(sh, "home_page_link"));
		o.put("image_list", "");
		o.put("fanpage_id", Json.NULL);
		o.put("friendlyurl", "shop-" + id);
		Map<String, Object> info = m();
		locs(info, "address", sh, "address");
		Map<String, Object> ward = row("wards", n(sh, "ward_id"));
		locs(info, "area", ward, "title");
		info.put("tel", s(sh, "tel"));
		o.put("info", info);
		o.put("albums", album(sh, "Shop"));
		o.put("attachment", att(id, "Shop", id, s(sh, "image"), null));
		return o;
	}

	private List<Integer> raters(int shopId) {
		List<Integer> l = new ArrayList<>();
		for (Map<String, Object> v : t("votes"))
			if (n(v, "shop_id") == shopId && !l.contains(n(v, "user_id"))) l.add(n(v, "user_id"));
		return l;
	}

	private Map<String, Object> detail(int shopId, Req r, boolean legacy) {
		Map<String, Object> sh = need("shops", shopId, 1013);
		sh.put("access", n(sh, "access") + 1);
		sh.put("access_week", n(sh, "access_week") + 1);
		Map<String, Object> u = user(r);
		List<Object> detail = new ArrayList<>(), mine = new ArrayList<>(), images = new ArrayList<>(), videos = new ArrayList<>();
		for (Map<String, Object> rt : t("rates")) {
			int rid = n(rt, "id");
			detail.add(m("id", rid, "rate_id", rid, "title", s(rt, "title"), "value", rate(shopId, null, rid, false)));
			if (u != null) // every component, 0 where the user has not voted: the rating dialog rates this list
				mine.add(m("rate_id", rid, "id", rid, "title", s(rt, "title"), "value", rate(shopId, n(u, "id"), rid, false)));
		}
		for (Object a : ints(sh, "album")) images.add(m("url", img((String) a), "width", 120, "height", 90));
		for (Map<String, Object> v : maps(sh, "videos"))
			videos.add(m("id", n(v, "id"), "name", s(v, "name"), "url", s(v, "url"), "thumbnail_url", img(s(v, "image")), "type", n(v, "type")));
		List<Object> genres = new ArrayList<>();
		for (Object g : ints(sh, "genres")) genres.add(loc(row("genres", ((Number) g).intValue()), "title", r));
		StringBuilder cards = new StringBuilder();
		for (Object c : ints(sh, "credit_cards")) cards.append(cards.length() == 0 ? "" : ",").append(img("card_" + c + ".png"));
		Map<String, Object> basic = m("is_reserved", b(sh, "is_reserved"), "access_way", s(sh, "access_way"),
				"regular_holiday", s(sh, "holiday"), "opentime", s(sh, "opentime"), "average_budget", s(sh, "average_budget"),
				"credit_cards", cards.toString(), "service_fee", s(sh, "service_fee"), "long", d(sh, "long"), "lat", d(sh, "lat"));
		if (legacy) basic.put("is_coupon", !coupons(shopId).isEmpty());
		Map<String, Object> o = m("id", shopId, "shop_status", true, "shop_name", loc(sh, "name", r), "description", loc(sh, "desc", r),
				"chief_cook_message", loc(sh, "message", r), "chope_active", !s(sh, "chope_link").isEmpty(), "chope_link", s(sh, "chope_link"),
				"rate", m("average", rate(shopId, null, null, false), "detail", detail),
				"user_rate", m("is_rated", u != null && raters(shopId).contains(n(u, "id")), "detail", mine), "avatar", img(s(sh, "image")),
				"images", images, "is_bookmarked", bookmarked(u, shopId), "is_room_vip", b(sh, "is_room_vip"),
				"is_smoking", b(sh, "is_smoking"), "is_wifi", b(sh, "is_wifi"), "tel", s(sh, "tel"), "tel_jp", s(sh, "tel_jp"),
				"addr", loc(sh, "address", r), "fanpage_link", enc(s(sh, "fanpage_link")),
				"menu_count", ints(sh, "menus").size(), "coupon_count", coupons(shopId).size(), "rated_total", raters(shopId).size(),
				"photo_count", shopPhotos(shopId).size(), "video_count", videos.size(), "videos", videos,
				"frontend_url", "http://www.api-host.example/shops/" + shopId + ".html",
				"like_url", "http://www.api-host.example/shops/" + shopId + ".html", "friendly_url", "shop-" + shopId,
				"fax", s(sh, "fax"), "is_favorite", bookmarked(u, shopId), "basic_info", basic, "genres", genres,
				"drinks", ints(sh, "drinks"), "num_seat", s(sh, "num_seat"), "food_attributes", s(sh, "food_attributes"),
				"budget", "budget_" + budgetTier(s(sh, "average_budget")), "home_page_link", s(sh, "home_page_link"), "fanpage_id", Json.NULL);
		if (legacy) {
			o.put("phone_wave", s(sh, "tel"));
			o.put("recruitment_info", "");
		}
		return o;
	}

	/** The app's budget tiers: 1 up to 500 THB, 2 up to 801, 3 above. */
	private static int budgetTier(String averageBudget) {
		int fee = Integer.parseInt(("0" + averageBudget).replaceAll("\\D.*", ""));
		return fee <= 500 ? 1 : fee <= 801 ? 2 : 3;
	}

	private static String enc(String v) {
		try {
			return java.net.URLEncoder.encode(v, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return v;
		}
	}

	private boolean voted(int userId, int shopId, int rateId) {
		for (Map<String, Object> v : t("votes"))
			if (n(v, "user_id") == userId && n(v, "shop_id") == shopId && n(v, "rate_id") == rateId) return true;
		return false;
	}

	/** Replaces the user's votes on a shop; values are 0..1 fractions. */
	private Object vote(Map<String, Object> u, int shopId, List<Object> rates) {
		need("shops", shopId, 1013);
		if (rates == null || rates.isEmpty()) throw new Fail(1006, "No rating given");
		for (Object o : rates) {
			Map<String, Object> x = cast(o);
			int rid = n(x, "rate_id");
			if (row("rates", rid) == null) throw new Fail(1006, "Unknown rate " + rid);
			double v = Math.max(0, Math.min(1, d(x, "value")));
			t("votes").removeIf(y -> n(y, "user_id") == n(u, "id") && n(y, "shop_id") == shopId && n(y, "rate_id") == rid);
			t("votes").add(m("user_id", n(u, "id"), "shop_id", shopId, "rate_id", rid, "value", v, "time", now()));
		}
		return m("shop_rate", rate(shopId, null, null, false));
	}

	// ---- comments and photos ----

	/** Comments the viewer may see (privacy 0, or the viewer's own), newest first. */
	private List<Map<String, Object>> visible(Map<String, Object> viewer) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> c : t("comments"))
			if (n(c, "privacy") == 0 || viewer != null && n(viewer, "id") == n(c, "user_id")) l.add(c);
		l.sort(Comparator.comparing((Map<String, Object> c) -> s(c, "time")).thenComparing(c -> n(c, "id")).reversed());
		return l;
	}

	private List<Map<String, Object>> where(List<Map<String, Object>> l, String k, int v) {
		List<Map<String, Object>> o = new ArrayList<>();
		for (Map<String, Object> x : l) if (n(x, k) == v) o.add(x);
		return o;
	}

	/** One image in every key set the parsers read. */
	private Map<String, Object> image(Map<String, Object> im, Map<String, Object> viewer) {
		String u = img(s(im, "name"));
		List<Object> likes = ints(im, "likes");
		boolean mine = viewer != null && has(im, "likes", n(viewer, "id"));
		return m("image_id", n(im, "id"), "id", n(im, "id"), "comment_image", u, "origin_image", u, "url_thumb", u,
				"url_origin", u, "image_url", u, "like_status", mine, "like_count", likes.size(), "likers_count", likes.size());
	}

	private List<Object> imagesOf(Map<String, Object> c, Map<String, Object> viewer, boolean raw) {
		List<Object> l = new ArrayList<>();
		for (Object id : ints(c, "images")) {
			Map<String, Object> im = row("images", ((Number) id).intValue());
			if (im != null) l.add(raw ? im : image(im, viewer));
		}
		return l;
	}

	private List<Map<String, Object>> shopPhotos(int shopId) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> c : where(visible(null), "shop_id", shopId)) l.addAll(cast(imagesOf(c, null, true)));
		return l;
	}

	private List<Map<String, Object>> userPhotos(int userId) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> c : where(visible(null), "user_id", userId)) l.addAll(cast(imagesOf(c, null, true)));
		return l;
	}

	/** A comment carrying the keys of the CSTRICT, V4 and latest-comment (V2) parsers. */
	private Map<String, Object> comment(Map<String, Object> c, Req r) {
		Map<String, Object> au = row("users", n(c, "user_id")), sh = row("shops", n(c, "shop_id"));
		return m("comment_id", n(c, "id"), "user", m("user_id", n(c, "user_id"), "display_name", s(au, "display_name"),
				"url_avatar", img(s(au, "image"))), "comment_content", s(c, "comment"), "comment", s(c, "comment"),
				"time_stamp", s(c, "time"), "num_days", (int) (age(s(c, "time")) / 86400000L), "privacy", n(c, "privacy"),
				"shop_id", n(c, "shop_id"), "shop_name", sh == null ? "" : loc(sh, "name", r),
				"image_shop_url", sh == null ? "" : img(s(sh, "image")), "shop_image", sh == null ? "" : img(s(sh, "image")),
				"images", imagesOf(c, user(r), false));
	}

	/** FLAT: one comment of the v4 feeds, plus user and shop objects. */
	private Map<String, Object> flat(Map<String, Object> c, Req r) {
		Map<String, Object> au = row("users", n(c, "user_id")), sh = row("shops", n(c, "shop_id"));
		List<Object> ims = imagesOf(c, user(r), false);
		Map<String, Object> o = m("id", n(c, "id"), "user_id", n(c, "user_id"), "username", s(au, "display_name"),
				"user_avatar", img(s(au, "image")), "shop_id", n(c, "shop_id"), "posted_time", s(c, "time"),
				"comment", s(c, "comment"), "content", s(c, "comment"));
		locs(o, "shop_name", sh, "name");
		if (!ims.isEmpty()) {
			Map<String, Object> first = cast(ims.get(0));
			o.put("image_url", first.get("image_url"));
			o.put("likers_count", first.get("likers_count"));
			o.put("like_status", first.get("like_status"));
		}
		o.put("images", ims);
		o.put("user", m("id", n(c, "user_id"), "user_id", n(c, "user_id"), "display_name", s(au, "display_name"),
				"image_url", img(s(au, "image"))));
		Map<String, Object> shop = m("id", n(c, "shop_id"));
		locs(shop, "shop_name", sh, "name");
		Map<String, Object> info = m();
		locs(info, "address", sh, "address");
		shop.put("info", info);
		o.put("shop", shop);
		return o;
	}

	private Map<String, Object> ownComment(Req r, int id) {
		Map<String, Object> u = needUser(r), c = need("comments", id, 1012);
		if (n(c, "user_id") != n(u, "id")) throw new Fail(1011, "Not your comment");
		return c;
	}

	/** Sets text, privacy and images of a comment from a V2/V4 comment body. */
	private Map<String, Object> writeComment(Map<String, Object> c, Map<String, Object> u, Req r) {
		List<Integer> ids = new ArrayList<>();
		Object imgs = r.body.get("images");
		if (imgs instanceof List) for (Object o : (List<?>) imgs) {
			int id = o instanceof Map ? n(cast(o), "image_id") : n(m("x", o), "x");
			Map<String, Object> im = row("images", id);
			if (im == null || n(im, "user_id") != n(u, "id")) throw new Fail(1006, "Unknown image " + id);
			ids.add(id);
		}
		String text = r.p("comment");
		if (text.trim().isEmpty() && ids.isEmpty()) throw new Fail(1006, "Empty comment");
		for (Object old : ints(c, "images")) {
			int o = ((Number) old).intValue();
			if (!ids.contains(o)) t("images").removeIf(im -> n(im, "id") == o);
		}
		c.put("comment", text);
		c.put("privacy", r.i("privacy", 0));
		c.put("images", new ArrayList<Object>(ids));
		for (int id : ids) row("images", id).put("shop_id", n(c, "shop_id"));
		return m("comment_id", n(c, "id"));
	}

	private Map<String, Object> newComment(Req r, int shopId) {
		Map<String, Object> u = needUser(r);
		need("shops", shopId, 1013);
		Map<String, Object> c = m("id", nextId("comments"), "user_id", n(u, "id"), "shop_id", shopId, "time", now());
		Map<String, Object> res = writeComment(c, u, r);
		t("comments").add(c);
		return res;
	}

	private Object like(Req r, boolean on) {
		Map<String, Object> u = needUser(r), im = need("images", r.i("attachment_id", 0), 1006);
		List<Object> likes = ints(im, "likes");
		likes.removeIf(x -> ((Number) x).intValue() == n(u, "id"));
		if (on) likes.add(n(u, "id"));
		return m("like_count", likes.size());
	}

	private byte[] part(Req r, String name) {
		byte[] b = r.parts.get(name);
		if (b == null && !r.parts.isEmpty()) b = r.parts.values().iterator().next();
		if (b == null || b.length == 0) throw new Fail(1006, "No file part '" + name + "'");
		return b;
	}

	private String store(byte[] bytes) {
		String name = "up" + (uploads.size() + 1) + ".jpg";
		uploads.put(name, bytes);
		return name;
	}

	// ---- specials, recommendations, coupons, gifts ----

	private Map<String, Object> special(Map<String, Object> f, String attKey, Req r) {
		Map<String, Object> o = m("id", n(f, "id"), "position", n(f, "position"), "content_type", s(f, "content_type"),
				"title", loc(f, "title", r), "description", loc(f, "description", r), "created_at", s(f, "created_at"));
		locs(o, "title", f, "title");
		locs(o, "description", f, "description");
		o.put(attKey, att(n(f, "id"), "Feature", n(f, "id"), s(f, "image"), f));
		return o;
	}

	private Map<String, Object> specialDetail(Map<String, Object> f, String shopsKey, String contentsKey, Req r) {
		Map<String, Object> o = special(f, "attachment_file", r);
		List<Object> shops = new ArrayList<>();
		for (Map<String, Object> fs : maps(f, "shops")) {
			Map<String, Object> sh = row("shops", n(fs, "shop_id"));
			if (sh == null) continue;
			List<Object> contents = new ArrayList<>();
			for (Map<String, Object> c : maps(fs, "contents")) {
				List<Object> atts = new ArrayList<>();
				List<Object> names = ints(c, "images");
				for (int k = 0; k < names.size(); k++) atts.add(att(n(f, "id") * 1000 + n(sh, "id") * 10 + k, "Content", n(sh, "id"), (String) names.get(k), c));
				String type = s(c, "content_type").isEmpty() ? atts.size() == 1 ? "one_block" : "three_block" : s(c, "content_type");
				Map<String, Object> ct = m("id", contents.size() + 1, "position", n(c, "position"), "content_type", type, "attachment_files", atts);
				locs(ct, "title", c, "title");
				locs(ct, "description", c, "description");
				contents.add(ct);
			}
			Map<String, Object> item = m("id", n(sh, "id"), "position", shops.size() + 1, "content_type", "shop");
			locs(item, "title", sh, "name");
			locs(item, "description", sh, "desc");
			item.put("shop", fshop(sh));
			item.put(contentsKey, contents);
			shops.add(item);
		}
		o.put(shopsKey, shops);
		return o;
	}

	private Map<String, Object> coupon(Map<String, Object> c, Req r) {
		Map<String, Object> sh = row("shops", n(c, "shop_id"));
		Map<String, Object> o = m("id", n(c, "id"), "shop_id", n(c, "shop_id"), "title", loc(c, "title", r),
				"conditions", loc(c, "conditions", r), "note", loc(c, "notes", r), "expired_date", s(c, "expired_date"),
				"image_url", img(s(c, "image")), "tel", s(sh, "tel"), "tel_jp", s(sh, "tel_jp"),
				"active", !Boolean.FALSE.equals(c.get("active")), "position", n(c, "position"));
		locs(o, "title", c, "title");
		locs(o, "conditions", c, "conditions");
		locs(o, "notes", c, "notes");
		locs(o, "shop_name", sh, "name");
		o.put("avatar", att(n(c, "id"), "ShopCoupon", n(c, "id"), s(c, "image"), c));
		return o;
	}

	private Map<String, Object> gift(Map<String, Object> g, Map<String, Object> u) {
		String im = img(s(g, "image"));
		boolean can = u != null && n(u, "points") >= n(g, "point") && n(g, "quantity") > 0;
		return m("id", n(g, "id"), "name", s(g, "name"), "description", s(g, "description"), "content", s(g, "content"),
				"image_thumb", im, "image_medium", im, "image_origin", im, "point", n(g, "point"), "quantity", n(g, "quantity"),
				"exchange", can ? 1 : 0);
	}

	private static List<Object> list(List<?> l) {
		return new ArrayList<>(l);
	}

	private List<Object> rows(List<Map<String, Object>> l, java.util.function.Function<Map<String, Object>, Object> f) {
		List<Object> o = new ArrayList<>();
		for (Map<String, Object> x : l) o.add(f.apply(x));
		return o;
	}

	// ---- the endpoints ----

	private void routes() {
		String[][] masters = {{"getPrefectures", "prefectures"}, {"getWards", "wards"}, {"getGenres_v2", "genres"},
				{"getKeyword", "key_words"}, {"getOpentimes_v2", "search_open_times"}, {"getDistance_v2", "distances"},
				{"getBudgets_v2", "budgets"}, {"getRates", "rates"}};
		for (String[] ms : masters) on("GET", "/api/master/" + ms[0] + "\\.json", r -> {
			int pref = r.i("pref_id", 0);
			List<Map<String, Object>> l = t(ms[1]);
			return ms[1].equals("wards") && pref > 0 ? where(l, "pref_id", pref) : list(l);
		});
		on("GET", "/api/check_master\\.json", r -> {
			Map<String, Object> client;
			try {
				client = cast(Json.parse(r.p("version_code")));
			} catch (RuntimeException e) {
				throw new Fail(1006, "version_code is not JSON");
			}
			Map<String, Object> versions = cast(db.get("versions"));
			List<Object> stale = new ArrayList<>();
			for (String table : client.keySet())
				if (versions.containsKey(table) && !s(versions, table).equals(s(client, table)))
					stale.add(m("table_name", table, "version", s(versions, table)));
			return stale;
		});
		on("GET", "/api/statics/(help|policy|copyright)\\.json", r -> Collections.singletonList(
				m("url", s(cast(db.get("statics")), r.groups[1]))));

		// sessions and accounts
		on("POST", "/api/login/guest\\.json", r -> m("session_id", newSession(0)));
		on("POST", "/api/login/email\\.json", r -> {
			String email = r.p("email").trim(), pw = r.p("password");
			if (email.isEmpty() || pw.isEmpty()) throw new Fail(1006, "E-mail and password are required");
			Map<String, Object> u = userByEmail(email);
			if (u == null) throw new Fail(1004, "E-mail not found");
			if (!s(u, "password").equals(pw)) throw new Fail(1003, "Wrong e-mail or password");
			if (b(u, "blocked")) throw new Fail(1007, "Account blocked");
			return loginAnswer(u);
		});
		on("POST", "/api/login/(facebook|google)\\.json", r -> {
			String net = r.groups[1], uid = r.p("uid"), email = r.p("email");
			if (uid.isEmpty()) throw new Fail(1006, "uid is required");
			Map<String, Object> u = null;
			for (Map<String, Object> x : t("users")) if (uid.equals(s(x, net + "_uid"))) u = x;
			if (u == null && !email.isEmpty()) u = userByEmail(email);
			if (u == null) {
				u = m("id", nextId("users"), "email", email, "password", "", "kind", net, "first_name", r.p("first_name"),
						"last_name", r.p("last_name"), "display_name", (r.p("first_name") + " " + r.p("last_name")).trim(),
						"gender", r.i("gender", 1), "introduce", "", "birthday", "", "image", "", "points", 0, "new", true);
				t("users").add(u);
			}
			u.put(net + "_uid", uid);
			if (b(u, "blocked")) throw new Fail(1007, "Account blocked");
			Map<String, Object> a = loginAnswer(u);
			a.put("is_new", b(u, "new") ? 1 : 0);
			return a;
		});
		on("POST", "/api/register\\.json", r -> {
			String email = r.p("email").trim(), pw = r.p("password");
			if (!email.matches("[^@\\s]+@[^@\\s]+") || pw.isEmpty()) throw new Fail(1006, "A valid e-mail and a password are required");
			Map<String, Object> pending = user(r), owner = userByEmail(email);
			if (pending != null && b(pending, "new") && (owner == null || owner == pending)) {
				// sign-up after a first Facebook/Google login (is_new): completes the account that login made
				pending.put("email", email);
				pending.put("password", pw);
				pending.put("display_name", r.p("display_name"));
				pending.remove("new");
				return loginAnswer(pending);
			}
			if (owner != null) throw new Fail(1005, "E-mail already registered");
			Map<String, Object> u = m("id", nextId("users"), "email", email, "password", pw, "kind", "register_by_email",
					"display_name", r.p("display_name"), "first_name", "", "last_name", "", "gender", 1, "introduce", "",
					"birthday", "", "image", "", "points", 0, "code_active", String.valueOf(1000 + random.nextInt(9000)));
			t("users").add(u);
			return loginAnswer(u);
		});
		on("POST", "/api/logout\\.json", r -> {
			if (sessions.remove(r.session) == null) throw new Fail(1001, "Session invalid");
			return m();
		});
		on("POST", "/api/active\\.json", r -> {
			Map<String, Object> u = needUser(r);
			if (!s(u, "code_active").equals(r.p("code_active").trim())) throw new Fail(1014, "Wrong activation code");
			u.put("activated", true);
			return m();
		});
		on("POST", "/api/reset_password\\.json", r -> {
			Map<String, Object> u = userByEmail(r.p("email").trim());
			if (u == null) throw new Fail(1004, "E-mail not found");
			u.put("reset_requested", now());
			return m("email", s(u, "email"));
		});
		on("GET", "/api/profile\\.json", r -> {
			int id = r.i("user_id", 0);
			Map<String, Object> viewer = user(r), u = id > 0 ? need("users", id, 1010) : needUser(r);
			return m("profile", userJson(u, viewer));
		});
		on("PUT", "/api/profile\\.json", r -> {
			Map<String, Object> u = needUser(r);
			Map<String, Object> p = r.body.get("profile") instanceof Map ? cast(r.body.get("profile")) : r.body;
			for (String k : new String[] {"display_name", "first_name", "last_name", "introduce", "birthday"})
				if (p.containsKey(k) && p.get(k) != Json.NULL) u.put(k, s(p, k));
			if (p.containsKey("gender")) u.put("gender", n(p, "gender"));
			u.remove("new");
			return m("profile", userJson(u, u));
		});
		H cover = r -> {
			Map<String, Object> u = needUser(r);
			u.put("cover", store(part(r, "cover")));
			return m("image_url_origin", img(s(u, "cover")));
		};
		H avatar = r -> {
			Map<String, Object> u = needUser(r);
			u.put("image", store(part(r, "avatar")));
			return m("image_url", img(s(u, "image")));
		};
		for (String meth : new String[] {"PUT", "POST"}) {
			on(meth, "/api/profile/cover\\.json", cover);
			on(meth, "/api/profile/avatar\\.json", avatar);
		}
		on("GET", "/api/users/privacy\\.json", r -> privacy(needUser(r)));
		on("PUT", "/api/users/privacy\\.json", r -> {
			Map<String, Object> p = privacy(needUser(r));
			for (String k : new String[] {"real_name", "birthday", "gender", "introduce"})
				if (!r.p(k).isEmpty()) p.put(k, r.i(k, 0) == 0 ? 0 : 1);
			return p;
		});
		H token = r -> {
			Map<String, Object> u = user(r);
			String id = r.p("registration_id");
			t("push_tokens").removeIf(x -> s(x, "udid").equals(r.headers.getOrDefault("udid", r.p("udid"))));
			t("push_tokens").add(m("user_id", u == null ? 0 : n(u, "id"), "udid", r.headers.getOrDefault("udid", r.p("udid")),
					"registration_id", id, "time", now()));
			return m("registration_id", id);
		};
		on("POST", "/api/users/regist\\.json", token);
		on("POST", "/api/v4/device_tokens", token);
		on("GET", "/api/v4/device_tokens", r -> { // what the device (its udid header) has registered
			String udid = r.headers.getOrDefault("udid", r.p("udid"));
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> x : t("push_tokens")) if (s(x, "udid").equals(udid)) l.add(x);
			return l;
		});
		on("GET", "/api/v4/unread_notifications", r -> {
			List<Object> read = readList(r), offers = new ArrayList<>(), stores = new ArrayList<>(), cps = new ArrayList<>();
			for (Map<String, Object> a : t("articles")) { // the articles of home's deals and new-store categories
				if (s(a, "category_en").equals("What's New") && !read.contains("special_offer:" + n(a, "id"))) offers.add(n(a, "id"));
				if (s(a, "category_en").equals("New Restaurant") && !read.contains("new_store:" + n(a, "id"))) stores.add(n(a, "id"));
			}
			for (Map<String, Object> c : coupons(0)) if (!read.contains("shop_coupon:" + n(c, "id"))) cps.add(String.valueOf(n(c, "id")));
			return m("special_offers", offers, "new_stores", stores, "coupons", cps);
		});
		on("POST", "/api/v4/unread_notifications/read", r -> {
			List<Object> read = readList(r);
			String key = r.p("type") + ":" + r.i("item_id", 0);
			if (!read.contains(key)) read.add(key);
			return m("read", key);
		});

		// shop lists and search
		H search = r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			String kw = r.p("keyword");
			int pref = r.i("pref_id", 0), ward = r.i("ward_id", 0), genre = r.i("genre_id", 0), sit = r.i("keyword_id", 0);
			int open = r.i("opentime_id", 0), from = r.i("budget_from_id", 0), to = r.i("budget_to_id", 0);
			for (Map<String, Object> sh : t("shops")) {
				if (!matches(sh, kw) || pref > 0 && n(sh, "pref_id") != pref || ward > 0 && n(sh, "ward_id") != ward) continue;
				if (genre > 0 && !has(sh, "genres", genre) || sit > 0 && !has(sh, "key_words", sit)) continue;
				if (open > 0 && !has(sh, "opentimes", open) || r.i("is_coupon", 0) == 1 && coupons(n(sh, "id")).isEmpty()) continue;
				if (from > 0 && n(sh, "budget_id") < from || to > 0 && n(sh, "budget_id") > to) continue;
				l.add(sh);
			}
			return shopPage(l, r, false, null);
		};
		on("GET", "/api/shop/search_v2\\.json", search);
		on("GET", "/api/shop/search\\.json", search);
		on("GET", "/api/shop/searchgeo\\.json", r -> {
			double lat, lng;
			try {
				lat = Double.parseDouble(r.p("latitude"));
				lng = Double.parseDouble(r.p("longtitude").isEmpty() ? r.p("longitude") : r.p("longtitude"));
			} catch (NumberFormatException e) {
				throw new Fail(1006, "latitude and longtitude are required");
			}
			Map<String, Object> dist = row("distances", (int) Math.round(Double.parseDouble("0" + r.p("distance_id").replaceAll("[^0-9.]", ""))));
			double radius = dist == null ? 0 : d(dist, "value");
			int genre = r.i("genre_id", 0), sit = r.i("keyword_id", 0);
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> sh : t("shops")) {
				if (!matches(sh, r.p("keyword")) || genre > 0 && !has(sh, "genres", genre) || sit > 0 && !has(sh, "key_words", sit)) continue;
				if (radius <= 0 || distance(lat, lng, d(sh, "lat"), d(sh, "long")) <= radius) l.add(sh);
			}
			l.sort(Comparator.comparingDouble(sh -> distance(lat, lng, d(sh, "lat"), d(sh, "long"))));
			return shopPage(l, r, false, new double[] {lat, lng});
		});
		on("GET", "/api/shop/list\\.json", r -> shopPage(t("shops"), r, true, null));
		H related = r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (String id : r.p("related_shop").split("[,\\s]+")) {
				Map<String, Object> sh = id.matches("\\d+") ? row("shops", Integer.parseInt(id)) : null;
				if (sh != null && !l.contains(sh)) l.add(sh);
			}
			if (l.isEmpty()) throw new Fail(1013, "No shop " + r.p("related_shop"));
			return shopPage(l, r, true, null);
		};
		on("GET", "/api/shop/related_v2\\.json", related);
		on("GET", "/api/shop/related\\.json", related);
		H concern = r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> sh : t("shops")) if (b(sh, "concern")) l.add(sh);
			l.sort(Comparator.comparing((Map<String, Object> sh) -> s(sh, "registered")).reversed());
			Map<String, Object> o = shopPage(l, r, false, null);
			o.put("title", loc(cast(db.get("titles")), "concern", r));
			return o;
		};
		on("GET", "/api/shop/concern\\.json", concern);
		on("GET", "/api/shop/concern_v2\\.json", concern);
		on("GET", "/api/shop/bookmark\\.json", r -> {
			Map<String, Object> u = needUser(r);
			return rows(where(t("bookmarks"), "user_id", n(u, "id")), bm -> {
				Map<String, Object> sh = row("shops", n(bm, "shop_id"));
				List<Object> mine = new ArrayList<>();
				for (Map<String, Object> rt : t("rates")) // every component, 0 where not voted: DialogRating rates this list
					mine.add(m("rate_id", n(rt, "id"), "title", s(rt, "title"), "value", rate(n(sh, "id"), n(u, "id"), n(rt, "id"), false)));
				return m("shop_id", n(sh, "id"), "shop_name", loc(sh, "name", r), "shop_rate", rate(n(sh, "id"), null, null, false),
						"is_bookmarked", true, "shop_desc", loc(sh, "desc", r), "image_url", img(s(sh, "image")),
						"shop_url", "http://www.api-host.example/shops/" + n(sh, "id") + ".html", "user_rate", m("detail", mine));
			});
		});
		on("POST", "/api/shop/bookmark\\.json", r -> {
			String act = r.p("shop_action");
			if (!act.equals("add") && !act.equals("remove")) throw new Fail(1006, "shop_action is add or remove");
			setBookmark(needUser(r), r.i("shop_id", 0), act.equals("add"));
			return m("is_bookmarked", act.equals("add"));
		});
		on("POST", "/api/shops/(\\d+)/bookmark\\.json", r -> {
			boolean on = r.i("state", 0) == 1;
			setBookmark(needUser(r), Integer.parseInt(r.groups[1]), on);
			return m("is_bookmarked", on);
		});
		on("GET", "/api/users/(\\d+)/list_bookmark\\.json", r -> {
			List<Map<String, Object>> l = where(t("bookmarks"), "user_id", Integer.parseInt(r.groups[1]));
			l.sort(Comparator.comparing((Map<String, Object> x) -> s(x, "time")).reversed());
			Map<String, Object> o = m();
			o.put("bookmarks", rows(nextPage(l, r, o, 10), bm -> {
				Map<String, Object> sh = row("shops", n(bm, "shop_id"));
				return m("bookmark_id", n(bm, "id"), "shop_id", n(bm, "shop_id"), "image_shop_url", img(s(sh, "image")),
						"shop_name", loc(sh, "name", r), "shop_desc", loc(sh, "desc", r), "time_stamp", s(bm, "time"));
			}));
			return o;
		});

		// shop detail
		on("GET", "/api/shops/(\\d+)/details\\.json", r -> Collections.singletonList(detail(Integer.parseInt(r.groups[1]), r, false)));
		on("GET", "/api/shop/detail\\.json", r -> Collections.singletonList(detail(r.i("shop_id", 0), r, true)));
		on("GET", "/api/shop/album\\.json", r -> {
			Map<String, Object> sh = need("shops", r.i("shop_id", 0), 1013);
			List<Object> l = new ArrayList<>();
			for (Object a : ints(sh, "album"))
				l.add(m("id", n(sh, "id") * 100 + l.size(), "name", a, "image_url", img((String) a), "height", 90, "width", 120));
			return l;
		});
		on("GET", "/api/shop/menu\\.json", r -> rows(cast(ints(need("shops", r.i("shop_id", 0), 1013), "menus")), mn ->
				m("id", n(mn, "id"), "title", loc(mn, "title", r), "description", loc(mn, "description", r),
						"thumb_url", img(s(mn, "image")), "medium_url", img(s(mn, "image")), "price", s(mn, "price"))));
		on("GET", "/api/shop/coupon\\.json", r -> rows(coupons(n(need("shops", r.i("shop_id", 0), 1013), "id")), c -> coupon(c, r)));
		on("GET", "/api/list_coupon\\.json", r -> rows(coupons(0), c -> coupon(c, r)));
		on("GET", "/api/v4/shop_coupons", r -> {
			List<Map<String, Object>> l = coupons(0);
			l.sort(Comparator.comparingInt(c -> n(c, "position")));
			return rows(slice1(l, r, "per"), c -> coupon(c, r));
		});
		on("GET", "/api/shops/(\\d+)/list_photos_uploaded\\.json", r -> photos(shopPhotos(n(need("shops", Integer.parseInt(r.groups[1]), 1013), "id")), r));
		on("GET", "/api/users/(\\d+)/list_photos_uploaded\\.json", r -> photos(userPhotos(n(need("users", Integer.parseInt(r.groups[1]), 1010), "id")), r));

		// ratings and rankings
		on("POST", "/api/shops/(\\d+)/user_vote\\.json", r -> vote(needUser(r), Integer.parseInt(r.groups[1]), cast(r.body.get("rates"))));
		on("POST", "/api/shop/voting\\.json", r -> {
			List<Object> rates;
			try {
				rates = cast(Json.parse(r.p("rate")));
			} catch (RuntimeException e) {
				throw new Fail(1006, "rate is not a JSON list");
			}
			return vote(needUser(r), r.i("shop_id", 0), rates);
		});
		on("GET", "/api/shops/(\\d+)/list_rating\\.json", r -> {
			Map<String, Object> u = needUser(r), sh = need("shops", Integer.parseInt(r.groups[1]), 1013);
			List<Object> l = new ArrayList<>();
			String time = "";
			for (Map<String, Object> v : where(where(t("votes"), "shop_id", n(sh, "id")), "user_id", n(u, "id"))) {
				l.add(m("id", n(v, "rate_id"), "title", s(row("rates", n(v, "rate_id")), "title"), "value", d(v, "value")));
				if (s(v, "time").compareTo(time) > 0) time = s(v, "time");
			}
			return m("shop_id", n(sh, "id"), "shop_name", loc(sh, "name", r), "time_stamp", time,
					"image_shop_url", img(s(sh, "image")), "shop_desc", loc(sh, "desc", r), "ratings", l);
		});
		on("GET", "/api/users/(\\d+)/list_rating\\.json", r -> {
			int uid = Integer.parseInt(r.groups[1]);
			Map<Integer, String> latest = new LinkedHashMap<>();
			for (Map<String, Object> v : where(t("votes"), "user_id", uid))
				if (s(v, "time").compareTo(latest.getOrDefault(n(v, "shop_id"), "")) > 0) latest.put(n(v, "shop_id"), s(v, "time"));
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map.Entry<Integer, String> e : latest.entrySet()) l.add(m("id", e.getKey(), "time", e.getValue()));
			l.sort(Comparator.comparing((Map<String, Object> x) -> s(x, "time")).reversed());
			Map<String, Object> o = m();
			o.put("ratings", rows(nextPage(l, r, o, 10), x -> {
				Map<String, Object> sh = row("shops", n(x, "id"));
				return m("shop_id", n(x, "id"), "image_shop_url", img(s(sh, "image")), "shop_name", loc(sh, "name", r),
						"shop_desc", loc(sh, "desc", r), "rating", rate(n(x, "id"), uid, null, false), "time_stamp", s(x, "time"));
			}));
			return o;
		});
		on("GET", "/api/shop_ranking\\.json", r -> {
			int kind = r.i("kind", 0);
			if (kind < 1 || kind > 3) throw new Fail(1006, "kind is 1, 2 or 3");
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> sh : t("shops")) {
				int id = n(sh, "id");
				Map<String, Object> o = m("shop_id", id, "url_img", img(s(sh, "image")), "shop_name", loc(sh, "name", r), "shop_desc", loc(sh, "desc", r));
				if (kind == 1) {
					o.put("access_count", n(sh, "access"));
					o.put("access_count_week", n(sh, "access_week"));
				} else if (kind == 2) {
					o.put("rate_count", round(rate(id, null, null, false) * 5));
					o.put("rate_count_week", round(rate(id, null, null, true) * 5));
				} else {
					List<Map<String, Object>> cs = where(visible(null), "shop_id", id);
					o.put("comment_count", cs.size());
					o.put("comment_count_week", (int) cs.stream().filter(c -> thisWeek(s(c, "time"))).count());
				}
				l.add(o);
			}
			String key = kind == 1 ? "access_count" : kind == 2 ? "rate_count" : "comment_count";
			return ranked(l, key, r);
		});
		on("GET", "/api/user_ranking\\.json", r -> {
			int kind = r.i("kind", 0);
			if (kind < 1 || kind > 2) throw new Fail(1006, "kind is 1 or 2");
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> u : t("users")) {
				Map<String, Object> o = userJson(u, null);
				int id = n(u, "id");
				if (kind == 1) {
					List<Map<String, Object>> cs = where(visible(null), "user_id", id);
					o.put("comment_count", cs.size());
					o.put("comment_count_week", (int) cs.stream().filter(c -> thisWeek(s(c, "time"))).count());
				} else {
					int week = 0;
					for (Map<String, Object> c : where(visible(null), "user_id", id)) if (thisWeek(s(c, "time"))) week += ints(c, "images").size();
					o.put("photos_count", userPhotos(id).size());
					o.put("photos_count_week", week);
				}
				l.add(o);
			}
			return ranked(l, kind == 1 ? "comment_count" : "photos_count", r);
		});

		// comments
		on("GET", "/api/shops/(\\d+)/shop_list_comment\\.json", r -> {
			Map<String, Object> sh = need("shops", Integer.parseInt(r.groups[1]), 1013);
			Map<String, Object> o = m();
			List<Object> cs = rows(nextPage(where(visible(user(r)), "shop_id", n(sh, "id")), r, o, 10), c -> comment(c, r));
			o.put("comment_total", o.get("total"));
			o.put("comments", cs);
			return o;
		});
		on("GET", "/api/users/(\\d+)/list_(latest_comment|comment)\\.json", r -> {
			int uid = Integer.parseInt(r.groups[1]);
			need("users", uid, 1010);
			Map<String, Object> o = m();
			List<Object> cs = rows(nextPage(where(visible(user(r)), "user_id", uid), r, o, 10), c -> comment(c, r));
			o.put("comment_total", o.get("total"));
			o.put("comments", cs);
			return o;
		});
		on("GET", "/api/comments/(\\d+)/comment_detail\\.json", r -> {
			Map<String, Object> c = need("comments", Integer.parseInt(r.groups[1]), 1012);
			if (!visible(user(r)).contains(c)) throw new Fail(1012, "No comment");
			return comment(c, r);
		});
		on("DELETE", "/api/comments/(\\d+)/comment_detail\\.json", r -> {
			Map<String, Object> c = ownComment(r, Integer.parseInt(r.groups[1]));
			for (Object id : ints(c, "images")) t("images").removeIf(im -> n(im, "id") == ((Number) id).intValue());
			t("comments").remove(c);
			return m("comment_id", n(c, "id"));
		});
		on("POST", "/api/shops/(\\d+)/user_comment\\.json", r -> newComment(r, Integer.parseInt(r.groups[1])));
		on("POST", "/api/v4/user_comment\\.json", r -> newComment(r, r.i("shop_id", 0)));
		on("PUT", "/api/shops/(\\d+)/comments/(\\d+)\\.json", r -> {
			Map<String, Object> c = ownComment(r, Integer.parseInt(r.groups[2]));
			if (n(c, "shop_id") != Integer.parseInt(r.groups[1])) throw new Fail(1012, "No such comment in that shop");
			return writeComment(c, needUser(r), r);
		});
		on("GET", "/api/v4/user_comments", r -> rows(slice1(visible(user(r)), r, "per"), c -> flat(c, r)));
		on("GET", "/api/v4/top_images\\.json", r -> {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> c : visible(user(r))) if (!imagesOf(c, null, true).isEmpty()) l.add(c);
			l.sort(Comparator.comparingInt((Map<String, Object> c) -> -ints(cast(imagesOf(c, null, true).get(0)), "likes").size()));
			Body out = new Body();
			out.put("code", 0);
			out.put("message", "OK");
			out.put("page", Math.max(1, r.i("page", 1)));
			out.put("per_page", r.i("per_page", 0));
			out.put("total", l.size());
			out.put("data", rows(slice1(l, r, "per_page"), c -> flat(c, r)));
			return out;
		});
		on("POST", "/api/upload_image\\.json", r -> {
			Map<String, Object> u = needUser(r);
			int id = nextId("images");
			String name = store(part(r, "image"));
			t("images").add(m("id", id, "user_id", n(u, "id"), "shop_id", 0, "name", name, "likes", new ArrayList<>()));
			return m("image_id", String.valueOf(id), "image_url", img(name));
		});
		on("POST", "/api/v4/comment_images/like\\.json", r -> like(r, true));
		on("POST", "/api/v4/comment_images/dislike\\.json", r -> like(r, false));

		// articles, news, banners
		on("GET", "/api/article/categories\\.json", r -> {
			Map<String, Object> o = m();
			List<Map<String, Object>> arts = t("articles");
			for (boolean other : new boolean[] {false, true})
				for (Map<String, Object> a : arts) {
					String cat = loc(a, "category", r);
					if (cat.isEmpty() != other) continue;
					if (!o.containsKey(cat)) o.put(cat, new ArrayList<>());
					List<Object> l = cast(o.get(cat));
					l.add(m("id", n(a, "id"), "title", s(a, "title"), "description", s(a, "description"), "image_url", img(s(a, "image")),
							"open_url", s(a, "open_url"), "related_shop", s(a, "related_shop"), "related_url", s(a, "related_url")));
				}
			return o;
		});
		on("GET", "/api/article/list\\.json", r -> rows(t("articles"), a -> m("id", n(a, "id"), "title", s(a, "title"),
				"headline", s(a, "headline"), "description", s(a, "description"), "image_url", img(s(a, "image")), "open_url", s(a, "open_url"))));
		on("GET", "/api/articles/(\\d+)\\.json", r -> {
			Map<String, Object> a = need("articles", Integer.parseInt(r.groups[1]), 1006);
			List<Object> atts = new ArrayList<>();
			for (Object name : ints(a, "images")) {
				Map<String, Object> at = att(n(a, "id") * 100 + atts.size(), "Article", n(a, "id"), (String) name, null);
				at.put("one_avatar", Json.NULL);
				atts.add(at);
			}
			return m("id", n(a, "id"), "title", s(a, "title"), "description", s(a, "description"), "created_at", s(a, "created_at"),
					"image_url", img(s(a, "image")), "open_url", s(a, "open_url"), "related_shop", s(a, "related_shop"),
					"related_url", s(a, "related_url"), "content", s(a, "content"), "attachments", atts);
		});
		on("GET", "/api/news/list\\.json", r -> {
			List<Map<String, Object>> l = new ArrayList<>(t("news"));
			l.sort(Comparator.comparing((Map<String, Object> x) -> s(x, "date_time")).reversed());
			return list(l);
		});
		on("GET", "/api/v4/banners", r -> {
			List<Map<String, Object>> l = new ArrayList<>(t("banners"));
			l.sort(Comparator.comparingInt(x -> n(x, "position")));
			return rows(l, x -> m("position", n(x, "position"), "image_url", img(s(x, "image")), "link_url", s(x, "link_url")));
		});

		// specials and recommendations
		on("GET", "/api/v4/features", r -> rows(slice1(sorted("features"), r, "per"), f -> special(f, "attachment_file", r)));
		on("GET", "/api/v4/features/(\\d+)", r -> specialDetail(need("features", Integer.parseInt(r.groups[1]), 1006), "feature_shops", "feature_contents", r));
		on("GET", "/api/v4/recommends", r -> rows(slice1(sorted("recommends"), r, "per"), f -> special(f, "attachment", r)));
		on("GET", "/api/v4/recommends/(\\d+)", r -> specialDetail(need("recommends", Integer.parseInt(r.groups[1]), 1006), "recommend_shops", "recommend_contents", r));

		// gifts
		on("GET", "/api/gifts\\.json", r -> {
			Map<String, Object> u = user(r), o = m();
			o.put("gifts", rows(nextPage(t("gifts"), r, o, 10), g -> gift(g, u)));
			return o;
		});
		on("GET", "/api/gifts/purchased\\.json", r -> {
			Map<String, Object> u = needUser(r), o = m();
			List<Map<String, Object>> l = where(t("purchases"), "user_id", n(u, "id"));
			o.put("gifts", rows(nextPage(l, r, o, 10), p -> {
				Map<String, Object> g = gift(row("gifts", n(p, "gift_id")), u);
				g.remove("exchange");
				g.put("local_time", n(p, "local_time"));
				g.put("pass_code", s(p, "pass_code"));
				return g;
			}));
			return o;
		});
		on("POST", "/api/gifts/exchange\\.json", r -> {
			Map<String, Object> u = needUser(r), g = need("gifts", r.i("id", 0), 1006);
			if (n(g, "quantity") <= 0 || n(u, "points") < n(g, "point")) throw new Fail(1015, "Not enough points or gifts left");
			u.put("points", n(u, "points") - n(g, "point"));
			g.put("quantity", n(g, "quantity") - 1);
			long local = (long) Double.parseDouble("0" + r.p("local_time").replaceAll("[^0-9.]", ""));
			local = local <= 0 ? System.currentTimeMillis() / 1000 : local > 99999999999L ? local / 1000 : local;
			String code = String.valueOf(100000 + random.nextInt(900000));
			t("purchases").add(m("user_id", n(u, "id"), "gift_id", n(g, "id"), "local_time", local, "gmt", r.i("gmt", 0), "pass_code", code));
			return m("pass_code", code, "point", n(u, "points"));
		});
	}

	private List<Map<String, Object>> sorted(String table) {
		List<Map<String, Object>> l = new ArrayList<>(t(table));
		l.sort(Comparator.comparingInt(x -> n(x, "position")));
		return l;
	}

	private Map<String, Object> photos(List<Map<String, Object>> l, Req r) {
		Map<String, Object> o = m();
		o.put("photos", rows(nextPage(l, r, o, 20), im -> image(im, user(r))));
		return o;
	}

	/** Sorts rows by a count, highest first, numbers them and keeps "limit" of them. */
	private static List<Object> ranked(List<Map<String, Object>> l, String key, Req r) {
		l.sort(Comparator.comparingDouble((Map<String, Object> x) -> -d(x, key)));
		int limit = r.i("limit", 0);
		List<Object> o = new ArrayList<>();
		for (Map<String, Object> x : l) {
			if (limit > 0 && o.size() >= limit) break;
			x.put("rank", o.size() + 1);
			o.add(x);
		}
		return o;
	}
}
