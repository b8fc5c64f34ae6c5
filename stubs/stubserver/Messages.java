package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's help and messages, kept in memory: the FAQ (a test adds entries with
 * {@link #addFaq}), the system messages of the game (added with {@link #addNotice}, each with its
 * page under /page/), the feedback the players post and the replies to it (a test answers as the
 * service staff with {@link #reply}). The unread counts a player's session asks for after login
 * follow these lists: the number of system messages and of replies to the player's feedback.
 */
public class Messages {

	static class Feedback {
		String uid;
		String content;
		String contactType;
		String contactWay;
		final List<JSONObject> replies = new ArrayList<JSONObject>();
	}

	private final List<JSONObject> faqs = new ArrayList<JSONObject>();
	/** The system messages, oldest first. */
	private final List<JSONObject> notices = new ArrayList<JSONObject>();
	/** The feedback posted, oldest first. */
	private final List<Feedback> feedbacks = new ArrayList<Feedback>();
	private int nextId = 1;
	private Users users;

	/** Drops the FAQ, the system messages and the feedback: the server lives as long as the JVM, a test starts from none. */
	public synchronized void clear() {
		faqs.clear();
		notices.clear();
		feedbacks.clear();
	}

	/** One question of the FAQ, under its type (the FAQ page groups them by type). */
	public synchronized void addFaq(String faqType, String faqTypeName, String title, String content) {
		try {
			faqs.add(new JSONObject().put("faq_type", faqType).put("faq_type_name", faqTypeName)
					.put("title", title).put("content", content).put("id", nextId++));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A system message of the game; its page is /page/msg&lt;id&gt;, with a recharge button if asked. */
	public synchronized int addNotice(String title, String summary, boolean showRecharge) {
		int id = nextId++;
		try {
			notices.add(new JSONObject().put("id", id).put("title", title).put("summary", summary)
					.put("content", summary).put("show_popup", 0).put("show_recharge", showRecharge ? 1 : 0)
					.put("create_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
					.put("read_status", 0).put("activity_img", ""));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return id;
	}

	/** The feedback this account posted, oldest first: "content|contact_type|contact_way". */
	public List<String> feedbackOf(String username) {
		String uid = users.uid(username);
		List<String> out = new ArrayList<String>();
		synchronized (this) {
			for (Feedback f : feedbacks) {
				if (f.uid.equals(uid)) {
					out.add(f.content + "|" + f.contactType + "|" + f.contactWay);
				}
			}
		}
		return out;
	}

	/** The service staff's reply to the n-th feedback (from 0, oldest first) of this account. */
	public void reply(String username, int n, String text) throws Exception {
		String uid = users.uid(username);
		synchronized (this) {
			int i = 0;
			for (Feedback f : feedbacks) {
				if (f.uid.equals(uid) && i++ == n) {
					long now = System.currentTimeMillis();
					f.replies.add(new JSONObject().put("id", nextId++).put("userId", f.uid).put("comment", f.content)
							.put("replyUserId", "service").put("replyContent", text).put("replyDatetimeStamp", now)
							.put("replyDatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now))));
					return;
				}
			}
		}
		throw new IllegalArgumentException("no feedback " + n + " of " + username);
	}

	/** The replies to this account's feedback, newest first. */
	private List<JSONObject> repliesTo(String uid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Feedback f : feedbacks) {
			if (f.uid.equals(uid)) {
				out.addAll(f.replies);
			}
		}
		Collections.sort(out, (a, b) -> b.optInt("id") - a.optInt("id"));
		return out;
	}

	/** The page-th page (from 1) of a list, newest first. */
	private static JSONArray page(List<JSONObject> newestFirst, int page, int size) {
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * size; i >= 0 && i < newestFirst.size() && i < page * size; i++) {
			out.put(newestFirst.get(i));
		}
		return out;
	}

	private Users.Account user(JSONObject p) throws StubServer.ApiError {
		Users.Account a = users.byUid(p.optString("user_id"));
		Users.require(a != null, 1010, "请重新登录");
		return a;
	}

	void register(StubServer server) {
		users = server.users;
		// the FAQ, one entry per question (api.FaqListRequest groups them by faq_type)
		server.on("v3.sdk.faqList", (p, s) -> {
			synchronized (this) {
				return new JSONArray(faqs);
			}
		});
		// a player's feedback (api.FeedbackRequest); the SDK shows the answer's message
		server.on("v3.sdk.postFeedback", (p, s) -> {
			synchronized (users) {
				synchronized (this) {
					Feedback f = new Feedback();
					f.uid = user(p).uid;
					f.content = p.optString("feedback_content");
					Users.require(f.content.trim().length() > 0, 1001, "反馈内容不能为空");
					f.contactType = p.optString("contact_type");
					f.contactWay = p.optString("contact_way");
					feedbacks.add(f);
					return new StubServer.Coded(200, new JSONObject(), "感谢您的反馈，我们会尽快处理");
				}
			}
		});
		// the system messages, newest first, a page at a time (api.MsgListRequest -> bean.PopupBean)
		server.on("v3.sdk.msgList", (p, s) -> {
			synchronized (this) {
				List<JSONObject> newestFirst = new ArrayList<JSONObject>();
				for (int i = notices.size() - 1; i >= 0; i--) {
					JSONObject n = new JSONObject(notices.get(i).toString());
					newestFirst.add(n.put("package_id", p.optString("package_id")).put("detail_link", s.baseUrl + "page/msg" + n.getInt("id")));
				}
				return page(newestFirst, p.optInt("page", 1), p.optInt("page_size", 10));
			}
		});
		// the replies to the caller's feedback, newest first (request.api.MessageListRequest -> bean.CommentReplyBean)
		server.on("v4.sdkUser.getFeedbackReplyList", (p, s) -> {
			synchronized (users) {
				synchronized (this) {
					return page(repliesTo(user(p).uid), p.optInt("page", 1), p.optInt("pageSize", 10));
				}
			}
		});
		// after login: the counts the client compares with the ones it has seen (request.MsgCountRequest)
		server.on("v4.sdkUser.getMsgCount", (p, s) -> {
			synchronized (users) {
				synchronized (this) {
					return new JSONObject().put("activityMsgCount", notices.size()).put("feedbackCount", repliesTo(user(p).uid).size());
				}
			}
		});
	}
}
