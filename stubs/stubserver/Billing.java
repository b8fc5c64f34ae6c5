/*
 * Keeps orders by transaction number (T plus an eight-digit counter), and balances, coupons and
 * discount rates by the account id Users.uid gives; the handlers that touch them hold this
 * object's lock. A buy or recharge order starts open (0001) at its full amount. Choosing a channel
 * fixes the price after a coupon or discount, then either pays the order at once when that price
 * reaches zero (code 6060) or returns the channel's order info. Wallet and card calls settle it
 * through pay, which marks it 0000, credits a recharge's target and spends the chosen coupon.
 * Order calls pass open, which refuses a missing order, another account's, or a paid or closed
 * one.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's billing: a game order, its pay channels, coupons, the wallet balance and
 * card payments, kept in memory per signed-in account (by its id: an account added again is a new one). Nothing is paid unless a test's own call
 * gives the wallet a balance ({@link #setBalance}), a coupon ({@link #addCoupon}, {@link #offerCoupon},
 * {@link #addExchangeCode}), a card ({@link #addCard}) or a past order ({@link #addPaidOrder}); third-party channels (Alipay, WeChat, UnionPay, QQ wallet) are paid on
 * the device through their stand-ins, and the server only hands out their order info.
 * The wallet's calls: the balance, the recharge form, the account check, the recharge order (a paid one
 * adds its amount to the recharged account's balance), the paid orders by type and time span, the
 * usable and expired coupons, paged, and the exchange of a coupon code.
 */
public class Billing {

	/** An order: its price follows the coupon or discount chosen with the channel; status 0000 paid, 0001 open, 0002 failed. */
	static class Order {
		String tn;
		String user;
		/** buy or recharge; a recharge credits the account target */
		String kind = "buy";
		String target;
		long created = System.currentTimeMillis();
		String productId;
		String remark;
		double amount;
		double price;
		String coupon = "";
		String channel = "";
		String channelId = "";
		String status = "0001";
		String message = "等待支付";
		String reported = "";
	}

	static class Coupon {
		String code;
		double value;
		double min;
		boolean used;
		long expiry = System.currentTimeMillis() + 30 * DAY;
	}

	private static final long DAY = 24 * 3600 * 1000L;
	/** The recharge amounts the form offers. */
	private static final int[] RECHARGE_AMOUNTS = { 10, 30, 50, 100, 200, 500 };
	/** The order list's time spans, in days. */
	private static final Map<String, Integer> SPANS = new HashMap<String, Integer>();
	static {
		SPANS.put("1day", 1);
		SPANS.put("1week", 7);
		SPANS.put("1month", 30);
		SPANS.put("3month", 90);
	}

	/** The pay channels every order offers: code and name. */
	private static final String[][] CHANNELS = { { "ccplaypay", "余额支付" }, { "alipay", "支付宝" }, { "weixinpay", "微信支付" },
			{ "unionpay", "银联支付" }, { "qqpay", "QQ钱包" }, { "rechargecard", "充值卡" }, { "gamecard", "游戏点卡" } };

	private final Map<String, Order> orders = new HashMap<String, Order>();
	private final Map<String, Double> balances = new HashMap<String, Double>();
	private final Map<String, List<Coupon>> coupons = new HashMap<String, List<Coupon>>();
	private final Map<String, Integer> discountRates = new HashMap<String, Integer>();
	/** issuer/number/password -> face value, while unused */
	private final Map<String, Double> cards = new HashMap<String, Double>();
	private Coupon offer;
	/** exchange code -> the coupon it gives, while unused */
	private final Map<String, Coupon> exchangeCodes = new HashMap<String, Coupon>();
	private int nextTn = 1;
	private final Users users;

	Billing(Users users) {
		this.users = users;
	}

	/** Forgets the orders, balances, coupons, discounts, cards and codes (each test sets up its own). */
	public synchronized void clear() {
		orders.clear();
		balances.clear();
		coupons.clear();
		discountRates.clear();
		cards.clear();
		offer = null;
		exchangeCodes.clear();
	}

