package com.garnorio.ccpay.model;

/**
 * 下载记录：一条下载任务的地址、安装包信息和进度（对应下载表的各列）。
 */
public class DownloadInfo extends BaseRecord {

	public String url;// 任务地址

	public String downloadUrl;// 下载地址

	public String iconUrl;// 图标地址

	public String packageName;// 包名

	public String apkName;// 安装包名称

	public String destinationPath;// 保存目录

	public String filePath;// 下载完成的文件路径

	public int currentBytes;// 已下载字节数

	public int totalBytes;// 总字节数

	public long completedTime;// 完成时间

	public String downloadFrom;// 下载来源
}
