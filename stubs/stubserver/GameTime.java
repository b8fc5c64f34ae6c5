package stubserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in server's play-time limits (anti-addiction): which accounts are limited, the config
 * the SDK loads after their login, and the seconds each has left today, which only go down to what
 * the client reports. A test marks an account it has added limited with
 * {@link #limit(String, String, boolean, int)}.
 */
public class GameTime {

	static class Limit {
		String userType;
		boolean mustAuth;
		int remaining;
	}

	/** By account id: an account added again under the same name is not limited. */
	private final Map<String, Limit> limits = new HashMap<String, Limit>();
	private Users users;

	/** Forgets the limits (each test sets up its own). */
	public synchronized void clear() {
		limits.clear();
	}

	/**
	 * Marks an account limited: its user type ("visitor", "underage_level1", "underage_level2"),
	 * whether it must authenticate to go on, and the seconds it may still play today.
	 */
	public void limit(String username, String userType, boolean mustAuth, int seconds) {
		// the account is looked up before this lock is taken (a login holds the accounts' lock, then this)
		String uid = users.uid(username);
		if (uid == null) {
			throw new IllegalArgumentException("no account " + username);
		}
		Limit l = new Limit();
		l.userType = userType;
		l.mustAuth = mustAuth;
		l.remaining = seconds;
		synchronized (this) {
			limits.put(uid, l);
		}
	}

	/** The seconds this account has left, as the server counts them; -1 if it is not limited. */
	public int remaining(String username) {
		String uid = users.uid(username);
		synchronized (this) {
			Limit l = limits.get(uid);
			return l == null ? -1 : l.remaining;
		}
	}

	/**
	 * The play-time part of the auth detail a session carries (bean.UserAuthInfo, completed by
	 * {@link RealName}): fatigue is on for a limited account, which is a teenager or has no auth by
	 * its user type.
	 */
	synchronized JSONObject authDetail(String uid) throws Exception {
		Limit l = limits.get(uid);
		JSONObject detail = new JSONObject().put("rechargeFlag", "close");
		if (l == null) {
			return detail.put("fatigueFlag", "close");
		}
		return detail.put("userAuthFlag", l.userType.startsWith("underage") ? "auth_sucess_teenage" : "no_auth")
				.put("appAuthFlag", l.mustAuth ? "need_auth" : "no_need_auth").put("fatigueFlag", "open");
	}

	/**
	 * A limited account's auth type before a pay (as its reports give it) and its user type; null if
	 * it is not limited.
	 */
	synchronized String[] payAuth(String uid) {
		Limit l = limits.get(uid);
		return l == null ? null : new String[] { l.mustAuth ? "must_auth" : "need_auth", l.userType };
	}

	/** The limit of the caller (the user_id its call carries). */
	private Limit limitOf(String uid) throws StubServer.ApiError {
		Limit l = limits.get(uid);
		if (l == null) {
			throw new StubServer.ApiError(1011, "未开启防沉迷");
		}
		return l;
	}

	void register(StubServer server) {
		users = server.users;
		// after a limited user's login: the anti-addiction notice (request.api.UserConfigRequest -> AuthPopInfo)
		server.on("v3.sdk.userAuthConfig", (p, s) -> {
			synchronized (this) {
				Limit l = limitOf(p.optString("user_id"));
				return new JSONObject().put("authType", l.mustAuth ? "must_auth" : "need_auth").put("popSwitch", "open")
						.put("popTitle", "健康游戏公告").put("popContent", "未实名或未成年用户每日游戏时间受限，请合理安排游戏时间。");
			}
		});
		// the play time: type 0 first report, 1 periodic, 2 game end; surplus_time is the client's count
		// (request.api.GameTimeReportRequest -> AuthStatus)
		server.on("v3.sdk.reportGameTime", (p, s) -> {
			synchronized (this) {
				Limit l = limitOf(p.optString("user_id"));
				if (p.optInt("type") != 0) {
					l.remaining = Math.max(0, Math.min(l.remaining, p.optInt("surplus_time")));
				}
				return new JSONObject().put("userType", l.userType).put("canPlayGame", l.remaining > 0)
						.put("surplusTime", l.remaining).put("authType", l.mustAuth ? "must_auth" : "need_auth")
						.put("packageFatigueType", "open")
						.put("msg", l.remaining > 0 ? "您今日的剩余游戏时间：" : "您今日的游戏时间已用完，请休息一下。");
			}
		});
	}
}
