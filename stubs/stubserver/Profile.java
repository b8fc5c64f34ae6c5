package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's user center calls, for the signed-in user (the user_id every call carries):
 * the profile (with the wallet's balance and coupon count from {@link Billing}), nickname and password changes, binding or changing the phone (SMS codes as in
 * {@link Users}), moving a phone from the account it is bound to, and the apply to delete the
 * account. Kept in memory beside the accounts of {@link Users}.
 */
public class Profile {

	private final Map<String, String> nickNames = new HashMap<String, String>();
	/** uid -> the code that verified the account's current phone (first step of a change). */
	private final Map<String, String> phoneChecked = new HashMap<String, String>();
	/** The applies to delete an account: its params, with the uid. */
	public final List<JSONObject> deleteApplies = new ArrayList<JSONObject>();

	/** Forgets the nicknames, phone checks and applies (each test starts from none). */
	public synchronized void clear() {
		nickNames.clear();
		phoneChecked.clear();
		deleteApplies.clear();
	}

	private static Users.Account user(StubServer s, JSONObject p) throws StubServer.ApiError {
		Users.Account a = s.users.byUid(p.optString("user_id"));
		Users.require(a != null, 1010, "请重新登录");
		return a;
	}

	void register(StubServer server) {
		final Users users = server.users;
		// the user center's profile (api.ProfileRequest -> bean.UserInfo2)
		server.on("v3.sdk.profile", (p, s) -> {
			synchronized (users) {
				Users.Account a = user(s, p);
				String nick = nickNames.containsKey(a.uid) ? nickNames.get(a.uid) : a.username;
				return new JSONObject().put("nick_name", nick).put("phone", a.phone).put("ccplay_money", s.billing.balance(a.username))
						.put("coupon_count", s.billing.usableCoupons(a.username))
						.put("user_id", a.uid).put("display_name", nick).put("icon", "").put("level", 1).put("vip_level", 0)
						.put("v_flag", 0).put("v_reason", "").put("user_flag", "").put("username", a.username)
						.put("sdkAuthDetail", s.realName.authDetail(a));
			}
		});
		// one profile field a call (api.UpdateProfileRequest); the user center changes the nickname
		server.on("v3.user.updateProfile", (p, s) -> {
			synchronized (users) {
				Users.Account a = user(s, p);
				String nick = p.optString("nick_name");
				Users.require(p.has("nick_name") && nick.trim().length() >= 2 && nick.trim().length() <= 15, 1001, "昵称长度为2-15个字");
				nickNames.put(a.uid, nick);
				return new JSONObject();
			}
		});
		server.on("v3.user.updatePassword", (p, s) -> {
			synchronized (users) {
				Users.Account a = user(s, p);
				Users.require(a.password.equals(p.optString("old_password")), 1002, "原密码错误");
				Users.require(p.optString("new_password").length() >= 6, 1001, "新密码长度为6-16位");
				a.password = p.optString("new_password");
				return new JSONObject();
			}
		});
		// the SMS code to the account's current phone, first step of changing it
		server.on("v3.user.sendSmsToCurrentPhone", (p, s) -> {
			synchronized (users) {
				Users.Account a = user(s, p);
				Users.require(a.phone.length() > 0 && a.phone.equals(p.optString("phone")), 1006, "当前账号未绑定该手机号");
			}
			return s.handler("v3.user.sendRegisterSms").handle(p, s);
		});
		// the SMS code to a phone that is to be bound (sent as new_phone)
		server.on("v3.user.sendUpdatePhoneSms", (p, s) -> s.handler("v3.user.sendRegisterSms").handle(p, s));
		server.on("v3.user.checkCurrentPhoneForUpdatePhone", (p, s) -> {
			synchronized (users) {
				Users.Account a = user(s, p);
				users.checkCode(a.phone, p.optString("validate_code"));
				phoneChecked.put(a.uid, p.optString("validate_code"));
				return new JSONObject();
			}
		});
		// binds new_phone with its code; with old_phone, only after that phone's code was checked.
		// A phone bound to another account is refused with 1009 and that account as JSON in msg.
		server.on("v3.user.updatePhone", (p, s) -> {
			synchronized (users) {
				Users.Account a = user(s, p);
				if (p.has("old_phone")) {
					Users.require(a.phone.equals(p.optString("old_phone"))
							&& p.optString("old_validate_code").equals(phoneChecked.get(a.uid)), 1003, "请先验证当前手机号");
				}
				String phone = p.optString("new_phone");
				users.checkCode(phone, p.optString("new_validate_code"));
				Users.Account owner = users.find(phone);
				if (owner != null && owner != a) {
					throw new StubServer.ApiError(1009, new JSONObject().put("userName", owner.username)
							.put("userId", Integer.parseInt(owner.uid)).put("isRecharge", 0).put("phone", owner.phone).toString());
				}
				phoneChecked.remove(a.uid);
				a.phone = phone;
				return new JSONObject();
			}
		});
		// moves the phone of from_user_id to the signed-in account with the code sent to that phone
		server.on("v3.user.switchPhoneAccount", (p, s) -> {
			synchronized (users) {
				Users.Account a = user(s, p);
				Users.Account from = users.byUid(p.optString("from_user_id"));
				Users.require(from != null && from.phone.length() > 0, 1006, "该账号未绑定手机号");
				String sent = users.smsCode(from.phone);
				Users.require(sent != null && sent.equals(p.optString("validate_code")), 1003, "验证码错误");
				users.checkCode(from.phone, sent);
				a.phone = from.phone;
				from.phone = "";
				return new JSONObject();
			}
		});
		// the apply to delete the account (request.api.CancelApplyRequest), one pending per account
		server.on("v3.user.applyCancelAccount", (p, s) -> {
			synchronized (users) {
				Users.Account a = user(s, p);
				for (JSONObject apply : deleteApplies) {
					Users.require(!a.uid.equals(apply.optString("user_id")), 1011, "注销申请已提交，请等待审核");
				}
				Users.require(p.optString("reason").length() > 0 && p.optString("contact_phone").length() > 0, 1001, "请填写注销原因和联系手机号");
				deleteApplies.add(p);
				return new JSONObject();
			}
		});
	}
}
