/*
 * Parses a JSON app record into a serializable, cloneable detail object. The JSON constructor
 * hands several alternative key names for many fields to JsonUtils and then derives further
 * fields: isCrack from coopFlag, a news propertyFlag from openServiceTime when none is given,
 * propertyLabel from propertyFlag, and title from gfTitle when that is non-empty. isNotReleased
 * later combines downloadUrl, releasedDatetimeMillis, status and confirmPublishTimeFlag to decide
 * whether the app is still unreleased. clone relies on Object.clone, so copies are shallow.
 */
package com.garnorio.ccpay.bean;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.text.TextUtils;

import com.garnorio.ccpay.util.JsonUtils;
import com.garnorio.ccpay.util.DateUtil2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * App完整详情对象
 *
 */
@SuppressWarnings({ "rawtypes", "serial" })
public class AppDetail extends BaseBean implements Serializable, Cloneable {
	/** 应用ID */
	public int appId;
	/**
	 * 应用类型
	 */
	public String appType;
	/**
	 * 封面
	 */
	public String cover;
	/**
	 * 视频
	 */
	public String video;
	/**
	 * 应用所属类别名字
	 */
	public String categoryName;

	/** 标准分类 */
	public String standardCategoryName;

	/** 发布时间（文本） */
	public String releasedDatetime;

	/** 下载大小 */
	public long downloadSize;

	/** 作者 */
	public String authorName;

	/** 最新版本id */
	public int latestVersionId;

	/**
	 * 属性标志
	 */
	public String propertyFlag;

	/** 属性名称 */
	public String propertyLabel;

	/**
	 * 礼包标志
	 */
	public int hasGiftBagFlag;

	/**
	 * 发布状态
	 */
	public String status;

	/**
	 * 应用名
	 */
	public String title;
	/**
	 * 优先显示的标题
	 */
	public String gfTitle;
	/**
	 * 应用icon
	 */
	public String icon;
	/**
	 * 游戏渠道
	 */
	public String gameChannel;
	/**
	 * 应用包名
	 */
	public String packageName;
	/**
	 * 真实包名
	 */
	public String realPackageName;
	/**
	 * 真实安装包名
	 */
	public String realInstallPackageName;
	/**
	 * 版本id
	 */
	public int versionId;
	/**
	 * 应用版本号
	 */
	public int versionCode;
	/**
	 * 应用版本名称
	 */
	public String versionName;
	/**
	 * 应用下载链接
	 */
	public String downloadUrl;
	/**
	 * 简介
	 */
	public String summary;
	/**
	 * 热度
	 */
	public int hotRate;
	/**
	 * 下载数
	 */
	public int downloadCount;
	/**
	 * 下载类型
	 */
	public String downloadType;

	/**
	 * 应用介绍
	 */
	public String description;
	/**
	 * 加速下载链接
	 */
	public String speedDownloadUrl;
	/**
	 * 加速下载MD5
	 */
	public String speedDownloadMd5;
	/**
	 * 加速下载签名
	 */
	public String speedDownloadSign;
	/**
	 * 加速下载版本名
	 */
	public String speedVersionName;
	/** 评分 */
	public float star;
	/**
	 * 加速下载版本号
	 */
	public int speedVersionCode;
	/** 是否需要角色id */
	public int needRoleId;
	/**
	 * 加速下载大小
	 */
	public long speedDownloadSize;
	/** 小封面 */
	public String smallCover;
	/**
	 * 是否是破解版
	 */
	public boolean isCrack;
	/**
	 * 开服时间
	 */
	public long openServiceTime;
	/**
	 * 备注
	 */
	public String reminder;

	/**
	 * 合作标志
	 */
	public String coopFlag;

	/**
	 * 是否可用
	 */
	public boolean enabled = true;

	/** 是否发布时间不确定标志 */
	public String confirmPublishTimeFlag;

	/** 发布时间 */
	public long releasedDatetimeMillis;

	/** 预热订阅数 */
	public int foreshowAmount;

	/** 分享的地址 */
	public String shareUrl;

	/** 二级分类名称 */
	public String secStandardCategoryName;

	/** 二级分类Id */
	public int secStandardCategoryId;

	/** BT游戏标志(1为BT游戏) */
	public int btGameFlag;

	/**
	 * 语言支持
	 */
	public String supportedLanguages;
	/**
	 * 返利标志
	 */
	public int btlRebateFlag;
	/**
	 * App评级
	 */
	public String grade;
	/** 公测游戏信息 */
	public List openTestingList = new ArrayList();
	/** 禁止下载标志 */
	public int banDownloadFlag;

