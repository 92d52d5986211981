/*
 * Small working replacement for the app's back end ("AndroidService.svc"), which can't be had.
 * Calls are GET <base>Name/key=value/... with URL-encoded values; answers are JSON
 * {"status":"1","data":...} or {"status":"0"|"2"|"3","message":"..."}. It keeps members, drivers,
 * orders, coupons, points, notices, ratings, advice and complaints in memory, seeded from a small
 * data file, and computes every answer from them. The SMS with the log-in code is a stand-in: it is
 * written to the server's output.
 *
 * Runs by itself with a JDK: java stubs/server/BackEnd.java [port] [seed file]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BackEnd {
	public static final String PATH = "/AndroidService.svc/";

	static final class Driver {
		String id, name, phone, x, y, state, head;
		int services, years;
	}

	static final class Member {
		String phone;
		double money;
		long score;
		boolean online;
		final List<Map<String, Object>> spending = new ArrayList<>();
		final List<Map<String, Object>> points = new ArrayList<>();
	}

	static final class Order {
		String id, member, driver, state = "2", from, to = "", x, y, time, begin = "", end = "", reason = "";
		String coupon = "", payType = "0";
		double route, price, waitMoney, codeMoney;
		int waitMinutes, evaluations;
	}

	static final class Coupon {
		String code, member, expiry;
		double money;
		boolean used;
	}

	private final Map<String, Driver> drivers = new LinkedHashMap<>();
	private final Map<String, Member> members = new LinkedHashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final Map<String, Coupon> coupons = new LinkedHashMap<>();
	private final List<String[]> ratings = new ArrayList<>(); // driver, stars, time, remark
	private final List<String[]> notices = new ArrayList<>(); // id, time, title, remark
	private final Map<String, String> codes = new HashMap<>();
	/** What members advised and complained of: phone, (driver,) remark. */
	public final List<String[]> advice = new ArrayList<>();
	public final List<String[]> complaints = new ArrayList<>();
	private final PrintStream out;
	private final Random random = new Random();
	private HttpServer http;
	private int sequence;

	public BackEnd(String seedFile, PrintStream out) throws Exception {
		this.out = out;
		for (String line : Files.readAllLines(Paths.get(seedFile), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t", -1);
			switch (f[0]) {
			case "driver":
				Driver d = new Driver();
				d.id = f[1];
				d.name = f[2];
				d.phone = f[3];
				d.x = f[4];
				d.y = f[5];
				d.state = f[6];
				d.services = Integer.parseInt(f[7]);
				d.years = Integer.parseInt(f[8]);
				d.head = f[9];
				drivers.put(d.id, d);
				break;
			case "rating":
				ratings.add(new String[] { f[1], f[2], f[3], f[4] });
				break;
			case "member":
				Member m = member(f[1]);
				m.money = Double.parseDouble(f[2]);
				m.score = Long.parseLong(f[3]);
				break;
			case "spending":
				member(f[1]).spending.add(obj("Money", f[2], "Time", f[3]));
				break;
			case "points":
				member(f[1]).points.add(obj("Begintime", f[2], "Ordernu", f[3], "Score", f[4]));
				break;
			case "coupon":
				Coupon c = new Coupon();
				c.code = f[1];
				c.member = f[2];
				c.money = Double.parseDouble(f[3]);
				c.expiry = f[4];
				c.used = f[5].equals("1");
				coupons.put(c.code, c);
				break;
			case "notice":
				notices.add(new String[] { f[1], f[2], f[3], f[4] });
				break;
			default:
				throw new IllegalArgumentException("seed: " + line);
			}
		}
	}

	/** Serves on 127.0.0.1 (port 0: any free port). */
	public BackEnd start(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext(PATH, this::handle);
		http.start();
		return this;
	}

	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		BackEnd server = new BackEnd(args.length > 1 ? args[1] : "stubs/server/seed.tsv", System.out)
				.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("back end at " + server.base());
	}

	private void handle(HttpExchange exchange) {
		String body;
		try {
			String[] parts = exchange.getRequestURI().getRawPath().substring(PATH.length()).split("/");
			Map<String, String> p = new HashMap<>();
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				if (eq > 0) {
					p.put(parts[i].substring(0, eq), URLDecoder.decode(parts[i].substring(eq + 1), "UTF-8"));
				}
			}
			synchronized (this) {
				body = json(call(parts[0], p));
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(body.equals("null") ? 404 : 200, bytes.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace(out);
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	private Object call(String name, Map<String, String> p) {
		switch (name) {
		case "GetDriverList":
			return driverList(num(p.get("coordinatex")), num(p.get("coordinatey")));
		case "GetDriverDetailList":
			return driverDetail(p.get("usname"), num(p.get("coordinatex")), num(p.get("coordinatey")));
		case "GetDriverGradeList":
			return gradeList(p.get("usname"));
		case "InsertEvaluate":
			return evaluate(p.get("ordernu"), p.get("stars"), p.get("remark"));
		case "GetCoordinatexy":
			return members.containsKey(p.get("mobilenu")) ? ok(null) : refuse("0", "会员不存在");
		case "GetIdeaList":
			advice.add(new String[] { p.get("mobilenu"), p.get("remark") });
			return ok(null);
		case "InsertComplaint":
			complaints.add(new String[] { p.get("mobilenu"), p.get("name"), p.get("remark") });
			return ok(null);
		case "GetMemberOut":
			return logout(p.get("mobilenu"));
		case "GetNotices":
			return notices.isEmpty() ? refuse("0", "暂无公告") : notice(notices.get(notices.size() - 1));
		case "GetLoginCode":
			return loginCode(p.get("mobilenu"));
		case "GetMemberLogin":
			return login(p.get("mobilenu"), p.get("code"));
		case "GetInserMemOrders":
			return placeOrders(p);
		case "GetDrivePath":
			return drivePath(p.get("ordernu"));
		case "GetMemToOrders":
			return unpaid(p.get("ordernu"));
		case "GetMemOrders":
			return memberOrders(p.get("mobilenu"));
		case "DelOrder":
			return deleteOrder(p.get("mobilenu"), p.get("ordernu"));
		case "GetPayMoney":
			return pay(p.get("ordernu"), p.get("mobilenu"), p.get("paytype"));
		case "GetMemPurseMoney":
			return purse(p.get("mobilenu"));
		case "GetMemConsumption":
			return members.containsKey(p.get("mobilenu")) ? ok(members.get(p.get("mobilenu")).spending)
					: refuse("0", "会员不存在");
		case "GetMemberScore":
			return score(p);
		case "GetCouponCodes":
			return coupons(p.get("mobilenu"), p.get("couponcode"), p.get("types"));
		case "GetDriverOrderConfirmList":
			return confirm(p);
		default:
			return null;
		}
	}

	// ---- drivers ----

	private static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	/** Kilometres between two points (haversine), or NaN when one is unknown. */
	static double km(double x1, double y1, double x2, double y2) {
		double dLat = Math.toRadians(x2 - x1);
		double dLng = Math.toRadians(y2 - y1);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(x1)) * Math.cos(Math.toRadians(x2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371.0088 * Math.asin(Math.sqrt(h));
	}

	private double km(Driver d, double x, double y) {
		return km(num(d.x), num(d.y), x, y);
	}

	private static String fmt(double v) {
		return Double.isNaN(v) ? "" : String.format(Locale.US, "%.1f", v);
	}

	private String stars(String driver) {
		double sum = 0;
		int n = 0;
		for (String[] r : ratings) {
			if (r[0].equals(driver)) {
				sum += num(r[1]);
				n++;
			}
		}
		return n == 0 ? "" : fmt(sum / n);
	}

	/** Percentage of ratings of four stars or more. */
	private String praise(String driver) {
		int good = 0;
		int n = 0;
		for (String[] r : ratings) {
			if (r[0].equals(driver)) {
				n++;
				good += num(r[1]) >= 4 ? 1 : 0;
			}
		}
		return n == 0 ? "" : String.valueOf(100 * good / n);
	}

	private Map<String, Object> driverFields(Driver d, double x, double y) {
		return obj("Stars", stars(d.id), "UserName", d.name, "Name", d.id, "Kmnu", fmt(km(d, x, y)), "Sernum",
				String.valueOf(d.services), "drages", String.valueOf(d.years), "Head", d.head, "praise", praise(d.id));
	}

	/** Drivers within 20 km, nearest first; those with no known position come last, at distance 0. */
	private Object driverList(double x, double y) {
		List<Driver> near = new ArrayList<>();
		for (Driver d : drivers.values()) {
			if (Double.isNaN(num(d.x)) || km(d, x, y) <= 20) {
				near.add(d);
			}
		}
		near.sort((a, b) -> Double.compare(dist(a, x, y), dist(b, x, y)));
		List<Object> list = new ArrayList<>();
		for (Driver d : near) {
			Map<String, Object> row = driverFields(d, x, y);
			if (Double.isNaN(num(d.x))) {
				row.put("Kmnu", "0");
			}
			row.put("TriverState", d.state);
			row.put("Mobilenu", d.phone);
			row.put("Coordinatex", d.x);
			row.put("Coordinatey", d.y);
			list.add(row);
		}
		return list.isEmpty() ? refuse("0", "附近没有司机") : ok(list);
	}

	private double dist(Driver d, double x, double y) {
		double km = km(d, x, y);
		return Double.isNaN(km) ? Double.MAX_VALUE : km;
	}

	private Object driverDetail(String id, double x, double y) {
		Driver d = drivers.get(id);
		return d == null ? refuse("0", "司机不存在") : ok(driverFields(d, x, y));
	}

	private Object gradeList(String id) {
		List<Object> list = new ArrayList<>();
		for (String[] r : ratings) {
			if (r[0].equals(id)) {
				list.add(obj("Remark", r[3], "Stars", r[1], "Time", r[2]));
			}
		}
		return ok(list);
	}

	private Object evaluate(String ordernu, String stars, String remark) {
		Order o = orders.get(ordernu);
		if (o == null || !o.state.equals("1") && !o.state.equals("0")) {
			return refuse("0", "订单未完成，不能评价");
		}
		ratings.add(new String[] { o.driver, stars, now(), remark });
		o.evaluations++;
		return ok(null);
	}

	// ---- members ----

	private Member member(String phone) {
		return members.computeIfAbsent(phone, k -> {
			Member m = new Member();
			m.phone = k;
			return m;
		});
	}

	private Object loginCode(String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return refuse("0", "手机号码不正确");
		}
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(phone, code);
		out.println("SMS to " + phone + ": 您的验证码是" + code);
		return ok(null);
	}

	private Object login(String phone, String code) {
		if (code == null || !code.equals(codes.get(phone))) {
			return refuse("0", "验证码错误");
		}
		codes.remove(phone);
		Member m = member(phone);
		m.online = true;
		return ok(obj("Mobilenu", phone, "Money", fmt(m.money), "Score", String.valueOf(m.score)));
	}

	private Object logout(String phone) {
		Member m = members.get(phone);
		if (m == null) {
			return refuse("0", "会员不存在");
		}
		m.online = false;
		return ok(null);
	}

	private Object purse(String phone) {
		Member m = members.get(phone);
		return m == null ? refuse("0", "会员不存在") : ok(obj("Money", fmt(m.money)));
	}

	/** types 1: the points; 2: turns score points into balance (10 points a yuan); 3: the points history. */
	private Object score(Map<String, String> p) {
		Member m = members.get(p.get("mobilenu"));
		if (m == null) {
			return refuse("0", "会员不存在");
		}
		switch (p.get("types")) {
		case "2":
			long score = (long) num(p.get("score"));
			if (!(score > 0) || score > m.score) {
				return refuse("0", "积分不足！");
			}
			m.score -= score;
			m.money += score / 10.0;
			m.points.add(obj("Begintime", now(), "Ordernu", "0", "Score", String.valueOf(-score)));
			return ok(List.of(obj("Score", String.valueOf(m.score))));
		case "3":
			return ok(m.points);
		default:
			return ok(List.of(obj("Score", String.valueOf(m.score))));
		}
	}

	private Object notice(String[] n) {
		return ok(obj("Noti", n[0], "Time", n[1], "Titel", n[2], "Remark", n[3]));
	}

	// ---- coupons ----

	private String couponState(Coupon c) {
		return c.used ? "1" : c.expiry.compareTo(now().substring(0, 10)) < 0 ? "3" : "2";
	}

	/** types 2: the member's coupons; other types redeem couponcode and answer the list. */
	private Object coupons(String phone, String code, String types) {
		if (!members.containsKey(phone)) {
			return refuse("0", "会员不存在");
		}
		if (!"2".equals(types)) {
			Coupon c = coupons.get(code);
			if (c == null || couponState(c).equals("3")) {
				return refuse("0", "优惠码无效！");
			}
			if (!c.member.isEmpty()) {
				return refuse("0", "优惠码已被兑换！");
			}
			c.member = phone;
		}
		List<Object> list = new ArrayList<>();
		for (Coupon c : coupons.values()) {
			if (c.member.equals(phone)) {
				list.add(obj("CouponCode", c.code, "Money", fmt(c.money), "State", couponState(c), "UserTime",
						c.expiry));
			}
		}
		return list.isEmpty() ? refuse("0", "暂无优惠券") : ok(list);
	}

	// ---- orders ----

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	private static String weekday(String time) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time));
			return "星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
		} catch (Exception e) {
			return "";
		}
	}

	/** types 1 orders the driver named; types 2 the drivercout nearest free drivers; one order each. */
	private Object placeOrders(Map<String, String> p) {
		Member m = members.get(p.get("mobilenu"));
		if (m == null || !m.online) {
			return refuse("3", "请先登录！");
		}
		double x = num(p.get("coordinatex"));
		double y = num(p.get("coordinatey"));
		List<Driver> chosen = new ArrayList<>();
		if ("1".equals(p.get("types"))) {
			Driver d = drivers.get(p.get("name"));
			if (d == null) {
				return refuse("3", "司机不存在！");
			}
			if (!d.state.equals("3")) {
				return refuse("2", "该司机正忙！");
			}
			chosen.add(d);
		} else {
			int count = Math.max(1, (int) num(p.get("drivercout")));
			List<Driver> free = new ArrayList<>();
			for (Driver d : drivers.values()) {
				if (d.state.equals("3") && km(d, x, y) <= 20) {
					free.add(d);
				}
			}
			free.sort((a, b) -> Double.compare(km(a, x, y), km(b, x, y)));
			if (free.isEmpty()) {
				return refuse("2", "附近没有空闲的司机！");
			}
			chosen.addAll(free.subList(0, Math.min(count, free.size())));
		}
		Coupon coupon = coupons.get(p.get("couponcode"));
		if (coupon != null && !(coupon.member.equals(m.phone) && couponState(coupon).equals("2"))) {
			coupon = null;
		}
		List<Object> list = new ArrayList<>();
		for (Driver d : chosen) {
			Order o = new Order();
			o.time = now();
			o.id = o.time.replaceAll("\\D", "").substring(2) + String.format("%03d", ++sequence % 1000);
			o.member = m.phone;
			o.driver = d.id;
			o.from = p.get("address");
			o.x = p.get("coordinatex");
			o.y = p.get("coordinatey");
			if (coupon != null) {
				o.coupon = coupon.code;
				o.codeMoney = coupon.money;
				coupon.used = true;
				coupon = null;
			}
			d.state = "5";
			orders.put(o.id, o);
			list.add(obj("Address", o.from, "Ordernu", o.id, "Time", o.time, "Weekday", weekday(o.time)));
		}
		return ok(list);
	}

	private Object drivePath(String ordernu) {
		Order o = orders.get(ordernu);
		if (o == null) {
			return refuse("0", "订单不存在");
		}
		Driver d = drivers.get(o.driver);
		return ok(obj("Kmnu", fmt(km(d, num(o.x), num(o.y))), "Name", d.id, "Mobilenu", d.phone, "Coordinatex", d.x,
				"Coordinatey", d.y, "UserName", d.name, "Head", d.head, "State", o.state));
	}

	private Map<String, Object> orderFields(Order o) {
		return obj("BeginTime", o.begin, "EndTime", o.end, "FromPlace", o.from, "OrderNu", o.id, "Sate", o.state,
				"Weekday", weekday(o.time), "Name", o.driver, "MobileNu", drivers.get(o.driver).phone, "Price",
				fmt(o.price), "Reason", o.reason, "Route", fmt(o.route), "ToPlace", o.to, "Waittime",
				String.valueOf(o.waitMinutes), "Waitmoney", fmt(o.waitMoney));
	}

	/** Answers only while the order waits for payment. */
	private Object unpaid(String ordernu) {
		Order o = orders.get(ordernu);
		return o != null && o.state.equals("5") ? ok(orderFields(o)) : refuse("0", "没有待付款的订单");
	}

	private Object memberOrders(String phone) {
		List<Object> list = new ArrayList<>();
		for (Order o : orders.values()) {
			if (o.member.equals(phone)) {
				Map<String, Object> row = orderFields(o);
				row.put("Weekd", row.remove("Weekday"));
				row.put("Codemoney", fmt(o.codeMoney));
				row.put("Paytype", o.payType);
				row.put("Evaluatecount", String.valueOf(o.evaluations));
				list.add(row);
			}
		}
		return list.isEmpty() ? refuse("0", "暂无订单") : ok(list);
	}

	private void release(Order o) {
		drivers.get(o.driver).state = "3";
		Coupon c = coupons.get(o.coupon);
		if (c != null) {
			c.used = false;
		}
	}

	/** Only an order no driver has taken yet can be deleted. */
	private Object deleteOrder(String phone, String ordernu) {
		Order o = orders.get(ordernu);
		if (o == null || !o.member.equals(phone)) {
			return refuse("0", "订单不存在");
		}
		if (!o.state.equals("2") && !o.state.equals("15")) {
			return refuse("0", "司机已接单，不能删除");
		}
		release(o);
		orders.remove(ordernu);
		return ok(null);
	}

	/** paytype 1 pays from the balance, 2 in cash; a paid order earns a point a yuan. */
	private Object pay(String ordernu, String phone, String payType) {
		Order o = orders.get(ordernu);
		Member m = members.get(phone);
		if (o == null || m == null || !o.member.equals(phone)) {
			return refuse("3", "订单不存在！");
		}
		if (o.state.equals("1")) {
			return refuse("3", "该订单已付款！");
		}
		if (!o.state.equals("5")) {
			return refuse("3", "代驾未结束，不能付款！");
		}
		if ("1".equals(payType)) {
			if (m.money < o.price) {
				return refuse("2", "余额不足！");
			}
			m.money -= o.price;
			m.spending.add(obj("Money", fmt(o.price), "Time", now()));
		}
		o.state = "1";
		o.payType = payType;
		m.score += (long) o.price;
		m.points.add(obj("Begintime", now(), "Ordernu", o.id, "Score", String.valueOf((long) o.price)));
		return ok(null);
	}

	/** Price: 39 yuan for the first 10 km, 20 for each further 10 km begun, plus waiting, less the coupon. */
	static double price(double km, double waitMoney, double codeMoney) {
		double fee = 39 + 20 * Math.ceil(Math.max(0, km - 10) / 10) + waitMoney;
		return Math.max(0, fee - codeMoney);
	}

	/**
	 * The drivers' side (also the member's cancel, state 0): accept 3, arrived 6, driving 4, done 5
	 * (route from the pickup to the given position, waiting beyond 30 minutes at a yuan a minute), cancelled 0.
	 */
	private Object confirm(Map<String, String> p) {
		Order o = orders.get(p.get("ordernu"));
		if (o == null) {
			return refuse("0", "订单不存在");
		}
		String who = p.get("name");
		String to = p.get("state");
		boolean byMember = o.member.equals(who);
		if (!o.driver.equals(who) && !(byMember && "0".equals(to))) {
			return refuse("0", "无权操作此订单");
		}
		Driver d = drivers.get(o.driver);
		String from = o.state;
		boolean allowed;
		switch (String.valueOf(to)) {
		case "3":
			allowed = from.equals("2") || from.equals("15");
			break;
		case "6":
			allowed = from.equals("3");
			break;
		case "4":
			allowed = from.equals("3") || from.equals("6") || from.equals("7");
			break;
		case "5":
			allowed = from.equals("4");
			break;
		case "0":
			allowed = !from.equals("0") && !from.equals("1") && !from.equals("4") && !from.equals("5");
			break;
		default:
			allowed = false;
		}
		if (!allowed) {
			return refuse("0", "订单状态不允许此操作");
		}
		if (!Double.isNaN(num(p.get("coordinatex"))) && !byMember) {
			d.x = p.get("coordinatex");
			d.y = p.get("coordinatey");
		}
		o.state = to;
		switch (to) {
		case "4":
			o.begin = now();
			break;
		case "5":
			o.end = now();
			o.to = p.get("toplace");
			o.route = Math.round(km(num(o.x), num(o.y), num(d.x), num(d.y)) * 10) / 10.0;
			o.waitMinutes = Math.max(0, (int) num(p.get("midtime")));
			o.waitMoney = Math.max(0, o.waitMinutes - 30);
			o.price = price(o.route, o.waitMoney, o.codeMoney);
			d.services++;
			d.state = "3";
			break;
		case "0":
			o.reason = p.get("reason");
			release(o);
			break;
		}
		return ok(null);
	}

	// ---- JSON ----

	private static Map<String, Object> ok(Object data) {
		Map<String, Object> m = obj("status", "1");
		if (data != null) {
			m.put("data", data);
		}
		return m;
	}

	private static Map<String, Object> refuse(String status, String message) {
		return obj("status", status, "message", message);
	}

	private static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		}
		return m;
	}

	static String json(Object v) {
		if (v == null) {
			return "null";
		}
		if (v instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return sb.append('}').toString();
		}
		if (v instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object o : (List<?>) v) {
				sb.append(sb.length() > 1 ? "," : "").append(json(o));
			}
			return sb.append(']').toString();
		}
		StringBuilder sb = new StringBuilder("\"");
		for (char c : v.toString().toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