	/** The account's wallet balance (a test's call). */
	public synchronized void setBalance(String user, double balance) {
		balances.put(users.uid(user), balance);
	}

	public synchronized double balance(String user) {
		return balanceOf(users.uid(user));
	}

	private double balanceOf(String uid) {
		Double b = balances.get(uid);
		return b == null ? 0 : b;
	}

	/** Gives the account a coupon worth value, usable on orders of at least min. */
	public synchronized void addCoupon(String user, String code, double value, double min) {
		Coupon c = new Coupon();
		c.code = code;
		c.value = value;
		c.min = min;
		list(users.uid(user)).add(c);
	}

	/** Gives the account a coupon that expires at this time (ms). */
	public synchronized void addCoupon(String user, String code, double value, double min, long expiry) {
		addCoupon(user, code, value, min);
		List<Coupon> l = list(users.uid(user));
		l.get(l.size() - 1).expiry = expiry;
	}

	/** A code the player can exchange once for a coupon worth value, usable on orders of at least min. */
	public synchronized void addExchangeCode(String code, double value, double min) {
		Coupon c = new Coupon();
		c.code = code;
		c.value = value;
		c.min = min;
		exchangeCodes.put(code, c);
	}

	/** A past order of the account, paid: kind buy or recharge, created at this time (ms); its transaction number. */
	public synchronized String addPaidOrder(String user, String kind, String item, double amount, long created) {
		Order o = new Order();
		o.tn = String.format("T%08d", nextTn++);
		o.user = users.uid(user);
		o.kind = kind;
		o.remark = item;
		o.amount = amount;
		o.price = amount;
		o.created = created;
		o.channel = "alipay";
		o.status = "0000";
		orders.put(o.tn, o);
		return o.tn;
	}

	/** The coupon the next cashier that asks (after a cancelled pay) is given. */
	public synchronized void offerCoupon(String code, double value, double min) {
		offer = new Coupon();
		offer.code = code;
		offer.value = value;
		offer.min = min;
	}

	/** A consume discount for the account's orders: rate 90 takes 10% off. */
	public synchronized void setDiscountRate(String user, int rate) {
		discountRates.put(users.uid(user), rate);
	}

	/** A recharge or game card that pays an order up to its face value, once. */
	public synchronized void addCard(String issuer, String number, String password, double faceValue) {
		cards.put(issuer + "/" + number + "/" + password, faceValue);
	}

	/** The status of the order with this transaction number: 0000 paid, 0001 open, 0002 failed, closed; null if none. */
	public synchronized String status(String tn) {
		Order o = orders.get(tn);
		return o == null ? null : o.status;
	}

	/** What the client reported of the order's third-party pay (fail, cancel, unknown). */
	public synchronized String reported(String tn) {
		Order o = orders.get(tn);
		return o == null ? null : o.reported;
	}

	private List<Coupon> list(String user) {
		List<Coupon> l = coupons.get(user);
		if (l == null) {
			l = new ArrayList<Coupon>();
			coupons.put(user, l);
		}
		return l;
	}

	private static String money(double d) {
		return String.format("%.2f", d);
	}

	private static void require(boolean ok, int code, String msg) throws StubServer.ApiError {
		if (!ok) {
			throw new StubServer.ApiError(code, msg);
		}
	}

	/** The caller's account id. */
	private String user(StubServer s) throws StubServer.ApiError {
		String name = users.userOf(s.caller());
		require(name != null, 2000, "请先登录");
		return users.uid(name);
	}

	/** The caller's open order with the request's transaction_no. */
	private Order open(StubServer s, JSONObject p) throws StubServer.ApiError {
		Order o = orders.get(p.optString("transaction_no"));
		require(o != null && o.user.equals(user(s)), 2002, "订单不存在");
		require(!"0000".equals(o.status), 2003, "订单已支付");
		require(!"closed".equals(o.status), 2004, "订单已关闭");
		return o;
	}

	private void pay(Order o) {
		o.status = "0000";
		o.message = "支付成功";
		if ("recharge".equals(o.kind)) {
			balances.put(o.target, balanceOf(o.target) + o.amount);
		}
		for (Coupon c : list(o.user)) {
			if (c.code.equals(o.coupon)) {
				c.used = true;
			}
		}
	}

