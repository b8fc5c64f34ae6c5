package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's forum, kept in memory: plates (one per game), their subjects, comments and
 * replies, praises and follows. The calls that post, praise or follow change it and
 * need a signed-in user (the params' user_id); the others read it. A test seeds it with
 * {@link #addPlate}, {@link #addSubject}, {@link #addComment} and {@link #addReply}, and reads what
 * the SDK posted from the same objects.
 */
public class Forum {

	/** A plate (section), the forum of one game. */
	public static class Plate {
		public final String id;
		public String name;
		public final String appId;
		public final Set<String> followers = new HashSet<String>();

		Plate(String id, String appId, String name) {
			this.id = id;
			this.appId = appId;
			this.name = name;
		}
	}

	/** A subject (post) in a plate. */
	public static class Subject {
		public final String id;
		public final String plateId;
		public String title;
		public String content;
		/** "text" or "video". */
		public String type = "text";
		public boolean elite;
		public boolean top;
		public boolean deleted;
		public final String userId;
		public long created;
		public long updated;
		public final List<String> media = new ArrayList<String>();
		public final Set<String> praisers = new HashSet<String>();
		public final List<Comment> comments = new ArrayList<Comment>();

		Subject(String id, String plateId, String userId, long created) {
			this.id = id;
			this.plateId = plateId;
			this.userId = userId;
			this.created = created;
			this.updated = created;
		}
	}

	/** A comment (floor) under a subject. */
	public static class Comment {
		public final String id;
		public final String subjectId;
		public final int floor;
		public final String content;
		public final String userId;
		public final long created;
		public final List<String> media = new ArrayList<String>();
		public final Set<String> praisers = new HashSet<String>();
		public final List<Reply> replies = new ArrayList<Reply>();

		Comment(String id, String subjectId, int floor, String content, String userId, long created) {
			this.id = id;
			this.subjectId = subjectId;
			this.floor = floor;
			this.content = content;
			this.userId = userId;
			this.created = created;
		}
	}

	/** A reply in a floor. */
	public static class Reply {
		public final String id;
		public final String commentId;
		public final String content;
		public final String userId;
		public final String toUserId;
		public final long created;

		Reply(String id, String commentId, String content, String userId, String toUserId, long created) {
			this.id = id;
			this.commentId = commentId;
			this.content = content;
			this.userId = userId;
			this.toUserId = toUserId;
			this.created = created;
		}
	}

	/** The user id of the posts a test seeds. */
	public static final String SEED_USER = "900";
	private static final int LIST_REPLIES = 3;

	private final Users users;
	private StubServer server;
	private final Map<String, Plate> plates = new LinkedHashMap<String, Plate>();
	private final Map<String, Subject> subjects = new LinkedHashMap<String, Subject>();
	private final Map<String, Comment> comments = new HashMap<String, Comment>();
	private int nextId = 1;
	/**
	 * Seeded times go on one second a post from a day ago, so newer is always later and a seeded
	 * post is yesterday's unless a test sets its time (the plate counts today's subjects). What the
	 * player posts is dated now.
	 */
	private long clock = System.currentTimeMillis() - 24 * 3600 * 1000L;

	Forum(Users users) {
		this.users = users;
	}

	/** Empties the forum (a test's start). */
	public synchronized void clear() {
		plates.clear();
		subjects.clear();
		comments.clear();
	}

	public synchronized String addPlate(String appId, String name) {
		Plate plate = new Plate(id(), appId, name);
		plates.put(plate.id, plate);
		return plate.id;
	}

	public synchronized String addSubject(String plateId, String title, String content) {
		return newSubject(plates.get(plateId), SEED_USER, title, content).id;
	}

	public synchronized String addComment(String subjectId, String content) {
		return newComment(subjects.get(subjectId), SEED_USER, content).id;
	}

	public synchronized String addReply(String commentId, String content) {
		return newReply(comments.get(commentId), SEED_USER, content, SEED_USER).id;
	}

	public synchronized Plate plate(String id) {
		return plates.get(id);
	}

	public synchronized Subject subject(String id) {
		return subjects.get(id);
	}

	public synchronized Comment comment(String id) {
		return comments.get(id);
	}

	/** The subjects of a plate, newest first. */
	public synchronized List<Subject> subjects(String plateId) {
		List<Subject> list = new ArrayList<Subject>();
		for (Subject s : subjects.values()) {
			if (s.plateId.equals(plateId) && !s.deleted) {
				list.add(0, s);
			}
		}
		return list;
	}

	private String id() {
		return String.valueOf(nextId++);
	}

	private long time(String userId) {
		return SEED_USER.equals(userId) ? (clock += 1000) : System.currentTimeMillis();
	}

	private Subject newSubject(Plate plate, String userId, String title, String content) {
		Subject s = new Subject(id(), plate.id, userId, time(userId));
		s.title = title;
		s.content = content;
		subjects.put(s.id, s);
		return s;
	}

	private Comment newComment(Subject s, String userId, String content) {
		Comment c = new Comment(id(), s.id, s.comments.size() + 1, content, userId, time(userId));
		s.comments.add(c);
		s.updated = c.created;
		comments.put(c.id, c);
		return c;
	}

	private Reply newReply(Comment c, String userId, String content, String toUserId) {
		Reply r = new Reply(id(), c.id, content, userId, toUserId, time(userId));
		c.replies.add(r);
		return r;
	}

	void register(StubServer server) {
		this.server = server;
		// plate of the game (e.b.forum.SectionDetailRequest -> SectionBean)
		server.on("v3.forum.sectionDetailForSdk", (p, s) -> {
			synchronized (this) {
				for (Plate plate : plates.values()) {
					if (plate.appId.equals(p.optString("app_id"))) {
						return plateJson(plate, p.optString("user_id"));
					}
				}
				throw new StubServer.ApiError(4001, "版块不存在");
			}
		});
		// posts of a plate, a page at a time: all, video or essence (SubjectListBySection)
		server.on("v3.forum.subjectListBySection", (p, s) -> {
			synchronized (this) {
				String slug = p.optString("subject_slug");
				List<Subject> list = new ArrayList<Subject>();
				for (Subject each : subjects(p.optString("section_id"))) {
					if ("".equals(slug) || ("v3-video-new".equals(slug) && "video".equals(each.type))
							|| ("v3-recommend-new".equals(slug) && each.elite)) {
						list.add(each);
					}
				}
				return subjectPage(list, p);
			}
		});
		// pinned posts (RecommendSubjectListRequest -> SubjectBean)
		server.on("v3.forum.recommendSubjectList", (p, s) -> {
			synchronized (this) {
				JSONArray array = new JSONArray();
				for (Subject each : subjects(p.optString("section_id"))) {
					if (each.top) {
						array.put(new JSONObject().put("subject_id", each.id).put("subject_title", each.title)
								.put("is_elite", each.elite ? 1 : 0).put("create_datetime", each.created));
					}
				}
				return array;
			}
		});
		// search in a plate by title or content
		server.on("v3.search.forumSubject", (p, s) -> {
			synchronized (this) {
				String keyword = p.optString("keyword");
				List<Subject> list = new ArrayList<Subject>();
				for (Subject each : subjects(p.optString("section_id"))) {
					if (keyword.length() > 0 && (each.title.contains(keyword) || each.content.contains(keyword))) {
						list.add(each);
					}
				}
				return subjectPage(list, p);
			}
		});
		server.on("v3.forum.subjectDetail", (p, s) -> {
			synchronized (this) {
				return subjectJson(liveSubject(p.optString("subject_id")), p.optString("user_id"));
			}
		});
		// comments of a subject, by floor ("" up, "floor_desc" down)
		server.on("v3.forum.subjectCommentList", (p, s) -> {
			synchronized (this) {
				Subject subject = liveSubject(p.optString("subject_id"));
				List<Comment> list = new ArrayList<Comment>(subject.comments);
				if ("floor_desc".equals(p.optString("order_type"))) {
					Collections.reverse(list);
				}
				JSONArray array = new JSONArray();
				for (Comment c : page(list, p)) {
					array.put(commentJson(c, p.optString("user_id"), LIST_REPLIES));
				}
				return array;
			}
		});
		// one floor with its first page of replies
		server.on("v3.forum.subjectCommentDetail", (p, s) -> {
			synchronized (this) {
				return commentJson(comment(p), p.optString("user_id"), 10);
			}
		});
		server.on("v3.forum.subjectCommentReplyList", (p, s) -> {
			synchronized (this) {
				JSONArray array = new JSONArray();
				for (Reply r : page(comment(p).replies, p)) {
					array.put(replyJson(r));
				}
				return array;
			}
		});
		server.on("v3.forum.subjectPraise", (p, s) -> {
			synchronized (this) {
				Subject subject = liveSubject(p.optString("subject_id"));
				if (!subject.praisers.add(user(p))) {
					throw new StubServer.ApiError(8000, "已经赞过了");
				}
				return "ok";
			}
		});
		server.on("v3.forum.subjectCommentPraise", (p, s) -> {
			synchronized (this) {
				if (!comment(p).praisers.add(user(p))) {
					throw new StubServer.ApiError(10001, "已经赞过了");
				}
				return "ok";
			}
		});
		// follow the plate, keyed by section_id (e.b.follow.*)
		server.on("v3.user.hasFollowForumSectionApp", (p, s) -> {
			synchronized (this) {
				return plate(p).followers.contains(p.optString("user_id")) ? 1 : 0;
			}
		});
		server.on("v3.user.addFollowForumSectionApp", (p, s) -> {
			synchronized (this) {
				if (!plate(p).followers.add(user(p))) {
					throw new StubServer.ApiError(20, "已关注");
				}
				return new StubServer.Coded(200, "", "关注成功");
			}
		});
		server.on("v3.user.cancelFollowForumSectionApp", (p, s) -> {
			synchronized (this) {
				if (!plate(p).followers.remove(user(p))) {
					throw new StubServer.ApiError(8, "未关注");
				}
				return new StubServer.Coded(200, "", "已取消关注");
			}
		});
		server.on("v3.forum.postCommonSubject", (p, s) -> {
			synchronized (this) {
				Plate plate = plate(p);
				String user = user(p);
				String title = p.optString("subject_title");
				String content = p.optString("subject_content");
				if (title.length() == 0 || content.length() == 0) {
					throw new StubServer.ApiError(4003, "标题和内容不能为空");
				}
				Subject subject = newSubject(plate, user, title, content);
				subject.media.addAll(mediaIds(p.optString("subject_media_list")));
				return new JSONObject().put("subject_id", subject.id);
			}
		});
		server.on("v3.forum.postSubjectComment", (p, s) -> {
			synchronized (this) {
				Subject subject = liveSubject(p.optString("subject_id"));
				String user = user(p);
				Comment c = newComment(subject, user, p.optString("comment_content"));
				c.media.addAll(mediaIds(p.optString("comment_media_list")));
				return commentJson(c, user, LIST_REPLIES);
			}
		});
		server.on("v3.forum.postSubjectCommentReply", (p, s) -> {
			synchronized (this) {
				Comment c = comment(p);
				return replyJson(newReply(c, user(p), p.optString("reply_content"), p.optString("reply_to_user_id")));
			}
		});
	}

	/** The signed-in user of a call that changes the forum. */
	private String user(JSONObject p) throws StubServer.ApiError {
		String uid = p.optString("user_id");
		if (users.nameOf(uid) == null) {
			throw new StubServer.ApiError(1008, "请先登录");
		}
		return uid;
	}

	private Plate plate(JSONObject p) throws StubServer.ApiError {
		Plate plate = plates.get(p.optString("section_id"));
		if (plate == null) {
			throw new StubServer.ApiError(4001, "版块不存在");
		}
		return plate;
	}

	private Subject liveSubject(String id) throws StubServer.ApiError {
		Subject subject = subjects.get(id);
		if (subject == null || subject.deleted) {
			throw new StubServer.ApiError(3000, "该帖子已删除");
		}
		return subject;
	}

	private Comment comment(JSONObject p) throws StubServer.ApiError {
		Comment c = comments.get(p.optString("comment_id"));
		if (c == null) {
			throw new StubServer.ApiError(3000, "该评论已删除");
		}
		return c;
	}

	private static List<String> mediaIds(String list) {
		List<String> ids = new ArrayList<String>();
		for (String id : list.split(",")) {
			if (id.trim().length() > 0) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	private static <T> List<T> page(List<T> list, JSONObject p) {
		int size = p.optInt("page_size", 10);
		int from = Math.max(0, (p.optInt("page", 1) - 1) * size);
		return list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()));
	}

	private JSONArray subjectPage(List<Subject> list, JSONObject p) throws Exception {
		JSONArray array = new JSONArray();
		for (Subject each : page(list, p)) {
			array.put(subjectJson(each, p.optString("user_id")));
		}
		return array;
	}

	private JSONObject plateJson(Plate plate, String uid) throws Exception {
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		int today = 0;
		for (Subject s : subjects(plate.id)) {
			today += s.created >= midnight.getTimeInMillis() ? 1 : 0;
		}
		return new JSONObject().put("section_id", plate.id).put("section_name", plate.name).put("section_cover", "")
				.put("subject_count", subjects(plate.id).size()).put("subject_today_count", today).put("has_follow", plate.followers.contains(uid))
				.put("app_id", plate.appId).put("app_title", plate.name);
	}

	private JSONObject userJson(String uid) throws Exception {
		String name = SEED_USER.equals(uid) ? "版主" : users.nameOf(uid);
		return new JSONObject().put("user_id", uid).put("display_name", name == null ? "" : name).put("icon", "")
				.put("level", 1).put("vip_level", 0).put("v_flag", 0);
	}

	private JSONArray mediaJson(List<String> ids) throws Exception {
		JSONArray array = new JSONArray();
		for (String id : ids) {
			String url = server.fileUrl(id);
			array.put(new JSONObject().put("media_file", url).put("media_file_large", url).put("media_file_preview", url));
		}
		return array;
	}

	private JSONObject subjectJson(Subject s, String uid) throws Exception {
		Plate plate = plates.get(s.plateId);
		return new JSONObject().put("subject_id", s.id).put("subject_title", s.title).put("subject_content", s.content)
				.put("subject_type", s.type).put("subject_cover", "").put("praise_count", s.praisers.size())
				.put("comment_count", s.comments.size()).put("last_update_datetime", s.updated).put("create_datetime", s.created)
				.put("create_user_id", s.userId).put("is_elite", s.elite ? 1 : 0).put("is_top", s.top ? 1 : 0)
				.put("is_global_top", 0).put("has_praise", s.praisers.contains(uid))
				.put("section", new JSONObject().put("section_id", plate.id).put("section_name", plate.name))
				.put("user", userJson(s.userId)).put("media_files", mediaJson(s.media));
	}

	private JSONObject commentJson(Comment c, String uid, int replies) throws Exception {
		JSONArray replyList = new JSONArray();
		for (Reply r : c.replies.subList(0, Math.min(replies, c.replies.size()))) {
			replyList.put(replyJson(r));
		}
		return new JSONObject().put("comment_id", c.id).put("comment_content", c.content).put("create_datetime", c.created)
				.put("create_user_id", c.userId).put("praise_count", c.praisers.size()).put("comment_reply_count", c.replies.size())
				.put("subject_id", c.subjectId).put("floor", String.valueOf(c.floor)).put("has_praise", c.praisers.contains(uid))
				.put("is_delete", 0).put("user", userJson(c.userId)).put("comment_reply_list", replyList)
				.put("media_files", mediaJson(c.media));
	}

	private JSONObject replyJson(Reply r) throws Exception {
		return new JSONObject().put("reply_id", r.id).put("comment_id", r.commentId).put("create_datetime", r.created)
				.put("create_user_id", r.userId).put("create_user_name", userJson(r.userId).getString("display_name"))
				.put("reply_content", r.content).put("reply_to_user_id", r.toUserId)
				.put("reply_to_user_name", userJson(r.toUserId).getString("display_name"));
	}
}
