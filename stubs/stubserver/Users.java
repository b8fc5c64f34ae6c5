package stubserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The stand-in server's accounts: sign-in, the registrations, SMS codes and password reset, kept in
 * memory. SMS codes are not sent anywhere: a test reads them with {@link #smsCode(String)}; an SMS that a
 * device sends to the platform's number is handed in with {@link #receiveSms(String, String)}.
 */
public class Users {

	static class Account {
		String uid;
		String username;
		String password;
		String phone = "";
		String token;
	}

	private final Map<String, Account> byName = new HashMap<String, Account>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> smsReceived = new HashMap<String, String>();
	private final Random random = new Random();
	private int nextUid = 10000;
	private RealName realName;

	/** Forgets the accounts, their sessions and the SMS codes (each test adds its own). */
	public synchronized void clear() {
		byName.clear();
		codes.clear();
		smsReceived.clear();
	}

	public synchronized void addAccount(String username, String password, String phone) {
		Account a = new Account();
		a.uid = String.valueOf(nextUid++);
		a.username = username;
		a.password = password;
		a.phone = phone == null ? "" : phone;
		byName.put(username, a);
	}

	/** The last SMS code sent to this phone, or null. */
	public synchronized String smsCode(String phone) {
		return codes.get(phone);
	}

	/** An SMS the platform's number received from a phone. */
	public synchronized void receiveSms(String phone, String text) {
		smsReceived.put(phone, text);
	}

	/** The name of the account with this uid, or null. */
	synchronized String nameOf(String uid) {
		for (Account each : byName.values()) {
			if (each.uid.equals(uid)) {
				return each.username;
			}
		}
		return null;
	}

	/** The account name signed in with this session token, or null. */
	public synchronized String userOf(String token) {
		for (Account a : byName.values()) {
			if (a.token != null && a.token.equals(token)) {
				return a.username;
			}
		}
		return null;
	}

	/** The account's id, or null: an account added again under the same name is a new one. */
	public synchronized String uid(String username) {
		Account a = byName.get(username);
		return a == null ? null : a.uid;
	}

	public synchronized String password(String username) {
		Account a = byName.get(username);
		return a == null ? null : a.password;
	}

	Account find(String nameOrPhone) {
		Account a = byName.get(nameOrPhone);
		if (a == null) {
			for (Account each : byName.values()) {
				if (each.phone.length() > 0 && each.phone.equals(nameOrPhone)) {
					return each;
				}
			}
		}
		return a;
	}

	/** The account of a user id (the user_id every call carries), or null. */
	Account byUid(String uid) {
		for (Account each : byName.values()) {
			if (each.uid.equals(uid)) {
				return each;
			}
		}
		return null;
	}

	private JSONObject session(Account a) throws Exception {
		a.token = Long.toHexString(random.nextLong());
		return new JSONObject().put("authorization_token", a.token).put("user_id", a.uid).put("username", a.username)
				.put("display_name", a.username).put("phone", a.phone)
				.put("sdkAuthDetail", realName.authDetail(a));
	}

	void checkCode(String phone, String code) throws StubServer.ApiError {
		if (code == null || !code.equals(codes.get(phone))) {
			throw new StubServer.ApiError(1003, "验证码错误");
		}
		codes.remove(phone);
	}

	static void require(boolean ok, int code, String msg) throws StubServer.ApiError {
		if (!ok) {
			throw new StubServer.ApiError(code, msg);
		}
	}

	void register(StubServer server) {
		realName = server.realName;
		server.on("v3.user.login", (p, s) -> {
			synchronized (this) {
				Account a = find(p.optString("username"));
				require(a != null && a.password.equals(p.optString("password")), 1002, "账号或密码错误");
				return session(a);
			}
		});
		server.on("v3.user.registerByUsername", (p, s) -> {
			synchronized (this) {
				String name = p.optString("username");
				require(name.length() > 0 && p.optString("password").length() > 0, 1001, "请输入账号和密码");
				require(find(name) == null, 1004, "账号已存在");
				addAccount(name, p.optString("password"), "");
				return session(byName.get(name));
			}
		});
		server.on("v3.user.registerByPhone", (p, s) -> {
			synchronized (this) {
				String phone = p.optString("phone");
				checkCode(phone, p.optString("validate_code"));
				require(find(phone) == null, 1004, "该手机号已注册");
				addAccount(phone, p.optString("password"), phone);
				return session(byName.get(phone));
			}
		});
		StubServer.Handler sendCode = (p, s) -> {
			synchronized (this) {
				String phone = p.optString("phone", p.optString("new_phone"));
				require(phone.length() == 11, 1005, "手机号格式错误");
				codes.put(phone, String.format("%06d", random.nextInt(1000000)));
				return new JSONObject();
			}
		};
		server.on("v3.user.sendRegisterSms", sendCode);
		server.on("v3.user.sendResetPasswordSms", (p, s) -> {
			synchronized (this) {
				require(find(p.optString("phone")) != null, 1006, "该手机号未绑定账号");
			}
			return sendCode.handle(p, s);
		});
		server.on("v3.user.checkResetPasswordSms", (p, s) -> {
			synchronized (this) {
				String phone = p.optString("phone");
				require(p.optString("validate_code").equals(codes.get(phone)), 1003, "验证码错误");
				require(find(phone) != null, 1006, "该手机号未绑定账号");
				return new JSONObject().put("username", find(phone).username);
			}
		});
		server.on("v3.user.resetPasswordByPhone", (p, s) -> {
			synchronized (this) {
				String phone = p.optString("phone");
				checkCode(phone, p.optString("validate_code"));
				require(p.optString("new_password").length() > 0, 1001, "请输入新密码");
				find(phone).password = p.optString("new_password");
				return new JSONObject();
			}
		});
		// One-tap registration: registers the phone once the SMS with the given content has arrived;
		// until then the client is told to ask again.
		server.on("v3.sdk.quickRegister", (p, s) -> {
			synchronized (this) {
				String phone = p.optString("phone");
				require(p.optString("sendContent").equals(smsReceived.get(phone)), 1007, "等待短信");
				smsReceived.remove(phone);
				Account a = find(phone);
				if (a != null) {
					// a known phone logs in: an empty password goes back (the client shows one only for a new account)
					return session(a).put("password", "").put("resultType", "login");
				}
				addAccount(phone, String.format("%08d", random.nextInt(100000000)), phone);
				a = byName.get(phone);
				return session(a).put("password", a.password).put("resultType", "register");
			}
		});
	}
}
