/*
 * One download-table row: package, APK name and source are kept here, and the other columns live
 * in BaseRecord fields.
 */
package com.garnorio.ccpay.model;

/**
 * 下载记录：下载表的一行。下载地址、图标地址、保存路径、已下载/总字节数和完成时间放在 BaseRecord 的
 * itemId、itemName、itemCode、offset、limit、endTime 中。
 */
public class DownloadInfo extends BaseRecord {

	public String packageName;// 包名

	public String apkName;// 安装包名称

	public String downloadFrom;// 下载来源
}
