/*
 * Describes one gift pack on top of the app details that AppDetail reads from the same JSON. After
 * super(json) runs, the constructor reads the gift keys. It fills title, status and
 * releasedDatetimeMillis from package_* keys only where the parent left them empty or 0, and a
 * non-empty gfTitle finally overrides title.
 */
package com.garnorio.ccpay.bean;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.text.TextUtils;


import org.json.JSONObject;

/**
 * 
 * 礼包数据实体类
 *
 */
public class GiftBean extends AppDetail {
	private static final long serialVersionUID = 1L;

	/**礼包ID*/
	public String giftId;
	/**领取码 》一键领取的时候就取这个变量*/
	public String code;
	/**礼包链接*/
	public String url;
	/**标题*/
	public String title2;
	/**版本ID*/
	public String versionId2;
	/**礼包内容*/
	public String summary;
	/**礼包的名称*/
	public String packageTitle;
	/**游戏介绍*/
	public String gameSummary;
	/**发布时间*/
	public long publishDatetime;
	/**到期时间*/
	public long expiryDatetime;
	/**礼包的图标*/
	public String icon;
	/**领取码*/
	public String take;
	/**
	 * 按钮状态中文状态
	 */
	public String btnStatusCn;
	/**
	 * 按钮状态
	 */
	public String btnStatus;
    /**package_temp_flag*/
    public int packageTempFlag;
    /**使用说明 字段名usage_description*/
    public String usageDescription;
    /**发放说明 issueDescription*/
    public String issueDescription;
    /**剩余数量*/
    public int remainingCount;
    /**总数量*/
    public int totalCount;
    /**amoy_count*/
    public int amoyCount;
    public boolean flagged;
    /**礼包是否需要安装游戏， 1代表需要安装，0代表不需要安装*/
    public int needInstall;
    
    public int giftbagCount;
	
	/**
	 * 礼包海淘激活时间
	 */
	public long allowTaoDatetime;
	
	/**
	 * 礼包积分兑换基数
	 */
	public int exchangePoint;
	
	
	public GiftBean(JSONObject json) {
		// The parent reads the same JSON, and the fallbacks below test the inherited fields it
		// sets.
		super(json);
		
		
		usageDescription = CommonUtils.nullToEmpty(json.optString("usage_description"));
		issueDescription = CommonUtils.nullToEmpty(json.optString("issue_description"));
		// 礼包id
		giftId = CommonUtils.nullToEmpty(json.optString("id"));
		// code  一键领取的时候就取这个变量
		code = CommonUtils.nullToEmpty(json.optString("code"));
		// 按钮状态
		btnStatus = CommonUtils.nullToEmpty(json.optString("btn_status"));
		// 汉字 按钮状态
		btnStatusCn = CommonUtils.nullToEmpty(json.optString("btn_status_cn"));
		// 礼包码是什么
        take = CommonUtils.nullToEmpty(json.optString("take"));
        
        packageTempFlag = json.optInt("package_temp_flag");
                
        // title keeps the parent's value when that value is non-empty. package_title is only a
        // fallback, and gfTitle may still replace it at the end.
        if (TextUtils.isEmpty(title)) { // 如果之前没有名称，礼品名称
        	title = json.optString("package_title");
        }

        // 游戏包名
        packageName = json.optString("package_name");
        // 链接
        url = CommonUtils.nullToEmpty(json.optString("url"));
        // title
        title2 = CommonUtils.nullToEmpty(json.optString("title"));
        // 版本id
        versionId2 = CommonUtils.nullToEmpty(json.optString("version_id"));
        // 摘要 独占礼包大量内容
        summary = CommonUtils.nullToEmpty(json.optString("summary"));
        // 包的名称
        packageTitle = CommonUtils.nullToEmpty(json.optString("package_title"));
        // 游戏介绍
        gameSummary = CommonUtils.nullToEmpty(json.optString("game_summary"));
        // 发布时间
        publishDatetime = json.optLong("publish_datetime");
        // 到期时间
        expiryDatetime = json.optLong("expiry_datetime");
        // 图标
        icon = CommonUtils.nullToEmpty(json.optString("icon"));
        // 剩余
        remainingCount = json.optInt("remaining_count");
        // 总数
        totalCount = json.optInt("total_count");
    	// amoy_count
        amoyCount = json.optInt("amoy_count");
        // giftbagCount uses a camelCase key, unlike most keys around it; it is 0 when missing.
        giftbagCount = json.optInt("giftbagCount");

        // 礼包类型 -- 礼包没有返回状态，重置状态
        if (TextUtils.isEmpty(status)) {
        	status = json.optString("package_status");
        }
        // 0 means the parent found no release time, so package_released_datetime is used; that
        // value is also 0 when absent.
        if (releasedDatetimeMillis == 0) {
        	releasedDatetimeMillis = json.optLong("package_released_datetime");
        }
        allowTaoDatetime = json.optLong("allowTaoDatetime");
        // The key needInstallGame differs from the field name; a missing key gives 0.
        needInstall = json.optInt("needInstallGame");
        exchangePoint = json.optInt("exchangePoint");
        
        //如果gfTitle不为空，则优先显示
        if (!TextUtils.isEmpty(gfTitle)) {
			// This runs last so that a non-empty gfTitle wins over both the parent's title and the
			// package_title fallback.
			this.title = gfTitle;
		}
	}
	
	/**
	 * 是否海淘礼包激活中
	 * @return
	 */
	public boolean isAllowTaoActive() {
		// Active only while nothing remains and an activation time later than now is set. For
		// example, remainingCount 0 with allowTaoDatetime at now + 60000 gives true, while any
		// positive remainingCount gives false.
		if (remainingCount <= 0) {
			// allowTaoDatetime > 0 keeps a missing key, read as 0, from counting; the value is
			// compared as milliseconds against System.currentTimeMillis.
			if (allowTaoDatetime>0 && System.currentTimeMillis() < allowTaoDatetime) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 是否支持积分兑换
	 * @return
	 */
	public boolean hasExchangePoint() {
		// A missing exchangePoint reads as 0 and so reports no point exchange.
		return exchangePoint > 0;
	}
	
	@Override
	public String toString() {
		// The text labels versionId2 as versionId and remainingCount as surplusCount, and it
		// prints title rather than title2.
		return "EntityGiftBean [giftId=" + giftId + ", code=" + code + ", url="
				+ url + ", title=" + title + ", versionId=" + versionId2
				+ ", summary=" + summary
				+ ", publish_datetime=" + publishDatetime
				+ ", expiry_datetime=" + expiryDatetime + ", icon=" + icon
				+ ", take=" + take + ", btn_status_cn=" + btnStatusCn
				+ ", btn_status=" + btnStatus  + ", package_temp_flag="
				+ packageTempFlag + ", usageDescription=" + usageDescription
				+ ", issueDescription=" + issueDescription + ", surplusCount="
				+ remainingCount + ", totalCount=" + totalCount + "]";
	}
}
