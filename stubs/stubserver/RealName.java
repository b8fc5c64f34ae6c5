package stubserver;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in server's real-name auth: whether the app asks its players to authenticate, whether it
 * asks for the ID photo, and each account's record once the player has submitted a name and an ID
 * number. The auth detail a session and the profile carry (bean.UserAuthInfo) follow from them: an
 * account with no record has "no_auth" (a play-time limited one what {@link GameTime} says), one with
 * a record is an adult or a teenager by the birth date in its ID number. A test sets the app's
 * requirement with {@link #requireAuth(String)} and asks for the photo with {@link #askIdPhoto(boolean)}.
 * The check before a pay follows them too ({@link #rechargeAuth}).
 */
public class RealName {

	static class Record {
		String name;
		String idCard;
	}

	/** By account id: an account added again under the same name has none. */
	private final Map<String, Record> records = new HashMap<String, Record>();
	private String appAuthFlag = "no_need_auth";
	private boolean idPhoto;
	private GameTime gameTime;

	/**
	 * The app's requirement, as the SDK reads appAuthFlag: "no_need_auth" (as the server starts),
	 * "need_auth" (asked, and a player may go on without) or any other word, e.g. "must_auth" (no
	 * pay without).
	 */
	public synchronized void requireAuth(String appAuthFlag) {
		this.appAuthFlag = appAuthFlag;
	}

	/** Forgets the records; the app asks for no auth and no photo, as the server starts. */
	public synchronized void clear() {
		records.clear();
		appAuthFlag = "no_need_auth";
		idPhoto = false;
	}

	/** Whether the auth asks for a photo of the ID card (uploadIdPhotoFlag "show"). */
	public synchronized void askIdPhoto(boolean asked) {
		idPhoto = asked;
	}

	/** The auth detail of an account's session and profile (bean.UserAuthInfo). */
	synchronized JSONObject authDetail(Users.Account a) throws Exception {
		JSONObject detail = gameTime.authDetail(a.uid);
		Record r = records.get(a.uid);
		if (r != null) {
			detail.put("userAuthFlag", age(r.idCard) >= 18 ? "auth_sucess_adult" : "auth_sucess_teenage")
					.put("birthday", r.idCard.substring(6, 10) + "-" + r.idCard.substring(10, 12) + "-" + r.idCard.substring(12, 14));
		} else if (!detail.has("userAuthFlag")) {
			detail.put("userAuthFlag", "no_auth");
		}
		if (!"no_need_auth".equals(appAuthFlag) || !detail.has("appAuthFlag")) {
			detail.put("appAuthFlag", appAuthFlag);
		}
		return detail.put("uploadIdPhotoFlag", idPhoto ? "show" : "hide");
	}

	/**
	 * The check before a pay (bean.RechargeAuthInfo): the app's requirement, or, where the app asks
	 * for none, a play-time limited account's ({@link GameTime}). An account with a record may pay; one
	 * without may not where auth is a must, and is told so, and is prompted where it is asked for.
	 */
	synchronized JSONObject rechargeAuth(Users.Account a) throws Exception {
		Record r = records.get(a.uid);
		String[] limit = gameTime.payAuth(a.uid);
		String authType = "no_need_auth".equals(appAuthFlag) && limit != null ? limit[0] : appAuthFlag;
		String userType = r != null ? (age(r.idCard) >= 18 ? "adult" : "underage") : limit != null ? limit[1] : "visitor";
		boolean canRecharge = r != null || !"must_auth".equals(authType);
		String msg = r != null || "no_need_auth".equals(authType) ? ""
				: canRecharge ? "您尚未完成实名认证，建议认证后再充值" : "根据防沉迷规定，未实名认证的用户不能充值，请先完成实名认证";
		return new JSONObject().put("canRecharge", canRecharge).put("authType", authType).put("msg", msg)
				.put("packageRechargeType", "").put("userType", userType);
	}

	/**
	 * Whether an ID number is well formed: 17 digits and a check character (a digit or X) that
	 * matches them, with a birth date (7th to 14th characters) that has been.
	 */
	static boolean valid(String idCard) {
		if (!idCard.matches("[0-9]{17}[0-9X]")) {
			return false;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * weights[i];
		}
		if ("10X98765432".charAt(sum % 11) != idCard.charAt(17)) {
			return false;
		}
		Calendar birth = Calendar.getInstance();
		birth.setLenient(false);
		birth.clear();
		birth.set(Integer.parseInt(idCard.substring(6, 10)), Integer.parseInt(idCard.substring(10, 12)) - 1,
				Integer.parseInt(idCard.substring(12, 14)));
		try {
			return birth.getTimeInMillis() <= System.currentTimeMillis();
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/** The age today of the holder of a valid ID number. */
	static int age(String idCard) {
		Calendar today = Calendar.getInstance();
		int birthday = Integer.parseInt(idCard.substring(10, 14));
		int age = today.get(Calendar.YEAR) - Integer.parseInt(idCard.substring(6, 10));
		return (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH) < birthday ? age - 1 : age;
	}

	void register(StubServer server) {
		final Users users = server.users;
		final Uploads uploads = server.uploads;
		gameTime = server.gameTime;
		// the real-name submit (request.api.UserInfoRequest): the name, the ID number and, when the
		// photo is asked for, the id of its upload
		server.on("v3.sdk.userAuth", (p, s) -> {
			synchronized (users) {
				Users.Account a = users.byUid(p.optString("user_id"));
				Users.require(a != null, 1010, "请重新登录");
				synchronized (this) {
					Users.require(!records.containsKey(a.uid), 1012, "您已完成实名认证");
					String name = p.optString("real_name").trim();
					String idCard = p.optString("id_card").trim().toUpperCase();
					Users.require(name.length() > 0, 1001, "请输入真实姓名");
					Users.require(valid(idCard), 1001, "身份证号码有误");
					String image = p.optString("image_url");
					if (idPhoto) {
						synchronized (uploads) {
							Users.require(uploads.images.containsKey(image), 1001, "请上传身份证照片");
						}
					}
					Record r = new Record();
					r.name = name;
					r.idCard = idCard;
					records.put(a.uid, r);
					return new StubServer.Coded(200, new JSONObject(), "实名认证成功");
				}
			}
		});
		// what the anti-addiction page shows of an authenticated account (request.api.AntiAddictInfoRequest)
		server.on("v3.sdk.userAuthInfo", (p, s) -> {
			synchronized (users) {
				Users.Account a = users.byUid(p.optString("user_id"));
				Users.require(a != null, 1010, "请重新登录");
				synchronized (this) {
					Record r = records.get(a.uid);
					Users.require(r != null, 1013, "尚未实名认证");
					return new JSONObject().put("real_name", r.name)
							.put("id_card", r.idCard.substring(0, 4) + "**********" + r.idCard.substring(14));
				}
			}
		});
	}
}