	private double discount(String user, double amount) {
		Integer rate = discountRates.get(user);
		return rate == null ? 0 : Math.round(amount * (100 - rate)) / 100.0;
	}

	private static boolean usable(Coupon c) {
		return !c.used && c.expiry > System.currentTimeMillis();
	}

	/** How many coupons the account holds that it can still use (the user center's profile). */
	public synchronized int usableCoupons(String user) {
		int n = 0;
		for (Coupon c : list(users.uid(user))) {
			n += usable(c) ? 1 : 0;
		}
		return n;
	}

	private boolean hasCoupon(String user) {
		for (Coupon c : list(user)) {
			if (usable(c)) {
				return true;
			}
		}
		return false;
	}

	/** The card kinds a card channel accepts (NumberGroupBean: name, code, numberList of code/name). */
	private static JSONArray cardKinds(String channel) throws Exception {
		String[] kind = "rechargecard".equals(channel) ? new String[] { "移动充值卡", "SZX" } : new String[] { "骏网一卡通", "JUNNET" };
		JSONArray values = new JSONArray();
		for (int v : new int[] { 10, 30, 50, 100 }) {
			values.put(new JSONObject().put("code", String.valueOf(v)).put("name", v + "元"));
		}
		return new JSONArray().put(new JSONObject().put("name", kind[0]).put("code", kind[1]).put("numberList", values));
	}

	/** The order info a channel's pay needs on the device. */
	private Object orderInfo(StubServer s, Order o) throws Exception {
		if ("alipay".equals(o.channel)) {
			return "out_trade_no=\"" + o.tn + "\"&total_fee=\"" + money(o.price) + "\"&subject=\"" + o.productId + "\"";
		} else if ("weixinpay".equals(o.channel)) {
			return s.baseUrl + "page/weixinpay?tn=" + o.tn;
		} else if ("qqpay".equals(o.channel)) {
			return new JSONObject().put("appId", "qq-app").put("serialNumber", o.tn).put("pubAcc", "").put("pubAccHint", "")
					.put("nonce", o.channelId).put("timeStamp", System.currentTimeMillis() / 1000).put("tokenId", "QQ" + o.tn)
					.put("bargainorId", "ccplay").put("sig", StubServer.md5(o.tn + money(o.price))).put("sigType", "HMAC-SHA1").toString();
		} else if ("rechargecard".equals(o.channel) || "gamecard".equals(o.channel)) {
			return cardKinds(o.channel).toString();
		} else if ("ccplaypay".equals(o.channel)) {
			return o.remark;
		}
		return "UP" + o.tn;
	}

