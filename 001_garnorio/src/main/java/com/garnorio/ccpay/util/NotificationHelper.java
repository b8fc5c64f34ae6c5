/*
 * Posts status-bar notifications for video and image events; tapping one sends a broadcast to
 * ClickNotificationReceiver with a type extra of video or image. Each show method first cancels
 * any notification under its fixed id, builds a fresh one with buildNotification, attaches the
 * broadcast PendingIntent and posts it under that same id, so at most one notification of each
 * kind is visible. buildNotification takes its icon from getAppIconRes, which prefers the app
 * logo, then the app icon, then a fixed system resource.
 */
package com.garnorio.ccpay.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;

import com.garnorio.ccpay.receivers.ClickNotificationReceiver;

public class NotificationHelper {
	/** 视频通知id */
	public static final int VIDEO_NOTIFICATION_ID = 1;
	/** 图片通知id */
	public static final int IMAGE_NOTIFICATION_ID = 2;

	/**
	 * 展示视频通知
	 */
	public static void showVideoNotification(Context context, String contentTitle, String contentText, String tickerText) {
		// Cancelling first removes the previous video notification, so the new one is posted
		// afresh rather than replacing it in place.
		cancelNotification(context, VIDEO_NOTIFICATION_ID);
		Notification notification = buildNotification(context, contentTitle, contentText, tickerText);
		Intent intent = new Intent(context, ClickNotificationReceiver.class);
		intent.putExtra("type", "video");
		// Both kinds target the same receiver, so the request code is what keeps their
		// PendingIntents apart; the current time cast to int usually differs between calls, and
		// FLAG_UPDATE_CURRENT otherwise refreshes the extras of a matching intent.
		notification.contentIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		postNotification(context, VIDEO_NOTIFICATION_ID, notification);
	}

	/**
	 * 展示图片通知
	 */
	public static void showImageNotification(Context context, String contentTitle, String contentText, String tickerText) {
		cancelNotification(context, IMAGE_NOTIFICATION_ID);
		Notification notification = buildNotification(context, contentTitle, contentText, tickerText);
		Intent intent = new Intent(context, ClickNotificationReceiver.class);
		intent.putExtra("type", "image");
		notification.contentIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		postNotification(context, IMAGE_NOTIFICATION_ID, notification);
	}

	/**
	 * 生成通知
	 */
	public static Notification buildNotification(Context context, String contentTitle, String contentText, String tickerText) {
		// The builder gets no ticker text; the ticker is set directly on the built Notification
		// below.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(getAppIconRes(context)).setContentTitle(contentTitle).setContentText(contentText);
		Notification notification = builder.build();
		// The icon is written onto the Notification again after build, using a second lookup of
		// the same resource id.
		notification.icon = getAppIconRes(context);
		// FLAG_AUTO_CANCEL makes the notification disappear once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = tickerText;
		return notification;
	}

	/**
	 * 显示通知
	 */
	private static void postNotification(Context context, int id, Notification notification) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}

	/**
	 * 删除通知
	 */
	private static void cancelNotification(Context context, int id) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(id);
	}

	/**
	 * 获取app图标资源ID
	 */
	private static int getAppIconRes(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			int iconId = info.applicationInfo.logo;
			// A logo id of 0 means the manifest declares no logo, so the application icon is tried
			// next.
			if (0 == iconId) {
				iconId = info.applicationInfo.icon;
			}
			if (0 == iconId) {
				// 系统默认图标资源
				iconId = 17629184;
			}
			return iconId;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the package lookup fails, giving 0 as the icon id.
		return 0;
	}
}
