/*
 * A stand-in for the app's own iEasy server (http://HOST:8083/iEasy/...), which can't be had: a small
 * working replacement, written from what the app sends and reads (IEasyHttpApiV1, the parsers under
 * com.jalriza.ieasy.parser.json and the screens). Plain JDK HTTP server, UTF-8 throughout; GET query and
 * POST form parameters alike. It keeps its own data in memory, starting from stub/ieasy/seed.txt:
 * accounts, cars, bound cars, comments, appointments and orders are stored per phone and read back;
 * lists are filtered by what is asked. The payment service is a stand-in too: orders stay unpaid until
 * markPaid is called (only a test does that).
 *
 * Text replies: login, modify_passwd, traffic/deleteCarInfo and myfours/deleteapointment answer "200"
 * on success and "201" on failure; register 200 / 201 (phone taken) / 202 (passwords differ);
 * carbind/newbinder 200 / 201 (plate already bound) / 202 (refused: unknown phone or no plate);
 * myfours/saveapoinment 2000 / 2001; myfours/accountbound a bare merchant id (0 = none);
 * carbind/accountbound the bare number of cars the phone has bound;
 * order/corder and order/cartorder {"content":"<order id>"} or {"content":"4000"}.
 * account/update_apk answers the newest release (the seed's is the installed 1 / "1.0"; release() sets
 * another) and account/down_apk serves its package file, 404 where it has none.
 *
 * Run alone: stub.ieasy.IEasyServer [host [port]] (default 127.0.0.1 8083).
 */
