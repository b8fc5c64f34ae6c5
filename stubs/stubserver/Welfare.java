package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The stand-in server's welfare calls: a game's details for the welfare screen, its gifts (list,
 * detail, take, book, amoy, the user's own), the BT rebate apply, the activity notice shown after a
 * login and the exit advert. Kept in memory; a test sets up what a game offers
 * ({@link #setGame}, {@link #addGift}, {@link #setGiftTerms}, {@link #setNotice}, {@link #setNoticePicture},
 * {@link #setExitAdvert}) and the calls
 * change it: a taken code is the user's and no longer free.
 */
public class Welfare {

	/** A gift that needs no phone, that needs a bound phone (else 1204), or an SMS code of it at each take (else 3506). */
	public enum Phone {
		NONE, BIND, VERIFY
	}

	static class Gift {
		String id;
		String appId;
		String title;
		String summary;
		String usage;
		long opensAt;
		long expiresAt;
		Phone phone = Phone.NONE;
		int points;
		long amoyFrom;
		final List<String> free = new ArrayList<String>();
		int total;
		/** uid -> the code the user took */
		final Map<String, String> taken = new LinkedHashMap<String, String>();
		/** uid -> a code the user amoyed (one taken by someone else) */
		final Map<String, String> amoyed = new HashMap<String, String>();
		final Set<String> booked = new HashSet<String>();
	}

	private final Map<String, JSONObject> games = new HashMap<String, JSONObject>();
	private final Map<String, Gift> gifts = new LinkedHashMap<String, Gift>();
	private int nextGift = 1;
	private JSONObject notice;
	private JSONObject exitAdvert;
	/** The rebate applies received: their params. */
	public final List<JSONObject> rebateApplies = new ArrayList<JSONObject>();

	/** Forgets the games, gifts, notice, advert and applies (each test sets up its own). */
	public synchronized void clear() {
		games.clear();
		gifts.clear();
		notice = null;
		exitAdvert = null;
		rebateApplies.clear();
	}

	/**
	 * A game's welfare details: a BT game, whether its rebate apply is open, whether the apply needs
	 * the role id, the rebate notice and its open-testing servers (name and start time in ms). A game
	 * not set is a plain one: no rebate.
	 */
	public synchronized void setGame(String appId, boolean bt, boolean rebateOpen, boolean needRoleId, String reminder,
			Object... servers) throws Exception {
		JSONArray testing = new JSONArray();
		for (int i = 0; i + 1 < servers.length; i += 2) {
			testing.put(new JSONObject().put("service_name", servers[i]).put("service_type", "open").put("start_time", servers[i + 1]));
		}
		games.put(appId, new JSONObject().put("btGameFlag", bt ? 1 : 0).put("btl_rebate_flag", rebateOpen ? 1 : 0)
				.put("need_role_id", needRoleId ? 1 : 0).put("reminder", reminder).put("opentesting_list", testing));
	}

	/** Adds a gift of a game with its codes, opening at opensAt (ms; before that it can only be booked); its id. */
	public synchronized String addGift(String appId, String title, long opensAt, Phone phone, String... codes) {
		Gift g = new Gift();
		g.id = String.valueOf(nextGift++);
		g.appId = appId;
		g.title = title;
		g.summary = title + "：钻石x100";
		g.usage = "在游戏设置中输入礼包码";
		g.opensAt = opensAt;
		g.expiresAt = opensAt + 30L * 24 * 3600 * 1000;
		g.phone = phone;
		for (String code : codes) {
			g.free.add(code);
		}
		g.total = codes.length;
		gifts.put(g.id, g);
		return g.id;
	}

	/** A gift's point price (0: none; its take goes through the exchange dialog) and when (ms) its amoy opens (0: none set). */
	public synchronized void setGiftTerms(String giftId, int points, long amoyFrom) {
		gifts.get(giftId).points = points;
		gifts.get(giftId).amoyFrom = amoyFrom;
	}

	/** The code this account took of the gift, or null. */
	public synchronized String codeOf(String uid, String giftId) {
		return gifts.get(giftId).taken.get(uid);
	}

	/** Whether this account booked the gift. */
	public synchronized boolean booked(String uid, String giftId) {
		return gifts.get(giftId).booked.contains(uid);
	}

	/** The activity notice shown after a login; showRecharge: its button opens the recharge screen, else its link. */
	public synchronized void setNotice(String title, String summary, boolean showRecharge, String link) throws Exception {
		notice = new JSONObject().put("id", "1").put("title", title).put("summary", summary).put("content", summary)
				.put("show_recharge", showRecharge ? 1 : 0).put("detail_link", link).put("activity_img", "");
	}

	/** The notice's picture (after {@link #setNotice}), shown in place of its summary. */
	public synchronized void setNoticePicture(String imgUrl) throws Exception {
		notice.put("activity_img", imgUrl);
	}

	/** The exit dialog's advert: its picture and the link the picture opens. */
	public synchronized void setExitAdvert(String imgUrl, String advUrl) throws Exception {
		exitAdvert = new JSONObject().put("imgUrl", imgUrl).put("advUrl", advUrl).put("advType", "1");
	}

	/** A picture served under /img/: a small PNG of one colour. */
	static byte[] picture() throws IOException {
		BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xF5, 0x48, 0x4B));
		g.fillRect(0, 0, 40, 20);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** The gift as the SDK's GiftBean reads it, with this account's state of it. */
	private static JSONObject json(Gift g, String uid) throws Exception {
		String status;
		String code = "";
		if (g.taken.containsKey(uid)) {
			status = "taked";
			code = g.taken.get(uid);
		} else if (g.amoyed.containsKey(uid)) {
			status = "isamoy";
			code = g.amoyed.get(uid);
		} else if (System.currentTimeMillis() < g.opensAt) {
			status = g.booked.contains(uid) ? "booked" : "booking";
		} else {
			status = g.free.isEmpty() ? "amoy" : "take";
		}
		return new JSONObject().put("id", g.id).put("package_id", g.appId).put("title", g.title).put("summary", g.summary)
				.put("usage_description", g.usage).put("publish_datetime", g.opensAt).put("expiry_datetime", g.expiresAt)
				.put("icon", "").put("remaining_count", g.free.size()).put("total_count", g.total)
				.put("amoy_count", g.amoyed.size()).put("btn_status", status).put("code", code)
				.put("exchangePoint", g.points).put("allowTaoDatetime", g.amoyFrom);
	}

	private Gift gift(JSONObject p) throws StubServer.ApiError {
		Gift g = gifts.get(p.optString("gift_id"));
		Users.require(g != null, 3500, "礼包不存在");
		return g;
	}

	private static Users.Account user(StubServer s, JSONObject p) throws StubServer.ApiError {
		Users.Account a = s.users.byUid(p.optString("user_id"));
		Users.require(a != null, 1010, "请重新登录");
		return a;
	}

	/** One page (from 1) of these gifts, as this account sees them. */
	private static JSONArray page(List<Gift> list, JSONObject p, String uid) throws Exception {
		int page = p.optInt("page");
		int size = p.optInt("page_size");
		Users.require(page >= 1 && size >= 1, 1001, "参数错误");
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
			out.put(json(list.get(i), uid));
		}
		return out;
	}

	void register(StubServer server) {
		final Users users = server.users;
		// the welfare screen's game details (request.api.WelfareInfoRequest -> AppDetail)
		server.on("v3.sdk.welfareInfo", (p, s) -> {
			synchronized (this) {
				String appId = p.optString("app_id");
				JSONObject game = games.containsKey(appId) ? new JSONObject(games.get(appId).toString()) : new JSONObject();
				return game.put("app_id", appId).put("title", s.state.get("app_name"));
			}
		});
		server.on("v3.giftbag.appGiftList", (p, s) -> {
			synchronized (users) {
				synchronized (this) {
					Users.Account a = user(s, p);
					List<Gift> list = new ArrayList<Gift>();
					for (Gift g : gifts.values()) {
						if (g.appId.equals(p.optString("app_id"))) {
							list.add(g);
						}
					}
					return page(list, p, a.uid);
				}
			}
		});
		// the gifts the account took or amoyed
		server.on("v3.giftbag.userGiftList", (p, s) -> {
			synchronized (users) {
				synchronized (this) {
					Users.Account a = user(s, p);
					List<Gift> list = new ArrayList<Gift>();
					for (Gift g : gifts.values()) {
						if (g.taken.containsKey(a.uid) || g.amoyed.containsKey(a.uid)) {
							list.add(g);
						}
					}
					return page(list, p, a.uid);
				}
			}
		});
		server.on("v3.giftbag.detail", (p, s) -> {
			synchronized (users) {
				synchronized (this) {
					return json(gift(p), user(s, p).uid);
				}
			}
		});
		// takes a free code; a gift may first want a bound phone (1204) or an SMS code of it as msisdn (3506)
		server.on("v4.giftbag.v4Take", (p, s) -> {
			synchronized (users) {
				synchronized (this) {
					Users.Account a = user(s, p);
					Gift g = gift(p);
					if (!g.taken.containsKey(a.uid)) {
						Users.require(System.currentTimeMillis() >= g.opensAt, 3501, "礼包尚未开放");
						Users.require(g.phone == Phone.NONE || a.phone.length() > 0, 1204, "领取礼包需要先绑定手机");
						if (g.phone == Phone.VERIFY) {
							Users.require(p.optString("msisdn").length() > 0, 3506, "请验证手机号");
							users.checkCode(a.phone, p.optString("msisdn"));
						}
						Users.require(!g.free.isEmpty(), 3502, "礼包已领完");
						g.taken.put(a.uid, g.free.remove(0));
					}
					return json(g, a.uid);
				}
			}
		});
		server.on("v3.giftbag.booking", (p, s) -> {
			synchronized (users) {
				synchronized (this) {
					Users.Account a = user(s, p);
					Gift g = gift(p);
					Users.require(System.currentTimeMillis() < g.opensAt, 3503, "礼包已开放，请直接领取");
					g.booked.add(a.uid);
					return json(g, a.uid);
				}
			}
		});
		// a code someone else took, once no free one is left
		server.on("v3.giftbag.amoy", (p, s) -> {
			synchronized (users) {
				synchronized (this) {
					Users.Account a = user(s, p);
					Gift g = gift(p);
					Users.require(System.currentTimeMillis() >= g.opensAt && g.free.isEmpty(), 3504, "礼包还可领取");
					String code = null;
					for (Map.Entry<String, String> each : g.taken.entrySet()) {
						if (!each.getKey().equals(a.uid)) {
							code = each.getValue();
						}
					}
					Users.require(code != null, 3505, "暂无可淘的号");
					g.amoyed.put(a.uid, code);
					return json(g, a.uid);
				}
			}
		});
		// a BT game's rebate apply, for the signed-in account only
		server.on("v3.sdk.rebateApply", (p, s) -> {
			synchronized (users) {
				synchronized (this) {
					Users.Account a = user(s, p);
					JSONObject game = games.get(p.optString("game_id"));
					Users.require(game != null && game.optInt("btl_rebate_flag") == 1, 3601, "该游戏暂未开放返利申请");
					Users.require(p.optString("role_name").length() > 0 && p.optString("server_name").length() > 0
							&& p.optString("contact").length() > 0, 1001, "请填写完整的申请信息");
					Users.require(game.optInt("need_role_id") == 0 || p.optString("role_id").length() > 0, 1001, "请填写角色ID");
					Users.require(a.username.equals(p.optString("cc_account")), 3602, "账号与登录账号不一致");
					rebateApplies.add(p);
					return new JSONObject();
				}
			}
		});
		// the notice after a login (api.ActivityMsgRequest -> ActivityBean); none set: nothing to show
		server.on("v3.sdk.activityMsg", (p, s) -> {
			synchronized (this) {
				Users.require(notice != null, 3700, "暂无活动");
				return new JSONObject(notice.toString()).put("package_id", p.optInt("package_id"));
			}
		});
		// the exit dialog's advert (request.api.LogoutPictureRequest -> AdvertBean); none set: no picture
		server.on("v3.sdk.logoutPicture", (p, s) -> {
			synchronized (this) {
				return exitAdvert != null ? new JSONObject(exitAdvert.toString())
						: new JSONObject().put("imgUrl", "").put("advUrl", "").put("advType", "0");
			}
		});
	}
}
