/*
 * Registers each module's handlers, seeds the shared state's app name and contact, and adds three
 * init calls answering fixed JSON apart from that state and channelId.
 */
package stubserver;

import org.json.JSONObject;

/**
 * The calls the stand-in server answers, each with the results shape the SDK's parser reads.
 */
final class Api {
	private Api() {
	}

	static void register(StubServer server) {
		server.users.register(server);
		server.gameTime.register(server);
		server.billing.register(server);
		server.profile.register(server);
		server.uploads.register(server);
		Market.register(server);
		server.forum.register(server);
		server.realName.register(server);
		server.welfare.register(server);
		server.messages.register(server);
		server.state.put("app_name", "Example Game");
		server.state.put("service_contact", "QQ 10000");

		// init: the app's name and service contact (request.protocol.ApiRequest)
		server.on("v3.sdk.appConfig", new StubServer.Handler() {
			@Override
			public Object handle(JSONObject params, StubServer s) throws Exception {
				return new JSONObject().put("app_name", s.state.get("app_name")).put("service_contact", s.state.get("service_contact"));
			}
		});
		// init: the SMS one-key-register config (api.QuickRegisterInfoRequest -> SmsInfo)
		server.on("v3.sdk.quickRegisterInfo", new StubServer.Handler() {
			@Override
			public Object handle(JSONObject params, StubServer s) throws Exception {
				return new JSONObject().put("send_num", "10690000").put("status", "normal").put("loop_time", 5)
						.put("type", "send_sms").put("code", "REG").put("text", "").put("send_time", "");
			}
		});
		// start: the analytics config (Stats, DataEyeAppIdRequest)
		server.on("v3.sdk.getDataeyeAppId", new StubServer.Handler() {
			@Override
			public Object handle(JSONObject params, StubServer s) throws Exception {
				return new JSONObject().put("channelCode", params.optString("channelId")).put("dataeyeAppId", "example-dataeye-app");
			}
		});
	}
}