	private static final long serialVersionUID = 1L;

	/**
	 * 是否是BT游戏
	 */
	public boolean isBtGame() {
		// Only a flag of exactly 1 counts; 0 from a missing key, or any other value, gives false.
		return btGameFlag == 1 ? true : false;
	}

	// Returns true unless downloadUrl is non-empty and the app passes one of three tests in turn:
	// a positive release time earlier than now, status published, or a status other than foreshow
	// with an empty confirmPublishTimeFlag. Example: an empty downloadUrl gives true whatever the
	// status, and a foreshow app with a zero release time also gives true.
	public boolean isNotReleased() {
		boolean isReleased = false;
		long time = releasedDatetimeMillis;
		// 秒级时间戳换算为毫秒
		if(String.valueOf(time).length() <= 10) {
			// A value of ten or fewer digits is taken as seconds and scaled to milliseconds, so
			// 1500000000 becomes 1500000000000, while a 13-digit millisecond value is left as is;
			// zero stays zero and fails the positive-time test below.
			time = time * 1000;
		}
		if(!TextUtils.isEmpty(downloadUrl)) {
			// A positive release time already behind the current clock is enough on its own.
			if(time > 0 && System.currentTimeMillis() - time > 0l) {
				isReleased = true;
			} else if (published.equals(status)) {
				isReleased = true;
			} else if (!foreshow.equals(status)) {
				// Outside the foreshow status, the app counts as released only when
				// confirmPublishTimeFlag is empty.
				if (TextUtils.isEmpty(confirmPublishTimeFlag)) {
					isReleased = true;
				}
			}
		}

		return !isReleased;
	}

	/** 发布状态 “已发布”*/
	private static final String published = "published";
	/** 发布状态 “已预发布”*/
	private static final String foreshow = "foreshow";

	// Leaves every field at its default, with enabled starting true and openTestingList empty.
	public AppDetail() {

	}

