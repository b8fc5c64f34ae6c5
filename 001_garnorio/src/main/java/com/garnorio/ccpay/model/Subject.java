/*
 * Builds a forum post from JSON, including its section, poster profile and media list, then
 * derives kind from the post type and the media. Nested objects are always created: a missing
 * section or user is parsed from an empty object, so section and user are never null after
 * construction.
 */
package com.garnorio.ccpay.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garnorio.ccpay.bean.MediaFileBean;
import com.garnorio.ccpay.adapter.CommonUtils;

/**帖子*/
public class Subject {

	/**帖子id*/
	public String subjectId;
	/**帖子标题*/
	public String title;
	/**帖子内容*/
	public String content;
	/**帖子类型*/
	public String type;
	/**帖子封面*/
	public String cover;
	/**帖子点赞数量*/
	public int praiseCount;
	/**帖子评论数量*/
	public int commentCount;
	/**帖子最后更新时间*/
	public long lastTime;
	/**帖子创建时间*/
	public long createTime;
	/**帖子创建者id*/
	public String createUserId;
	/**是否是精华贴*/
	public boolean elite;
	/**是否是置顶贴*/
	public boolean top;
	/**是否是全局置顶*/
	public boolean globalTop;
	/**是否已点赞*/
	public boolean hasPraise;
	/**所属版块*/
	public Section section;
	/**发布的用户信息*/
	public UserProfile user = new UserProfile();
	/**媒体文件列表*/
	public List<MediaFileBean> mediaFiles = new ArrayList<>();
	/**展示类型：2视频，0无媒体文件，1有媒体文件*/
	public int kind;

	public Subject(JSONObject jo) {
		this.subjectId = CommonUtils.nullToEmpty(jo.optString("subject_id"));
		this.title = CommonUtils.nullToEmpty(jo.optString("subject_title"));
		this.content = CommonUtils.nullToEmpty(jo.optString("subject_content"));
		this.type = CommonUtils.nullToEmpty(jo.optString("subject_type"));
		this.cover = CommonUtils.nullToEmpty(jo.optString("subject_cover"));
		this.praiseCount = jo.optInt("praise_count");
		this.commentCount = jo.optInt("comment_count");
		this.lastTime = jo.optLong("last_update_datetime");
		this.createTime = jo.optLong("create_datetime");
		this.createUserId = CommonUtils.nullToEmpty(jo.optString("create_user_id"));
		// Each of the three flags is true only for the integer 1; a missing key reads as 0.
		this.elite = jo.optInt("is_elite") == 1;
		this.top = jo.optInt("is_top") == 1;
		this.globalTop = jo.optInt("is_global_top") == 1;
		this.hasPraise = jo.optBoolean("has_praise");
		JSONObject sect = jo.optJSONObject("section");
		if(sect == null)
			sect = new JSONObject();
		this.section = new Section(sect);

		JSONObject userBean = jo.optJSONObject("user");
		if(userBean == null)
			userBean = new JSONObject();
		this.user.parseFrom(userBean);

		JSONArray mediaFiles = jo.optJSONArray("media_files");
		if (mediaFiles != null) {
			for (int i = 0; i < mediaFiles.length(); i++) {
				// Slots that are not objects are skipped, so mediaFiles.size() can be less than
				// the array length.
				JSONObject rp = mediaFiles.optJSONObject(i);
				if (rp != null) {
					MediaFileBean bean = new MediaFileBean(rp);
					this.mediaFiles.add(bean);
				}
			}
		}
		// Type "video" gives 2 even when there is no media. Otherwise an empty list gives 0 and
		// any media gives 1; for example, a non-video post with two media objects gives 1.
		if ("video".equals(type))
			kind = 2;
		else if (this.mediaFiles.isEmpty())
			kind = 0;
		else
			kind = 1;
	}
}