	private JSONObject createOrder(StubServer s, JSONObject p) throws Exception {
		String user = user(s);
		double amount;
		try {
			amount = Double.parseDouble(p.optString("custom_amount"));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		require(amount > 0, 2001, "商品金额错误");
		Order previous = orders.get(p.optString("previousTransactionNo"));
		if (previous != null && previous.user.equals(user) && !"0000".equals(previous.status)) {
			previous.status = "closed";
		}
		Order o = new Order();
		o.tn = String.format("T%08d", nextTn++);
		o.user = user;
		o.productId = p.optString("productId");
		o.remark = "商品 " + o.productId;
		o.amount = amount;
		o.price = amount;
		orders.put(o.tn, o);
		double discount = discount(user, amount);
		Integer rate = discountRates.get(user);
		return new JSONObject().put("has_coupon", hasCoupon(user))
				.put("service_info", serviceInfo(s))
				.put("pay_channels", channels(0))
				.put("order_info", new JSONObject().put("transactionNo", o.tn).put("payPrice", money(amount)).put("remark", o.remark)
						.put("quantity", p.optString("quantity", "1")).put("displayUserName", users.userOf(s.caller())).put("rebateCoupon", "")
						.put("productId", o.productId).put("discountRate", rate == null ? 100 : rate).put("discountPrice", discount));
	}

	private static JSONObject serviceInfo(StubServer s) throws Exception {
		return new JSONObject().put("ccplay", new JSONObject().put("title", s.state.get("app_name") + " 客服")
				.put("mobile", "400-000-0000").put("email", "service@example.com"));
	}

	/** The pay channels from this one of CHANNELS on (1: all but the wallet). */
	private static JSONArray channels(int from) throws Exception {
		JSONArray channels = new JSONArray();
		for (int i = from; i < CHANNELS.length; i++) {
			channels.put(new JSONObject().put("id", String.valueOf(i + 1)).put("code", CHANNELS[i][0]).put("name", CHANNELS[i][1]).put("icon", ""));
		}
		return channels;
	}

	/** A wallet recharge for the account named userName, paid like an order but with every channel but the wallet. */
	private JSONObject createRechargeOrder(StubServer s, JSONObject p) throws Exception {
		String user = user(s);
		double amount;
		try {
			amount = Double.parseDouble(p.optString("amount"));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		require(amount > 0, 2001, "充值金额错误");
		String target = users.uid(p.optString("userName"));
		require(target != null, 2010, "充值账号不存在");
		Order o = new Order();
		o.tn = String.format("T%08d", nextTn++);
		o.user = user;
		o.kind = "recharge";
		o.target = target;
		o.productId = "";
		o.remark = "充值" + money(amount) + "元";
		o.amount = amount;
		o.price = amount;
		orders.put(o.tn, o);
		return new JSONObject().put("has_coupon", false).put("service_info", serviceInfo(s)).put("recharge_channels", channels(1))
				.put("order_info", new JSONObject().put("transactionNo", o.tn).put("payPrice", money(amount)).put("remark", o.remark)
						.put("quantity", "1").put("displayUserName", p.optString("userName")).put("rebateCoupon", ""));
	}

	/** The caller's paid orders of a type (all, recharge, buy) in a time span, newest first, one page. */
	private JSONArray orderList(StubServer s, JSONObject p) throws Exception {
		String user = user(s);
		String type = p.optString("order_type");
		Integer days = SPANS.get(p.optString("time_type"));
		require(days != null && ("all".equals(type) || "recharge".equals(type) || "buy".equals(type)), 2008, "参数错误");
		long since = System.currentTimeMillis() - days * DAY;
		List<Order> found = new ArrayList<Order>();
		for (Order o : orders.values()) {
			if (o.user.equals(user) && "0000".equals(o.status) && o.created >= since && ("all".equals(type) || type.equals(o.kind))) {
				found.add(o);
			}
		}
		found.sort((a, b) -> a.created != b.created ? Long.compare(b.created, a.created) : b.tn.compareTo(a.tn));
		int size = p.optInt("page_size", 10);
		JSONArray page = new JSONArray();
		for (int i = (p.optInt("page", 1) - 1) * size; i >= 0 && i < found.size() && page.length() < size; i++) {
			Order o = found.get(i);
			page.put(new JSONObject().put("order_item", o.remark).put("transaction_no", o.tn).put("create_datetime", o.created)
					.put("pay_way", channelName(o.channel)).put("order_money", money(o.amount)).put("pay_price", money(o.price))
					.put("coupon_money", Math.round((o.amount - o.price) * 100) / 100.0).put("real_money", money(o.price))
					.put("from_app", s.state.get("app_name")));
		}
		return page;
	}

	private static String channelName(String code) {
		for (String[] c : CHANNELS) {
			if (c[0].equals(code)) {
				return c[1];
			}
		}
		return code;
	}

	/** One page of the caller's usable (not used, not expired) or expired coupons (bean.CouponInfo). */
	private JSONArray couponList(StubServer s, JSONObject p, boolean expired) throws Exception {
		long now = System.currentTimeMillis();
		List<Coupon> found = new ArrayList<Coupon>();
		for (Coupon c : list(user(s))) {
			if (expired ? !c.used && c.expiry <= now : usable(c)) {
				found.add(c);
			}
		}
		int size = p.optInt("page_size", 10);
		JSONArray page = new JSONArray();
		for (int i = (p.optInt("page", 1) - 1) * size; i >= 0 && i < found.size() && page.length() < size; i++) {
			Coupon c = found.get(i);
			page.put(new JSONObject().put("coupon_name", c.code).put("package_title", s.state.get("app_name")).put("expiry_time", c.expiry)
					.put("coupou_balance", money(c.value)).put("limit_value", money(c.min)).put("coupon_tip", "")
					.put("will_expiry_flag", !expired && c.expiry - now < 3 * DAY ? "will_expiry" : ""));
		}
		return page;
	}

	/** The channel the player chose: the price after the coupon or discount, and what the channel needs. */
	private Object chooseChannel(StubServer s, JSONObject p) throws Exception {
		Order o = open(s, p);
		o.channel = p.optString("paymentChannelCode");
		o.channelId = "PC" + o.tn + "-" + o.channel;
		o.coupon = "";
		double off = 0;
		String code = p.optString("couponCode");
		if (code.length() > 0) {
			Coupon c = null;
			for (Coupon each : list(o.user)) {
				if (each.code.equals(code) && usable(each)) {
					c = each;
				}
			}
			require(c != null, 2005, "礼券不可用");
			require(o.amount >= c.min, 2006, "未达到礼券的最低使用金额");
			o.coupon = code;
			off = Math.min(c.value, o.amount);
		} else if ("1".equals(p.optString("consumeDiscount"))) {
			off = discount(o.user, o.amount);
		}
		o.price = Math.round((o.amount - off) * 100) / 100.0;
		if (o.price <= 0) {
			// the coupon covers the order: paid, nothing to pay on the device
			pay(o);
			return new StubServer.Coded(6060, new JSONObject());
		}
		if ("ccplaypay".equals(o.channel)) {
			require(balanceOf(o.user) >= o.price, 6032, "余额不足，请先充值或选择其他支付方式");
		}
		JSONObject results = new JSONObject().put("orderInfo", orderInfo(s, o)).put("paymentChannelId", o.channelId).put("times", 3);
		if ("ccplaypay".equals(o.channel)) {
			results.put("ccplayMoney", balanceOf(o.user)).put("payPrice", o.price);
		}
		return results;
	}

	void register(StubServer server) {
		// the wallet: balance (WalletTotalRequest), recharge form (RechargeFormRequest -> bean.RechargeInfo),
		// the account to recharge (CheckAccountRequest), the recharge order (CreateRechargeOrderRequest -> PayOrderBean)
		server.on("v3.userWallet.total", (p, s) -> {
			synchronized (this) {
				return new JSONObject().put("ccplay_money", money(balanceOf(user(s))));
			}
		});
		server.on("v3.sdk.rechargeForm", (p, s) -> {
			user(s);
			JSONArray amounts = new JSONArray();
			for (int a : RECHARGE_AMOUNTS) {
				amounts.put(new JSONObject().put("code", String.valueOf(a)).put("name", a + "元"));
			}
			return new JSONObject().put("recharge_rate", new JSONObject().put("desc", "1元=1余额")).put("amount_list", amounts)
					.put("recharge_username", users.userOf(s.caller())).put("rebate_rule", "");
		});
		server.on("v3.sdk.checkAccount", (p, s) -> {
			user(s);
			return users.uid(p.optString("username")) != null;
		});
		server.on("v3.sdk.createRechargeOrder", (p, s) -> {
			synchronized (this) {
				return createRechargeOrder(s, p);
			}
		});
		// the change log (OrderListRequest -> bean.OrderInfo) and my coupons (Valid/ExpiredCouponListRequest -> bean.CouponInfo)
		server.on("v3.sdk.orderList", (p, s) -> {
			synchronized (this) {
				return orderList(s, p);
			}
		});
		server.on("v3.userCoupon.validList", (p, s) -> {
			synchronized (this) {
				return couponList(s, p, false);
			}
		});
		server.on("v3.userCoupon.expiredList", (p, s) -> {
			synchronized (this) {
				return couponList(s, p, true);
			}
		});
		server.on("v3.sdk.exchangeCoupon", (p, s) -> {
			synchronized (this) {
				String user = user(s);
				Coupon c = exchangeCodes.remove(p.optString("code"));
				require(c != null, 2009, "兑换码无效或已被使用");
				list(user).add(c);
				return new JSONObject().put("couponCode", c.code);
			}
		});
		server.on("v3.sdk.createBuyOrder", (p, s) -> {
			synchronized (this) {
				return createOrder(s, p);
			}
		});
		// the anti-addiction check before a pay, from the caller's real-name record and play-time limit
		// (PayAmountRequest -> RechargeAuthInfo)
		server.on("v3.sdk.rechargeAuthCheck", (p, s) -> {
			Users.Account a;
			synchronized (users) {
				a = users.find(users.userOf(s.caller()));
			}
			require(a != null, 2000, "请先登录");
			return s.realName.rechargeAuth(a);
		});
		StubServer.Handler choose = (p, s) -> {
			synchronized (this) {
				return chooseChannel(s, p);
			}
		};
		server.on("v3.sdk.choosePayChannel", choose);
		server.on("v3.sdk.chooseRechargeChannel", choose);
		// the coupons the caller holds, for the order's coupon choice (CouponListRequest -> CouponBean)
		server.on("v3.sdk.availableCouponList", (p, s) -> {
			synchronized (this) {
				Order o = open(s, p);
				JSONArray list = new JSONArray();
				for (Coupon c : list(o.user)) {
					if (usable(c)) {
						list.put(new JSONObject().put("couponCode", c.code).put("balance", c.value).put("limitValues", money(c.min))
								.put("name", c.code).put("packageTitle", s.state.get("app_name")).put("expiryDatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.expiry))));
					}
				}
				return list;
			}
		});
		// a cashier opened after a cancelled pay asks for an incentive coupon (OrderPriceTask -> CouponInfoBean)
		server.on("v3.sdk.inspireCoupon", (p, s) -> {
			synchronized (this) {
				Order o = open(s, p);
				if (offer == null) {
					return new JSONObject();
				}
				Coupon c = offer;
				offer = null;
				list(o.user).add(c);
				return new JSONObject().put("couponCode", c.code).put("couponValue", c.value).put("limitValue", c.min)
						.put("validTime", "7天").put("has_coupon", true);
			}
		});
		server.on("v3.sdk.ccplayMoneyPay", (p, s) -> {
			synchronized (this) {
				Order o = open(s, p);
				require("ccplaypay".equals(o.channel), 2007, "请先选择余额支付");
				require(balanceOf(o.user) >= o.price, 6032, "余额不足");
				balances.put(o.user, Math.round((balanceOf(o.user) - o.price) * 100) / 100.0);
				pay(o);
				return new JSONObject();
			}
		});
		StubServer.Handler cardPay = (p, s) -> {
			synchronized (this) {
				Order o = open(s, p);
				String key = p.optString("issuer_code") + "/" + p.optString("card_sn") + "/" + p.optString("card_pwd");
				Double face = cards.get(key);
				if (face != null && String.valueOf(face.intValue()).equals(p.optString("card_money")) && face >= o.price) {
					cards.remove(key);
					pay(o);
				} else {
					o.status = "0002";
					o.message = "卡号、密码或面值错误";
				}
				return new JSONObject();
			}
		};
		server.on("v3.payment.rechargecardPay", cardPay);
		server.on("v3.payment.gamecardPay", cardPay);
		// polled after a card pay (CheckOrderPaidRequest -> StatusBean)
		server.on("v3.payment.checkOrderPaid", (p, s) -> {
			synchronized (this) {
				Order o = orders.get(p.optString("transaction_no"));
				require(o != null && o.user.equals(user(s)), 2002, "订单不存在");
				return new JSONObject().put("status", o.status).put("message", o.message);
			}
		});
		// the device's outcome of a third-party pay (PayStatusRequest)
		server.on("v3.payment.reportPayStatus", (p, s) -> {
			synchronized (this) {
				for (Order o : orders.values()) {
					if (o.channelId.equals(p.optString("paymentChannelId"))) {
						o.reported = p.optString("status");
					}
				}
				return new JSONObject();
			}
		});
	}
}