package stub.ieasy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IEasyServer implements HttpHandler {
	private static final String BASE = "/iEasy";
	private static final int ROAD_NEWS_PAGE = 4;
	private static final Pattern DATE = Pattern.compile("^\\s*(\\d{4})-(\\d{1,2})-(\\d{1,2})");

	private final HttpServer server;
	private final ExecutorService executor;
	private final Random random = new Random();
	private final Map<String, List<Map<String, Object>>> data;
	private final Map<String, Map<String, Object>> accounts = new LinkedHashMap<String, Map<String, Object>>();
	private final List<Map<String, Object>> parents = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
	/** Captcha code per session id, and the newest session, whose code authCode.jpg shows. */
	private final Map<String, String> sessions = new HashMap<String, String>();
	private String newestSession;
	private int nextId = 1;
	private int orderSeq;

	private IEasyServer(HttpServer server) throws IOException {
		this.server = server;
		this.executor = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "ieasy-stub");
				t.setDaemon(true);
				return t;
			}
		});
		data = Seed.read();
		for (Map<String, Object> a : rows("account")) {
			accounts.put(text(a, "phone"), a);
		}
		for (String kind : new String[] { "car", "appointment", "comment" }) {
			for (Map<String, Object> r : rows(kind)) {
				r.put("id", nextId++);
			}
		}
		for (Map<String, Object> o : rows("order")) {
			Map<String, Object> item = pick(o, "product", "describe", "orderType", "pmoney", "pcharge", "totalmoney", "merchantId");
			Map<String, Object> parent = newOrder(text(o, "orderId"), text(o, "phone"), text(o, "totalmoney"),
					text(o, "describe"), text(o, "merchantId"), Collections.singletonList(item), text(o, "orderTime"));
			if ("1".equals(text(o, "payFlag"))) {
				pay(parent, text(o, "payTime"));
			}
		}
	}

	/** Starts a server on host and port (0 = a free port). */
	public static IEasyServer start(String host, int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
		IEasyServer s = new IEasyServer(http);
		http.createContext(BASE + "/", s);
		http.setExecutor(s.executor);
		http.start();
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/**
	 * What the payment service would report for a paid order: marks the unpaid order paid and done.
	 * Returns false for an unknown or already paid order.
	 */
	public synchronized boolean markPaid(String orderId) {
		Map<String, Object> parent = find(parents, "orderId", orderId);
		if (parent == null || "1".equals(text(parent, "payFlag"))) {
			return false;
		}
		pay(parent, now());
		return true;
	}

	/** Sets the newest release: what update_apk answers and down_apk serves (file: its package's path). */
	public synchronized void release(String versionCode, String versionName, String file) {
		rows("release").set(0, row("versionCode", versionCode, "vesionName", versionName, "_file", file));
	}

	public static void main(String[] args) throws IOException {
		String host = args.length > 0 ? args[0] : "127.0.0.1";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8083;
		IEasyServer s = start(host, port);
		System.out.println("iEasy stand-in server listening on http://" + host + ":" + s.port() + BASE);
	}

	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(BASE.length());
			Map<String, String> p = params(ex);
			Object reply;
			synchronized (this) {
				reply = answer(path, p);
			}
			if (reply == null) {
				send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
			} else if (reply instanceof byte[]) {
				send(ex, 200, path.endsWith("_apk") ? "application/vnd.android.package-archive" : "image/png", (byte[]) reply);
			} else if (reply instanceof String) {
				send(ex, 200, "text/plain; charset=UTF-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=UTF-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** The reply for one request: a String (text), byte[] (PNG), a Map or List (JSON), or null (404). */
	private Object answer(String path, Map<String, String> p) throws IOException {
		String phone = param(p, "phone");
		switch (path) {
		// account
		case "/mvc/account/login": {
			Map<String, Object> a = accounts.get(param(p, "userName"));
			return a != null && text(a, "passwd").equals(param(p, "passwd")) ? "200" : "201";
		}
		case "/mvc/account/register":
			if (accounts.containsKey(phone)) {
				return "201";
			}
			if (!param(p, "passwd").equals(param(p, "vpasswd"))) {
				return "202";
			}
			accounts.put(phone, row("phone", phone, "passwd", param(p, "passwd"), "merchantId", "0"));
			return "200";
		case "/mvc/account/modify_passwd": {
			Map<String, Object> a = accounts.get(phone);
			String next = param(p, "new_passwd");
			if (a == null || !text(a, "passwd").equals(param(p, "old_passwd")) || next.length() == 0
					|| !next.equals(param(p, "new_vpasswd"))) {
				return "201";
			}
			a.put("passwd", next);
			return "200";
		}
		case "/mvc/account/update_location": {
			Map<String, Object> a = accounts.get(phone);
			if (a == null) {
				return "201";
			}
			a.put("_longitude", param(p, "longitude"));
			a.put("_latitude", param(p, "latitude"));
			return "200";
		}
		case "/mvc/account/update_apk":
			return rows("release").get(0);
		case "/mvc/account/down_apk": {
			File apk = new File(text(rows("release").get(0), "_file"));
			return apk.isFile() ? Files.readAllBytes(apk.toPath()) : null;
		}
		case "/mvc/account/user_comment": {
			if (!accounts.containsKey(phone)) {
				return row("content", "4000");
			}
			Map<String, Object> comment = row("phone", phone, "mark", param(p, "starNum"), "marktime", now(),
					"information", param(p, "useComment"), "officeanswer", "", "id", nextId++);
			rows("comment").add(comment);
			return row("content", String.valueOf(comment.get("id")));
		}
		case "/mvc/account/query_user_comment": {
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(rows("comment"));
			Collections.reverse(all);
			return all;
		}
		case "/mvc/account/query_my_comment": {
			List<Map<String, Object>> mine = where(rows("comment"), "phone", param(p, "telphone"));
			Collections.reverse(mine);
			return mine;
		}
		// cars and traffic
		case "/mvc/traffic/query":
			return where(rows("car"), "phone", phone);
		case "/mvc/myfours/savetrafficinfo": {
			String carNo = param(p, "carNo");
			if (!accounts.containsKey(phone) || carNo.length() == 0) {
				return "201";
			}
			Map<String, Object> car = null;
			for (Map<String, Object> c : where(rows("car"), "phone", phone)) {
				if (text(c, "carNo").equals(carNo) && text(c, "carCity").equals(param(p, "carCity"))) {
					car = c;
				}
			}
			if (car == null) {
				car = row("id", nextId++, "phone", phone, "carCity", param(p, "carCity"), "carNo", carNo,
						"carDriverNo", "", "carOwnerName", "", "checkInTime", now());
				rows("car").add(car);
			}
			car.put("carType", param(p, "carType"));
			car.put("carLastNo", param(p, "carLastNo"));
			return "200";
		}
		case "/mvc/traffic/deleteCarInfo": {
			// The plate and its province name the car; the other fields come from the screen's text.
			boolean gone = false;
			for (Iterator<Map<String, Object>> i = rows("car").iterator(); i.hasNext();) {
				Map<String, Object> c = i.next();
				if (text(c, "phone").equals(phone) && text(c, "carNo").equals(param(p, "carNo"))
						&& (param(p, "carCity").length() == 0 || text(c, "carCity").equals(param(p, "carCity")))) {
					i.remove();
					gone = true;
				}
			}
			return gone ? "200" : "201";
		}
		case "/mvc/traffic/getCode": {
			String id = "S" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
			sessions.put(id, String.format("%04d", random.nextInt(10000)));
			newestSession = id;
			return row("sessionId", id);
		}
		case "/scenic/authCode/authCode.jpg": {
			String code = sessions.get(newestSession);
			return code == null ? null : Pictures.captcha(code);
		}
		case "/mvc/traffic/crawl":
			return violations(p);
		case "/mvc/traffic/road_news": {
			List<Map<String, Object>> news = rows("roadnews");
			int page = number(param(p, "pageNum"), 1);
			int from = Math.min(news.size(), Math.max(0, (page - 1) * ROAD_NEWS_PAGE));
			return new ArrayList<Map<String, Object>>(news.subList(from, Math.min(news.size(), from + ROAD_NEWS_PAGE)));
		}
		case "/mvc/traffic/train_news": {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : rows("train")) {
				if (text(t, "_from").startsWith(param(p, "fromCity")) && text(t, "_to").startsWith(param(p, "toCity"))) {
					Map<String, Object> out = new LinkedHashMap<String, Object>(t);
					out.put("fromTo", text(t, "_from") + "—" + text(t, "_to"));
					found.add(out);
				}
			}
			return found;
		}
		case "/mvc/traffic/bus_news": {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : rows("bus")) {
				if (text(b, "fromCity").startsWith(param(p, "fromCity")) && text(b, "toCity").startsWith(param(p, "toCity"))) {
					found.add(b);
				}
			}
			return found;
		}
		case "/mvc/traffic/ticket": {
			// The date is the screen's button text, e.g. "2013-6-5" or "2013-6-5(今天)".
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			Matcher m = DATE.matcher(param(p, "staTime"));
			int weekday;
			try {
				weekday = m.find() ? LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
						Integer.parseInt(m.group(3))).getDayOfWeek().getValue() : 0;
			} catch (DateTimeException e) {
				weekday = 0;
			}
			for (Map<String, Object> f : rows("flight")) {
				if (text(f, "aAirport").startsWith(param(p, "staStation")) && text(f, "dAirport").startsWith(param(p, "arrStation"))
						&& weekday > 0 && text(f, "_days").indexOf((char) ('0' + weekday)) >= 0) {
					found.add(f);
				}
			}
			return found;
		}
		// car binding
		case "/mvc/carbind/querycar":
			return where(rows("bind"), "telphone", param(p, "telphone"));
		case "/mvc/carbind/accountbound":
			// How many cars the phone has bound, a bare number.
			return String.valueOf(where(rows("bind"), "telphone", phone).size());
		case "/mvc/carbind/newbinder": {
			String tel = param(p, "telphone");
			String carNo = param(p, "carNo").toUpperCase();
			if (!accounts.containsKey(tel) || carNo.length() == 0) {
				return "202";
			}
			if (find(rows("bind"), "carNo", carNo) != null) {
				return "201";
			}
			rows("bind").add(row("bindTime", now(), "carNo", carNo, "telphone", tel));
			return "200";
		}
		// orders and payment
		case "/mvc/order/pay_fee":
			return row("content", text(rows("fee").get(0), "fee"));
		case "/mvc/order/corder": {
			if (!accounts.containsKey(phone) || !isNumber(param(p, "totalmoney"))) {
				return row("content", "4000");
			}
			Map<String, Object> item = row("product", param(p, "product"), "describe", param(p, "describe"),
					"orderType", param(p, "orderType"), "pmoney", param(p, "pmoney"), "pcharge", param(p, "pcharge"),
					"totalmoney", param(p, "totalmoney"), "merchantId", param(p, "merchantId"), "tno", param(p, "tno"),
					"tname", param(p, "tname"));
			Map<String, Object> parent = newOrder(null, phone, param(p, "totalmoney"), param(p, "describe"),
					param(p, "merchantId"), Collections.singletonList(item), now());
			return row("content", text(parent, "orderId"));
		}
		case "/mvc/order/cartorder":
			return cartOrder(p);
		case "/mvc/order/sign": {
			Map<String, Object> parent = find(parents, "orderId", param(p, "orderId"));
			if (parent == null || "1".equals(text(parent, "payFlag"))) {
				return row("content", "4000");
			}
			String info = "partner=\"2088000000000000\"&out_trade_no=\"" + text(parent, "orderId") + "\"&subject=\"" + text(parent, "description")
					+ "\"&total_fee=\"" + text(parent, "sumMoney") + "\"";
			return row("content", info + "&sign=\"" + sha1(info) + "\"&sign_type=\"SHA1\"");
		}
		case "/mvc/order/query_order": {
			if ("10".equals(param(p, "pay_flag")) && "10".equals(param(p, "order_status"))) {
				// The lines of one order: the screen sends that order's id as "phone".
				return where(lines, "orderId", phone);
			}
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> l : where(lines, "phone", phone)) {
				if (matches(l, "payFlag", param(p, "pay_flag")) && matches(l, "status", param(p, "order_status"))
						&& matches(l, "orderType", param(p, "order_type"))) {
					found.add(l);
				}
			}
			return found;
		}
		case "/mvc/order/query_orderparents": {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : where(parents, "userId", phone)) {
				if (matches(o, "payFlag", param(p, "pay_flag")) && matches(o, "status", param(p, "order_status"))
						&& (param(p, "order_type").length() == 0
								|| find(where(lines, "orderId", text(o, "orderId")), "orderType", param(p, "order_type")) != null)) {
					found.add(o);
				}
			}
			return found;
		}
		case "/mvc/order/qaorder":
			return where(lines, "phone", phone);
		case "/mvc/order/queryOrderById": {
			Map<String, Object> line = find(lines, "orderId", param(p, "orderId"));
			return line != null ? line : new LinkedHashMap<String, Object>();
		}
		// 4S shop
		case "/mvc/myfours/accountbound": {
			Map<String, Object> a = accounts.get(phone);
			return a == null ? "0" : text(a, "merchantId");
		}
		case "/mvc/myfours/merchantinfo":
			return where(rows("merchant"), "id", param(p, "merchantId"));
		case "/mvc/myfours/getapointment":
			return where(rows("appointment"), "phone", phone);
		case "/mvc/myfours/saveapoinment": {
			if (find(rows("merchant"), "id", param(p, "merchantid")) == null || !accounts.containsKey(phone)
					|| param(p, "carNo").length() == 0 || param(p, "apointmenttime").length() == 0) {
				return "2001";
			}
			rows("appointment").add(row("id", nextId++, "merchantid", param(p, "merchantid"), "phone", phone,
					"carNo", param(p, "carNo"), "apointmenttime", param(p, "apointmenttime"), "content", param(p, "content"),
					"recordtime", now()));
			return "2000";
		}
		case "/mvc/myfours/deleteapointment": {
			boolean gone = false;
			for (Iterator<Map<String, Object>> i = rows("appointment").iterator(); i.hasNext();) {
				Map<String, Object> a = i.next();
				if (text(a, "phone").equals(phone) && text(a, "recordtime").equals(param(p, "recordtime").trim())
						&& text(a, "apointmenttime").equals(param(p, "apointmenttime").trim())) {
					i.remove();
					gone = true;
				}
			}
			return gone ? "200" : "201";
		}
		// office information
		case "/mvc/office/oil": {
			// The screen sends a province as its list names it, e.g. "广东" or "广东III".
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : rows("oil")) {
				if (param(p, "userCity").startsWith(text(o, "area"))) {
					found.add(o);
				}
			}
			return found;
		}
		case "/mvc/office/forecast": {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> f : rows("forecast")) {
				if (param(p, "userCity").length() > 0 && param(p, "userCity").startsWith(text(f, "cityName"))) {
					Map<String, Object> today = new LinkedHashMap<String, Object>(f);
					today.put("date", new SimpleDateFormat("yyyy年M月d日").format(new Date()));
					found.add(today);
				}
			}
			return found;
		}
		case "/mvc/office/office_news":
			return rows("news");
		case "/mvc/office/office_ordernews":
			return rows("ordernews");
		case "/mvc/office/office_roadrescure":
			return rows("rescue");
		case "/mvc/office/office_replacedrive":
			return rows("drive");
		case "/mvc/office/office_bank":
			return rows("bank");
		case "/mvc/office/office_vip":
			return rows("vip");
		// scenic spots
		case "/mvc/scenic/scenicinfo":
			return rows("scenic");
		case "/mvc/scenic/product":
			return param(p, "scenicid").length() == 0 ? rows("ticket") : where(rows("ticket"), "scenicid", param(p, "scenicid"));
		case "/mvc/scenic/queryscenicpic":
			return where(rows("scenicpic"), "scenicid", param(p, "scenicid"));
		default:
			return isPicture(path) ? Pictures.placeholder(path) : null;
		}
	}

	/**
	 * The violations of the car asked; the captcha is checked for 粤 plates, the only ones that have one, and a
	 * session's code stays valid for later tries. A typed frame number matches the end of the car's.
	 */
	private List<Map<String, Object>> violations(Map<String, String> p) {
		String city = param(p, "carCity"), carNo = param(p, "carNo");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		if (city.equals("粤")) {
			String code = sessions.get(param(p, "sessionId"));
			if (code == null || !code.equals(param(p, "authCode").trim())) {
				found.add(row("error", "验证码错误"));
				return found;
			}
		}
		for (Map<String, Object> v : rows("violation")) {
			if (text(v, "_carCity").equals(city) && text(v, "_carNo").equalsIgnoreCase(carNo)) {
				Map<String, Object> out = new LinkedHashMap<String, Object>(v);
				out.put("carNo", city + text(v, "_carNo"));
				out.put("carType", param(p, "carType"));
				found.add(out);
			}
		}
		if (found.isEmpty()) {
			found.add(row("error", "该交通违法无记录"));
		} else if (param(p, "carLast").length() > 0 && !text(found.get(0), "_frame").endsWith(param(p, "carLast").toUpperCase())) {
			found.clear();
			found.add(row("error", "车辆数据有误，请核对车架号后四位"));
		}
		return found;
	}

	/** listOrder = {"list":[{product, describe, orderType, pmoney, pcharge, totalmoney, merchantId, phone}, ...]}. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> cartOrder(Map<String, String> p) {
		List<Map<String, Object>> items;
		try {
			items = (List<Map<String, Object>>) ((Map<String, Object>) Json.parse(param(p, "listOrder"))).get("list");
		} catch (RuntimeException e) {
			items = null;
		}
		if (items == null || items.isEmpty() || !isNumber(param(p, "sumMoney"))) {
			return row("content", "4000");
		}
		String phone = text(items.get(0), "phone");
		StringBuilder products = new StringBuilder();
		for (Map<String, Object> item : items) {
			if (!phone.equals(text(item, "phone")) || !isNumber(text(item, "totalmoney"))) {
				return row("content", "4000");
			}
			products.append(products.length() == 0 ? "" : "、").append(text(item, "product"));
		}
		if (!accounts.containsKey(phone)) {
			return row("content", "4000");
		}
		Map<String, Object> parent = newOrder(null, phone, param(p, "sumMoney"), products.toString(),
				text(items.get(0), "merchantId"), items, now());
		return row("content", text(parent, "orderId"));
	}

	/** Stores an unpaid order and its lines; a null orderId gets a new one. */
	private Map<String, Object> newOrder(String orderId, String phone, String sum, String description,
			String merchant, List<Map<String, Object>> items, String time) {
		if (orderId == null) {
			String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
			do {
				orderId = day + String.format("%04d", ++orderSeq);
			} while (find(parents, "orderId", orderId) != null);
		}
		Map<String, Object> parent = row("id", nextId++, "orderId", orderId, "userId", phone, "orderTime", time,
				"payTime", "", "sumMoney", sum, "payFlag", 0, "status", 0, "merchant", merchant, "description",
				description);
		parents.add(parent);
		for (Map<String, Object> item : items) {
			lines.add(row("id", nextId++, "orderId", orderId, "product", text(item, "product"), "pcharge",
					text(item, "pcharge"), "pmoney", text(item, "pmoney"), "totalMoney", text(item, "totalmoney"),
					"payFlag", 0, "orderTime", time, "payTime", "", "payMoney", 0, "status", 0, "orderType",
					text(item, "orderType"), "phone", phone, "userid", phone, "merchantId", text(item, "merchantId"),
					"orderDescribe", text(item, "describe"), "_tno", text(item, "tno"), "_tname", text(item, "tname")));
		}
		return parent;
	}

	private void pay(Map<String, Object> parent, String time) {
		parent.put("payFlag", 1);
		parent.put("status", 1);
		parent.put("payTime", time);
		for (Map<String, Object> l : where(lines, "orderId", text(parent, "orderId"))) {
			l.put("payFlag", 1);
			l.put("status", 1);
			l.put("payTime", time);
			l.put("payMoney", Double.valueOf(text(l, "totalMoney")));
		}
	}

	private boolean isPicture(String path) {
		for (String[] kind : new String[][] { { "scenic", "mainpicsrc" }, { "ticket", "picsrc" }, { "scenicpic", "scenicpicsrc" } }) {
			for (Map<String, Object> r : rows(kind[0])) {
				String src = text(r, kind[1]);
				if (path.equals(src) || path.equals(src.replace(".jpg", "h.jpg"))) {
					return true;
				}
			}
		}
		return false;
	}

	private List<Map<String, Object>> rows(String kind) {
		return Seed.rows(data, kind);
	}

	private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, String value) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : rows) {
			if (text(r, key).equals(value)) {
				found.add(r);
			}
		}
		return found;
	}

	private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
		List<Map<String, Object>> found = where(rows, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** An empty parameter asks for any value. */
	private static boolean matches(Map<String, Object> r, String key, String wanted) {
		return wanted.length() == 0 || text(r, key).equals(wanted);
	}

	private static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			r.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return r;
	}

	private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (String k : keys) {
			r.put(k, from.get(k));
		}
		return r;
	}

	private static String text(Map<String, Object> r, String key) {
		Object v = r.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	/** A parameter's value; "" when missing or bare. */
	private static String param(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	private static boolean isNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String sha1(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Query and form parameters together; a bare name gives "". */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		addParams(p, ex.getRequestURI().getRawQuery());
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			body.write(buf, 0, n);
		}
		addParams(p, new String(body.toByteArray(), StandardCharsets.UTF_8));
		return p;
	}

	private static void addParams(Map<String, String> p, String raw) {
		if (raw == null || raw.length() == 0) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (name.length() > 0) {
				p.put(decode(name), decode(value));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException e) {
			return s;
		} catch (java.io.UnsupportedEncodingException e) {
			return s;
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}