	/**
	 * 解析应用详情
	 */
	public AppDetail(JSONObject json) {

		appType = JsonUtils.optString(json, "app_type");
		authorName = JsonUtils.optString(json, "author_name");
		categoryName = JsonUtils.optString(json, "categoryName");
		// Several alternative key names for the same field are passed to JsonUtils, so payloads
		// using snake_case or camelCase both fill it.
		versionName = JsonUtils.optString(json, "version_name", "appVersionName", "versionName");
		summary = JsonUtils.optString(json, "summary");
		icon = JsonUtils.optString(json, "icon");
		title = JsonUtils.optString(json, "title", "appTitle");
		gfTitle = JsonUtils.optString(json, "gfTitle");

		downloadUrl = JsonUtils.optString(json, "download_url", "downloadUrl");
		packageName = JsonUtils.optString(json, "package_name", "packageName");
		realPackageName = JsonUtils.optString(json, "realPackageName");
		realInstallPackageName = JsonUtils.optString(json, "realInstallPackageName");

		latestVersionId = json.optInt("latest_version_id");

		// appId accepts four key spellings, covering both app and package identifiers.
		appId = JsonUtils.optInt(json, "app_id", "appId", "packageId", "package_id");
		versionCode = JsonUtils.optInt(json, "version_code", "versionId");
		versionId = JsonUtils.optInt(json, "versionId");
		// versionCode is first read from version_code or versionId, then replaced by a non-zero
		// verionCode or versionCode value; a zero result here keeps the earlier read.
		int verionCode = JsonUtils.optInt(json, "verionCode", "versionCode");
		if (verionCode != 0) {
			versionCode = verionCode;
		}

		downloadCount = JsonUtils.optInt(json, "download_count", "downloadCount");
		hotRate = JsonUtils.optInt(json, "hotRate");
		downloadSize = JsonUtils.optLong(json, "download_size", "downloadSize");
		smallCover = CommonUtils.nullToEmpty(json.optString("small_cover"));

		propertyFlag = CommonUtils.nullToEmpty(json.optString("property_flag"));
		// openServiceTime must be read before the fallback below, which marks an app with no
		// property flag as news when its open-service time falls on today.
		openServiceTime = json.optLong("openServiceTime");
		// 无属性标志时，当天开服的标记为 news
		propertyFlag = TextUtils.isEmpty(propertyFlag)
				? (DateUtil2.isToday(openServiceTime) ? "news" : "")
				: propertyFlag;

		downloadType = CommonUtils.nullToEmpty(json.optString("download_type"));
		coopFlag = json.optString("coop_flag");
		// Both crack and modSoftware set isCrack; a missing coop_flag gives an empty string from
		// optString, so isCrack ends false.
		this.isCrack = coopFlag.equals("crack");
		if (!isCrack)
			this.isCrack = coopFlag.equals("modSoftware");

		speedVersionName = JsonUtils.optString(json, "speed_version_name");
		standardCategoryName = JsonUtils.optString(json, "standard_category_name", "standardCategoryName");

		secStandardCategoryName = JsonUtils.optString(json, "sec_standard_category_name");
		secStandardCategoryId = JsonUtils.optInt(json, "sec_standard_category_id");

		speedDownloadUrl = JsonUtils.optString(json, "speed_download_url");
		cover = JsonUtils.optString(json, "cover");
		video = JsonUtils.optString(json, "video");
		speedDownloadSize = json.optLong("speed_download_size");
		speedDownloadMd5 = JsonUtils.optString(json, "speed_download_md5");
		speedDownloadSign = JsonUtils.optString(json, "speed_download_sign");
		releasedDatetime = json.optString("releasedDatetime");
		hasGiftBagFlag = JsonUtils.optInt(json, "has_gift_bag_flag");
		btGameFlag = JsonUtils.optInt(json, "btGameFlag");

		grade = JsonUtils.optString(json, "grade");
		// An empty star gives 0, while text that Float.parseFloat rejects leaves star at its
		// previous value, which is 0 on a freshly built object.
		try {
			String temp = JsonUtils.optString(json, "star");
			if (!TextUtils.isEmpty(temp)) {
				star = Float.parseFloat(temp);
			} else {
				star = 0f;
			}
		} catch (Exception e) {
			// 评分格式不正确时忽略
		}

		speedVersionCode = json.optInt("speed_version_code");
		awardPoint = json.optInt("awardPoint");
		banDownloadFlag = json.optInt("banDownloadFlag");
		supportedLanguages = JsonUtils.optString(json, "supported_languages", "supportLanguage");
		description = CommonUtils.nullToEmpty(json.optString("description"));
		// Eight known flags map to a Chinese label; any other flag, including the news value set
		// above, leaves propertyLabel null.
		if("activity".equals(propertyFlag)) {
			propertyLabel = "活动";
		}else if("exclusive".equals(propertyFlag)) {
			propertyLabel = "独家";
		}else if("first".equals(propertyFlag)) {
			propertyLabel = "首发";
		}else if("giftbag".equals(propertyFlag)) {
			propertyLabel = "礼包";
		}else if("hot".equals(propertyFlag)) {
			propertyLabel = "热门";
		}else if("recommend".equals(propertyFlag)) {
			propertyLabel = "推荐";
		}else if("test".equals(propertyFlag)) {
			propertyLabel = "封测";
		}else if("superb".equals(propertyFlag)) {
			propertyLabel = "变态";
		}

		gameChannel = json.optString("game_channel");

		confirmPublishTimeFlag = JsonUtils.optString(json, "confirm_publish_time_flag");
		// This value may be in seconds or milliseconds; isNotReleased normalises it before
		// comparing with the clock.
		releasedDatetimeMillis = json.optLong("released_datetime");

		foreshowAmount = json.optInt("foreshow_amout");
		status = json.optString("status");
		reminder = CommonUtils.nullToEmpty(json.optString("reminder"));
		shareUrl = JsonUtils.optString(json, "share_url", "shareUrl");
		btlRebateFlag = json.optInt("btl_rebate_flag");
		needRoleId = json.optInt("need_role_id");
		// Entries that are not JSON objects are skipped, so openTestingList can be shorter than
		// opentesting_list.
		JSONArray openTestingArr = json.optJSONArray("opentesting_list");
		if (openTestingArr != null) {
			for (int i = 0; i < openTestingArr.length(); i++) {
				JSONObject item = openTestingArr.optJSONObject(i);
				if (item != null) {
					ServiceBean bean = new ServiceBean(item);
					openTestingList.add(bean);
				}
			}
		}
		// Runs last so that a non-empty gfTitle overrides whatever title or appTitle provided.
		if (!TextUtils.isEmpty(gfTitle)) {
			title = gfTitle;
		}
	}

	/**
	 * 奖励积分
	 */
	public int awardPoint;

	/**
	 * <p>
	 * Description:克隆自己
	 * </p>
	 * 
	 * @return AppDetail
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone copies fields shallowly, so openTestingList is shared between original
			// and copy; because the class implements Cloneable, the catch branch returning null is
			// not reached.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}
}
