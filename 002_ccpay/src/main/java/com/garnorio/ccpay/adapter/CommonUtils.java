/*
 * Groups static helpers used across the app. They read and insert download records through a
 * content provider, start the app's screens with intent extras, keep small flags in shared
 * preferences, and query audio, network, keyboard and package services. They also read a marker
 * and Base64 key appended to the end of an APK file, hash strings with MD5 and SHA-1, and verify
 * RSA signatures against two embedded public keys. The static methods share no state with each
 * other, and most work only through the Context they are given. The private helpers readAt,
 * bytesToShort, generatePublicKey and encode exist only to serve readMarkedContent and
 * verifySignature.
 */
package com.garnorio.ccpay.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.app.SystemMsgItemActivity;
import com.garnorio.ccpay.app.WebViewActivity;
import com.garnorio.ccpay.app.community.CommunitySubjectDetailActivity;
import com.garnorio.ccpay.app.community.CommunitySubjectFloorDetailActivity;
import com.garnorio.ccpay.app.user.MyGameCardActivity;
import com.garnorio.ccpay.app.user.MyRechargeCardActivity;
import com.garnorio.ccpay.app.user.MyWalletRechargeCCActivity;
import com.garnorio.ccpay.app.user.QQPayActivity;
import com.garnorio.ccpay.model.DownloadInfo;
import com.garnorio.ccpay.db.DBProvider;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.PasswordToggleListener;
import com.garnorio.ccpay.util.ClearOnClickListener;
import com.garnorio.ccpay.util.EmptyTextVisibilityWatcher;
import com.garnorio.ccpay.util.SharedPrefs;
import com.garnorio.ccpay.util.TextColorResetWatcher;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.text.link.LinkTag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具方法
 */
@SuppressLint("NewApi")
public final class CommonUtils {

	TextView titleView;
	ImageView iconView;
	TextView descView;
	View itemView;
	
	private CommonUtils() {
		//工具类不允许外部实例化
	}

	/**
	 * Delegates to the private constructor and ignores the byte argument, so its only effect is to
	 * let classes in this package create an instance.
	 */
	CommonUtils(byte marker) {
		this();
	}
	
	/** 数据库下载 **************************************************************** */
	
	/**
	 * 根据下载地址查询下载记录
	 * @param resolver ContentResolver 
	 * @param downloadUrl String
	 * @return 下载信息
	 */
    public static DownloadInfo queryDownloadInfo(ContentResolver resolver, String downloadUrl){
		// Only the first row is used, and ordering by start_time ascending makes that the oldest
		// record for the URL. Columns map onto DownloadInfo fields as written below: download_url
		// into itemId, icon_url into itemName, destination_path into itemCode, current_bytes into
		// offset and total_bytes into limit.
		try {
			Cursor cursor = resolver.query(DBProvider.contentUri,
					new String[]{"id", "download_url", "icon_url", "package_name", "apk_name", "destination_path",
					"current_bytes", "total_bytes", "state", "start_time", "completed_time", "download_from"},
					"download_url=?", new String[]{String.valueOf(downloadUrl)}, "start_time asc");
			// A null cursor yields null, and so does an empty result or any exception thrown while
			// reading.
			if (cursor == null) {
				return null;
			}
			DownloadInfo downloadInfo = null;
			if (cursor.moveToFirst()) {
				downloadInfo = new DownloadInfo();
				DBProvider.getInt(cursor, "id");
				downloadInfo.itemId = DBProvider.getString(cursor, "download_url");
				downloadInfo.itemName = DBProvider.getString(cursor, "icon_url");
				downloadInfo.packageName = DBProvider.getString(cursor, "package_name");
				downloadInfo.apkName = DBProvider.getString(cursor, "apk_name");
				downloadInfo.itemCode = DBProvider.getString(cursor, "destination_path");
				downloadInfo.offset = DBProvider.getInt(cursor, "current_bytes");
				downloadInfo.limit = DBProvider.getInt(cursor, "total_bytes");
				downloadInfo.state = DBProvider.getInt(cursor, "state");
				downloadInfo.startTime = DBProvider.getInt(cursor, "start_time");
				downloadInfo.endTime = DBProvider.getInt(cursor, "completed_time");
				downloadInfo.downloadFrom = DBProvider.getString(cursor, "download_from");
			}
			cursor.close();
			return downloadInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 插入下载记录
	 * @param resolver ContentResolver
	 * @param values 需要插入的数据
	 */
    public static void insertDownloadRecord(ContentResolver resolver, ContentValues values){
		// Inserts without looking for an existing row with the same download_url, so checking for
		// duplicates through queryDownloadInfo is up to the caller.
		resolver.insert(DBProvider.contentUri, values);
	}

	/**
	 * 保存赞
	 * @param context
	 * @param subjectID
	 * @param commentId
	 */
	public static void savePraise(Context context, String subjectID, String commentId){
		// Marks a praise by storing 1 under the key subjectID_commentId in the community_praise
		// file; for example, subject 12 and comment 7 give key 12_7. commit writes synchronously
		// and blocks until the write finishes.
		SharedPreferences.Editor editor =context.getSharedPreferences("community_praise", Context.MODE_PRIVATE).edit();
		editor.putInt(subjectID +"_"+commentId, 1);
		editor.commit();
	}

	/**
	 * 保存赞的状态
	 * @param context
	 * @param subjectID
	 * @param commentId
	 */
	public static void savePraiseState(Context context, String subjectID, String commentId){
		// Writes exactly the same file, key and value as savePraise, so calling either has the
		// same effect.
		SharedPreferences.Editor editor = context.getSharedPreferences("community_praise", Context.MODE_PRIVATE).edit();
		editor.putInt(subjectID +"_"+commentId, 1);
		editor.commit();
	}
	
	/**
	 * 通用打开系统消息
	 * @param ctx 上下文环境
	 * @param title 消息标题
	 * @param url 消息地址
	 * @param shareUrl 分享链接
	 */
	public static void openSystemMessage(Context ctx, String title, String url, String shareUrl){
		// FLAG_ACTIVITY_NEW_TASK allows starting an activity from a non-Activity context such as
		// the application context. Every open method below adds it for the same reason.
		Intent intent = new Intent(ctx, SystemMsgItemActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("share_url", shareUrl);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	/**
	 * 打开卡充值
	 * @param ctx 上下文环境
	 * @param gameUuId 订单号(tn)
	 * @param price 卡数据
	 * @param rechargeType 请求次数
	 */
	public static void openMyRechargeCard(Context ctx, String gameUuId, String price, int rechargeType){
		Intent intent = new Intent(ctx, MyRechargeCardActivity.class);
		// The extra keys do not follow the parameter names: gameUuId goes under tn, rechargeType
		// under request_times and price under card_data.
		intent.putExtra("tn", gameUuId);
		intent.putExtra("request_times", rechargeType);
		intent.putExtra("card_data", price);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	/**
	 * 打开钱包充值
	 * @param ctx 上下文环境
	 */
	public static void openWalletRecharge(Context ctx){
		Intent intent = new Intent(ctx, MyWalletRechargeCCActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	/**
	 * 打开网页
	 * @param ctx 上下文环境
	 * @param title 网页标题
	 * @param url 网页链接
	 */
	public static void openWebView(Context ctx, String title, String url){
		Intent intent = new Intent(ctx, WebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	/**
	 * 打开游戏卡
	 * @param ctx 上下文环境
	 * @param gameUuId 订单号(tn)
	 * @param price 卡数据
	 * @param rechargeType 请求次数
	 */
	public static void openMyGameCard(Context ctx, String gameUuId, String price, int rechargeType){
		Intent intent = new Intent(ctx, MyGameCardActivity.class);
		// Uses the same extra layout as openMyRechargeCard; only the target activity differs.
		intent.putExtra("tn", gameUuId);
		intent.putExtra("request_times", rechargeType);
		intent.putExtra("card_data", price);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	/**
	 * 打开QQ充值
	 * @param ctx 上下文环境
	 * @param gameId 支付信息
	 */
	public static void openQQPay(Context ctx, String gameId){
		Intent intent = new Intent(ctx, QQPayActivity.class);
		// The gameId argument travels under the pay_info key.
		intent.putExtra("pay_info", gameId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	/**
	 * 打开帖子详情
	 * @param ctx 上下文环境
	 * @param subjectTitle 帖子标题
	 * @param subjectId 帖子ID
	 */
	public static void openSubjectDetail(Context ctx, String subjectTitle, String subjectId){
		Intent intent = new Intent(ctx, CommunitySubjectDetailActivity.class);
		intent.putExtra("subject_id", subjectId);
		intent.putExtra("subject_title", subjectTitle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	/**
	 * 打开楼层详情
	 * @param ctx 上下文环境
	 * @param title 帖子标题
	 * @param commentId 楼层讨论id
	 * @param topicUserId 用户ID
	 * @param FloorUserId 用户名
	 * @param isEdit 是否本人
	 */
	public static void openSubjectFloorDetail(Context ctx, String title, String commentId, String topicUserId, String FloorUserId, boolean isEdit){
		Intent intent = new Intent(ctx, CommunitySubjectFloorDetailActivity.class);
		// topicUserId travels as user_id, FloorUserId as user_name and isEdit as is_self.
		intent.putExtra("comment_id", commentId);
		intent.putExtra("is_self", isEdit);
		intent.putExtra("user_id", topicUserId);
		intent.putExtra("user_name", FloorUserId);
		intent.putExtra("title", title);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
	
	/**
	 * 保存支付tn
	 * @param ctx 上下文环境
	 * @param tn 需要保存的tn
	 */
	public static void savePayTn(Context ctx, String tn){
		// A later call overwrites the previously stored tn, since the key is always pay_tn.
		SharedPrefs sp = new SharedPrefs(ctx);
		sp.putString("pay_tn", tn);
	}
	
	/**
	 * 安装apk包
	 * @param ctx 上下文环境
	 * @param fileName 安装包地址
	 */
	public static void installApk(Context ctx, String fileName) {
		try {
			// Uri.fromFile produces a file URI with the package-archive MIME type. Any failure to
			// start the activity is swallowed, so the caller gets no signal when no installer
			// opens.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(fileName)),
					"application/vnd.android.package-archive");
			ctx.startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 获取宿主AppId
	 * @param ctx 上下文环境
	 * @return AppId
	 */
	public static int getAppId(Context ctx) {
		// Returns 0 when the package lookup fails. Only NameNotFoundException is caught, so other
		// exceptions, for example from missing meta-data, reach the caller.
		int appId = 0;
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			appId = appInfo.metaData.getInt("app_id");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return appId;
	}
	
	/**
	 * 获取developer_key
	 * @param ctx 上下文环境
	 * @return developer_key
	 */
	public static String getDeveloperKey(Context ctx) {
		// The empty string is returned if the package lookup fails. If the meta-data has no
		// developer_key entry, Bundle.getString returns null instead.
		String key = "";
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			key = appInfo.metaData.getString("developer_key");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return key;
	}
	
	/**
	 * 获得当前音量
	 * @param ctx 上下文环境
	 * @return 当前音量
	 */
	public static int getMusicVolume(Context ctx) {
		AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
		return current;
	}
	
	/**
	 * 获取最大音量
	 * @param ctx 上下文环境
	 * @param streamType 音量管理类型
	 * @return 最大音量
	 */
	public static int getMaxVolume(Context ctx, int streamType){
		AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		// streamType is an AudioManager stream constant such as the STREAM_MUSIC that
		// getMusicVolume reads.
		return audioManager.getStreamMaxVolume(streamType);
	}

	/**
	 * 获取UseColor
	 * @param drawable drawable对象
	 * @return 颜色值
	 */
	public static int getDrawableUseColor(Drawable drawable){
		try {
			// Reads the private mUseColor field of the drawable's constant state by reflection. If
			// the state class has no such field or access fails, the fixed fallback value below is
			// returned.
			Field field = drawable.getConstantState().getClass().getDeclaredField("mUseColor");
			field.setAccessible(true);
			return field.getInt(drawable.getConstantState());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -11429245;
	}
	
	/**
	 * 格式化日期
	 * @param time 时间
	 * @return 格式化后的字符串
	 */
	public static String formatRelativeTime(long time) {
		// The difference is in milliseconds despite the variable name. For example, 30 s ago gives
		// 刚刚. A difference of 5,400,000 ms (90 minutes) fails the hour test, passes the day test
		// and gives 5,400,000 / 60,000 / 60 = 1, so 1小时前. Anything 24 hours or older is printed as
		// its date, and a future time gives a negative difference and so also 刚刚.
		long curTime = System.currentTimeMillis();
		long minutes = (curTime - time);
		final long MINUTE = 60 * 1000;
		if (minutes < MINUTE) {
			return "刚刚";
		} else if (minutes < 60 * MINUTE) {
			return String.format("%d分钟前", minutes / MINUTE);
		} else if (minutes < 24 * 60 * MINUTE) {
			return String.format("%d小时前", minutes / MINUTE / 60);
		} else {
			// SimpleDateFormat built from a pattern alone uses the default locale and time zone.
			return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
		}
	}
	
	/**
	 * 格式化评论个数
	 * @param size 评论个数
	 * @return 格式化后个数字符串
	 */
	public static String formatCount(int size){
	    // Counts above 999 are capped, so 1000 becomes 999+, while 999 and any negative value are
	    // printed unchanged.
	    if (size > 999) {
	    	return String.valueOf(999) + "+";
	    } else {
	    	return String.valueOf(size);
	    }
	}
	
	/**
	 * 获取显示选项
	 * @param colorID 占位图资源ID
	 * @return 显示对象
	 */
	public static DisplayImageOptions buildDisplayOptions(int colorID) {
		// The same resource is shown while loading, for an empty URI and on failure. EXACTLY
		// scales the decoded image down to the target size, and RGB_565 stores two bytes per pixel
		// instead of four, without alpha.
		return new DisplayImageOptions.Builder()
			.showImageOnLoading(colorID)
			.showImageForEmptyUri(colorID)
			.showImageOnFail(colorID)
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	}

    /**
     * 获取默认显示选项
     * @return 显示对象
     */
    public static DisplayImageOptions getDefaultDisplayOptions(){
        // Resolves the colour resource named common_gray by name through ToastUtils.getResourceId
        // against the application held by SDK.getInstance().
        int colorResourceID = ToastUtils.getResourceId(SDK.getInstance().getApplication(), "common_gray", "color");
        return buildDisplayOptions(colorResourceID);
    }
	
	/**
	 * 使用universal image开源库加载并显示图片
	 * 
	 * @param imageUrl
	 *            图片的URL地址
	 * @param imageView
	 *            用于显示图片的控件
	 * @param options
	 *            加载图片的选项
	 */
	public static void displayImage(String imageUrl, ImageView imageView,
			DisplayImageOptions options) {
		// Delegates to the universal image loader singleton, which has to be initialised before
		// this is called.
		ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
	}
	
	/**
	 * 将dip或dp值转换为px值
	 * @param ctx 上下文环境
	 * @param dpValue 需要转换的dp值
	 * @return 转换后的px值
	 */
	public static int dpToPx(Context ctx, float dpValue) {
		// Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
		// example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px, and 10 dp at density 0.75 gives 7.5
		// + 0.5 = 8 px.
		final float scale = ctx.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	 
	/**
	 * 将sp值转换为px值
	 * 
	 * @param spValue
	 *            需要转换的sp值
	 * @return 转换后的px值
	 */
	public static float spToPx(Context ctx, float spValue) {
		// scaledDensity also reflects the user's font size setting, and the float is returned
		// without rounding.
		final float scaledDensity = ctx.getResources().getDisplayMetrics().scaledDensity;
		return spValue * scaledDensity;
	}
	
	/**
	 * 将EditText中输入的内容作为String返回
	 * 
	 * @param editText
	 *            EditText对象
	 * @return 内容字符串
	 */
	public static String getTrimmedText(EditText editText) {
		// Leading and trailing whitespace is removed, so a field holding only spaces gives an
		// empty string.
		return editText.getText().toString().trim();
	}
	
	/**
	 * 创建图片文件
	 * @param ctx 上下文环境
	 * @param type 图片类型
	 * @param subType 图片子类型
	 * @param fileName 文件名称
	 * @return 图片文件
	 */
	public static File createImageFile(Context ctx, String type, String subType, String fileName){
        // The file is placed under the app-specific external directory for type, inside a subType
        // folder when one is given, and always gets a .jpg suffix. An existing file is returned as
        // it is rather than recreated.
        if (isExternalStorageEmulated()) {
            File rootFile = ctx.getExternalFilesDir(type);
            if(!rootFile.exists()){
                rootFile.mkdirs();
            }
            if(!TextUtils.isEmpty(subType)){
                rootFile = new File(rootFile, subType);
                if(!rootFile.exists()){
                    rootFile.mkdirs();
                }
            }
            File file = new File(rootFile, fileName+".jpg");
            try {
                if(!file.exists()){
                    file.createNewFile();
                }
                return file;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached both when external storage is not mounted and when createNewFile throws, so the
        // toast covers I/O errors too and the caller must handle null.
        ToastUtils.showLongToast(ctx, "SD卡不可用,无法使用此功能~");
        return null; 
    }
	
	/**
	 * 检查外部存储是否可用
	 * @return true:可用;false:不可用
	 */
	@SuppressLint("NewApi") 
	public static boolean isExternalStorageEmulated() {
        // Despite the name, this tests only whether primary external storage is mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    
	}
	
	/**
	 * 发送延时消息
	 * @param handler Handler
	 * @param what 执行的msg
	 * @param delayed 延迟时间
	 */
	public static void postMessageDelayed(Handler handler, int what, long delayed){
		// All four Handler helpers do nothing for a null handler instead of throwing.
		if(null != handler)
			handler.sendEmptyMessageDelayed(what, delayed);
	}
	
	/**
	 * 发送延时Runnable
	 * @param handler Handler
	 * @param runnable 执行的Runnable
	 * @param delayed 延迟时间
	 */
	public static void postRunnableDelayed(Handler handler, Runnable runnable, long delayed){
		if(null != handler)
			handler.postDelayed(runnable, delayed);
	}
	
	/**
	 * 取消handler的消息
	 * @param handler Handler
	 */
	public static void removeMessages(Handler handler){
		// Removes only messages whose what is 1; messages with other what values and posted
		// Runnables stay queued.
		if(null != handler)
			handler.removeMessages(1);
	}

	/**
	 * 取消所有handler的消息
	 * @param handler Handler
	 */
	public static void removeAllCallbacks(Handler handler){
		if(null != handler)
			handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * 隐藏键盘
	 * @param context 上下文环境
	 * @param v 输入框控件
	 */
	public static void hideKeyboard(Context context, View v) {
		try{
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flags 0 hides the keyboard however it was shown. Any exception is logged and
			// ignored.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 忽略显示键盘
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示键盘
	 * @param context 上下文环境
	 * @param v 输入框控件
	 */
	public static void showKeyboard(Context context, View v) {
		try{
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED); // 显示输入法
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 填充视图
	 * @param context Context
	 * @param layoutId 布局ID
	 * @return 创建的View
	 */
	public static View inflateView(Context context, int layoutId){
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null parent, layout_ attributes on the layout's root element are ignored.
		View view = inflater.inflate(layoutId, null);
		return view;
	}
	
	/**
	 * Seeks to an absolute offset and fills the whole buffer. readFully throws EOFException if the
	 * file ends first, and readMarkedContent's catch turns that into a null result.
	 */
	private static void readAt(RandomAccessFile rf, long seekpos, byte[] buff)
			throws IOException {
		rf.seek(seekpos);
		rf.readFully(buff);
	}

	/**
	 * 读取写在apk文件末尾的自定义内容
	 * @param apkfile 需要读取的apk文件
	 * @return Base64解码后的内容，读取失败返回null
	 */
	public static String readMarkedContent(File apkfile) {
		// The file tail is read backwards. Counting from the end, the layout is: the 4 bytes MCPT;
		// before them a 2-byte little-endian length; before that a UTF-8 version string of that
		// length. For version 1.1, before the version string come one more byte, a 2-byte
		// little-endian key length, and Base64 key text of that length.
		String ver = null;
		try {
			String META_PREFIX = "MCPT";
			byte[] META_PREFIX_bytes = META_PREFIX.getBytes("UTF-8");
			RandomAccessFile rf = new RandomAccessFile(apkfile, "r");
			byte[] buffer = new byte[META_PREFIX_bytes.length];
			// Example: in a 1000-byte file the marker is compared at offsets 996 to 999 and the
			// length is read at 994 to 995. A length of 3 puts the version string at 991 to 993,
			// leaving curpos at 991.
			long curpos = rf.length() - buffer.length;
			readAt(rf, curpos, buffer);
			if (Arrays.equals(buffer, META_PREFIX_bytes)) {
				byte[] lenbuf = new byte[2];
				curpos -= lenbuf.length;
				readAt(rf, curpos, lenbuf);
				short verlen = bytesToShort(lenbuf);
				curpos -= verlen;
				byte[] verbuf = new byte[verlen];
				readAt(rf, curpos, verbuf);
				ver = new String(verbuf, "UTF-8");
			}
			// When the marker matched, curpos now marks the start of the version string. Without a
			// marker it stays at the marker position and ver stays null.
			Object[] metas = new Object[]{curpos, ver};
			
			long end = Long.parseLong(metas[0].toString());
			String v1 = (String)metas[1];
			byte[] channelKeyData = null;
			// Continuing the example with end 991, the extra byte is at 990 and the key length at
			// 988 to 989. A key length of 20 puts the Base64 text at 968 to 987.
			if ("1.1".equals(v1)) {
				byte[] versionByte = new byte[1];
				rf.seek(end - versionByte.length);
				rf.readFully(versionByte);
				byte[] channelKeyLenByte = new byte[2];
				rf.seek(end - versionByte.length - channelKeyLenByte.length);
				rf.readFully(channelKeyLenByte);
				short channelKeyLen = bytesToShort(channelKeyLenByte);
				byte[] channelKeyByte = new byte[channelKeyLen];
				rf.seek(end - versionByte.length - channelKeyLenByte.length
						- channelKeyByte.length);
				rf.readFully(channelKeyByte);
				channelKeyData = Base64.decode(channelKeyByte, Base64.DEFAULT);
			}
			rf.close();
			// For any version other than 1.1, channelKeyData is still null, so this constructor
			// throws and the catch below returns null. The same catch covers a missing file or a
			// file shorter than the fields it claims.
			return new String(channelKeyData, "UTF-8");
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 反射取得当前应用的APK路径
	 * @param context 上下文环境
	 * @return 路径地址
	 */
	public static String getApkPath(Object context) {
		try {
			Class<?> clzz;

			clzz = context.getClass();
			// Looks up getPackageCodePath by reflection, so any object with that public
			// no-argument method works. An object without it, or a null argument, gives null.
			Method m = clzz.getMethod("getPackageCodePath");
			Object apk = m.invoke(context);
			return (String) apk;
		} catch (Exception e) {
			return null;
		}
	}

    /**
     * Reads two bytes as a little-endian signed short: {0x05, 0x00} gives 5 and {0x00, 0x01} gives
     * 256. Values at or above 0x8000 come out negative, and a negative length makes the array
     * allocation in readMarkedContent throw, which its catch turns into null.
     */
    private static short bytesToShort(byte[] b) {
        ByteBuffer buf = ByteBuffer.allocate(2);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.put(b[0]);
        buf.put(b[1]);
        return buf.getShort(0);
    }
	
	/**
	 * 计算md5摘要
	 * @param input 需要计算的字符串
	 * @return 十六进制摘要字符串
	 */
	public static String md5(String input) {
		MessageDigest md = null;
		try {
			// If no MD5 implementation is available, the error is logged and an empty string is
			// returned.
			md = java.security.MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}
		// getBytes without a charset uses the platform default encoding, so non-ASCII input is
		// hashed as that encoding renders it.
		byte[] b = md.digest(input.getBytes());
		int d = 0;
		StringBuffer buf = new StringBuffer();
		for (int offset = 0; offset < b.length; offset++) {
			// Each signed byte is shifted into 0 to 255 and written as two lowercase hex digits
			// with zero padding. For example, -1 becomes 255 and then ff, and 10 becomes 0a, so
			// the 16-byte digest always yields 32 characters.
			d = b[offset];
			if (d < 0)
				d += 256;
			if (d < 16)
				buf.append("0");
			buf.append(Integer.toString(d, 16));
		}
		return buf.toString();
	}
	
	/**
	 * 获取当前网络类型
	 * @param context 上下文环境
	 * @return ConnectivityManager 的网络类型常量值，无网络时返回-1
	 */
	public static int getNetworkType2(Context context) {
		// Unlike isNetworkConnected, a network that is still connecting counts here. The result is
		// a ConnectivityManager TYPE_ constant such as TYPE_WIFI or TYPE_MOBILE, or -1.
		int netType = -1;
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
			return netType;
		}
		netType = networkInfo.getType();
		return netType;
	}
	
	/**
	 * 判断网络连接状态
	 * @param ctx 上下文环境
	 * @return true：网络连接；false：网络未连接
	 */
	public static boolean isNetworkAvailableWithRetry(Context ctx) {
		// Sleeps the calling thread for two seconds before the second check, so it must not run on
		// the UI thread. An interrupt ends the wait early without being re-raised, and the second
		// check still runs.
		boolean netConnected = isNetworkConnected(ctx);
		// 如果网络没有连接则2秒后再检查一次
		if (!netConnected) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			netConnected = isNetworkConnected(ctx);
		}
		return netConnected;
	}
	
	/**
	 * 判断网络连接状态
	 * @param ctx 上下文环境
	 * @return true：网络连接；false：网络未连接
	 */
	public static boolean isNetworkConnected(Context ctx) {
		// Only a fully connected active network counts; a network still connecting returns false.
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (null == ni || !ni.isConnected()) {
			return false;
		}
		return true;
	}
	
	/**
	 * 判断wifi连接状态
	 * @param ctx 上下文环境
	 * @return true：网络连接；false：网络未连接
	 */
	public static boolean isWifiConnected(Context ctx) {
		ConnectivityManager mConnectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null == mConnectivity) {
			return false;	
		}
		// Scans every network rather than only the active one and matches on the type name WIFI. A
		// Wi-Fi network that is connected but not the active one therefore still gives true.
		NetworkInfo[] netInfos = mConnectivity.getAllNetworkInfo();
		if (null != netInfos) {
			for (int i = 0; i < netInfos.length; i++) {
				if (netInfos[i].getTypeName().equals("WIFI") && netInfos[i].isConnected()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 保存当前网络状态 1为网络可用，0为网络不可用。
	 * @param ctx 上下文环境
	 * @return 1为网络可用，0为网络不可用。
	 */
	public static int saveNetworkState(Context ctx){
		// 判断网络是否可用
		int avaliable = 0;
		// Only connectivity decides the stored value; the type branches below never change
		// avaliable.
		if(isNetworkConnected(ctx)){
			// 判断网络类型
			if(getNetworkType2(ctx) == ConnectivityManager.TYPE_WIFI){//wifi

			}else if(getNetworkType2(ctx) == ConnectivityManager.TYPE_MOBILE){//mobile
				TelephonyManager telManager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
				telManager.getNetworkType(); 
			}
			avaliable = 1;
		}
		
		// 保存网络状态
		SharedPrefs sp = new SharedPrefs(ctx, "new_work_file");
		// The 1 or 0 is written under new_work_state_ in the new_work_file preferences and
		// committed before the same value is returned.
		sp.putInt("new_work_state_", avaliable);
		sp.commit();	
		return avaliable;
	}
	
	/**
	 * 返回指定静态成员变量键值
	 * @param className 类名称
	 * @param fieldName 字段名称
	 * @return 返回指定类中静态成员变量的值
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 */
	public static int getStaticIntField(String className, String fieldName) 
			throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException{
		// getInt with a null receiver works only for static fields. getDeclaredField does not
		// search superclasses, and a non-public field throws IllegalAccessException because its
		// accessibility is not changed.
		Class<?> cls = Class.forName(className);	// 取得指定的类
		Field resName = cls.getDeclaredField(fieldName);// 取得指定的字段
		int result = resName.getInt(null);// 读取静态字段的值
		return result;
	}
	
	/**
	 * 获取系统硬件序列号
	 * @return 系统硬件序列号
	 */
	public static String getSystemSerialNo(){
		try {
			// Calls the hidden android.os.SystemProperties.get by reflection with the key
			// ro.serialno. Any reflection failure returns the fixed string 00000000.
			Class<?> c = Class.forName("android.os.SystemProperties");
		    Method get = c.getDeclaredMethod("get", new Class[] { String.class });
		    return (String)get.invoke(c, new Object[] {"ro.serialno"});
		} catch (Exception e1) {
		    return "00000000";
		}
	}
	
	/**
	 * 用逗号拼接集合中的字符串
	 * @param list 字符串集合
	 * @return 拼接后的字符串
	 */
	public static String joinList(List<String> list) {
		// Both a null and an empty list give an empty string. The list [a, b, c] gives a,b,c, with
		// no trailing comma.
		if (null == list) {
			return "";
		}

		StringBuilder builder = new StringBuilder();// 处理后的
		for (int i = 0; i < list.size(); i++) {
			builder.append(list.get(i));
			if (i < list.size() - 1) {
				builder.append(',');
			}
		}
		return builder.toString();
	}
	
	/**
	 * 将字符串"null"转换为空字符串
	 * @param temp 待判断的字符串
	 * @return 返回正确的字符串
	 */
	public static String nullToEmpty(String temp){
		// Only the literal text null is replaced. The argument itself must not be null, because
		// equals is called on it.
		if(temp.equals("null")){
			temp = "";
		}	
		return temp;
	}
	
	/**
	 * 首字母大写
	 * @param s String
	 * @return String
	 */
	public static String capitalize(String s) {
		// Only the first char changes: hello becomes Hello, a string with an upper-case first
		// letter comes back unchanged, and null or empty gives an empty string.
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		}
		else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}
	
	/**
	 * 获得状态栏的高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		int statusHeight = 0;
		try {
			// Reads the framework's internal status_bar_height dimension id by reflection and
			// converts it to pixels. If that fails and the context is an Activity, the top of the
			// window's visible frame is used instead; otherwise 0 is returned.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = (Integer) field.get(o);
			statusHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof Activity) {
				Rect frame = new Rect();
				((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
				statusHeight = frame.top;
			}
		}
		return statusHeight;
	}

	/**
	 * 绑定点击事件
	 * @param delView 删除按钮
	 * @param edit 编辑框
	 */
	public static void bindClickListener(final View delView, EditText edit){
		View.OnClickListener viewClickListener = new ClearOnClickListener(delView, edit, null);
		delView.setOnClickListener(viewClickListener);
    }

	/**
	 * 添加edittext监听事件
	 * @param delView 删除按钮
	 * @param edit 编辑框
	 */
	public static void bindTextWatcher(View delView, EditText edit){
		TextWatcher textWatcher = new EmptyTextVisibilityWatcher(delView);
		edit.addTextChangedListener(textWatcher);
	}

	/**
	 * activity是否正在执行结束操作
	 * @param ctx 上下文环境
	 * @return true:是；false：否
	 */
	public static boolean isActivityFinishing(Context ctx){
		// Non-Activity contexts, including the application context, are reported as not finishing.
		if(ctx instanceof Activity){
			return ((Activity) ctx).isFinishing();
		}
		return false;
	}

	/**
	 * 按钮和输入框绑定清空内容事件
	 * @param imgView ImageView
	 * @param editText EditText
	 */
	public static void bindClearClickListener(View imgView, EditText editText){
		View.OnClickListener viewClickListener = new PasswordToggleListener(editText);
		imgView.setOnClickListener(viewClickListener);
	}

	/**
	 * 判断输入手机号码是否有误
	 * @param phone 输入的手机号码文本框
	 * @return 错误返回false，正确返回true
	 */
	public static boolean validatePhone(TextView phone){
		// 获取输入的手机号码
		String str = phone.getText().toString();
		// 校验手机号码格式
		Pattern p = Pattern.compile("1[34578][0-9]{9}");
		// matches requires the whole text to fit: 11 digits, the first being 1 and the second one
		// of 3, 4, 5, 7 or 8. So 13812345678 passes, while surrounding spaces or a twelfth digit
		// fail, and failure turns the text red and shows a toast.
		Matcher m = p.matcher(str);
		if (!m.matches()) {
			phone.setTextColor(0xFFFF0000);
			ToastUtils.showShortToast(phone.getContext(), "电话号码输入有误~");
			return false;
		}
		return true;
	}

	/**
	 * 判断密码输入是否有误
	 * @param password 输入密码框
	 * @return 错误返回false，正确返回true
	 */
	public static boolean validatePassword(EditText password){
		// 判断提交的密码长度是否符合规定
		int len = password.getText().toString().length();
		// The length counts chars of the raw, untrimmed text, and the bounds are inclusive: 6 and
		// 16 pass, while 5 and 17 fail.
		if (len < 6 || len > 16) {
			ToastUtils.showShortToast(password.getContext(), "密码长度6~16位");
			password.setTextColor(0xFFD33D3E);
			return false;
		}
		return true;
	}
	/**
	 * 判断验证码输入是否有误
	 * @param verifycode 验证码输入框
	 * @return 错误返回false，正确返回true
	 */
	public static boolean validateVerifyCode(EditText verifycode){
		// 判断验证码长度是否为6位
		int len = verifycode.getText().toString().length();
		// Any length other than exactly 6 fails, including longer input.
		if (len != 6) {
			ToastUtils.showShortToast(verifycode.getContext(), "验证码长度不够~");
			verifycode.setTextColor(0xFFFF0000);
			return false;
		}
		return true;
	}

	/**
	 * 移动光标到最后
	 * @param editText EditText
	 */
	public static void moveCursorToEnd(EditText editText){
		// A collapsed selection at the text length puts the cursor after the last character.
		editText.setSelection(editText.getText().length(),editText.getText().length());
	}

	/**
	 * TextView添加长度监听，复位字体颜色
	 * @param text TextView
	 */
	public static void attachLengthWatcher(TextView text){
		text.addTextChangedListener(new TextColorResetWatcher(text));
	}

	/**
	 * 显示错误信息
	 * @param message 错误信息
	 * @param view TextView
	 */
	public static void showError(TextView view, String message) {
		ToastUtils.showShortToast(view.getContext(), message);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setTextColor(Color.RED);
	}
	/**
	 * 解析content，提取其中action标签
	 * @param content 需解析的内容
	 * @param actions 动作集合
	 * @return 提取action标签后的文本
	 */
	public static String parseActions(String content, List<LinkTag> actions) {
		// Walks content left to right, copying plain text into sb and replacing each tag that
		// LinkTag.parse recognises with that tag's content. Each tag's start and end are rewritten
		// to its range in the returned text, and the tag is appended to actions, so the list fills
		// in order of appearance.
		int start = 0;
		int length = content.length();
		String temp = content;
		StringBuilder sb = new StringBuilder();
		while (start < length) {
			int idx = temp.indexOf("<");
			// When no further < remains, the rest is plain text, and adding its length to start
			// ends the loop.
			if (idx == -1) {
				sb.append(temp);
				start += temp.length();
				continue;
			}

			// parse receives the full content and an absolute index, while idx is relative to
			// temp, hence start + idx.
			LinkTag action = LinkTag.parse(content, start + idx);
			// If the text at this < is not a recognised tag, the whole remainder is copied
			// unchanged and the loop ends.
			if (null == action) {
				sb.append(temp);
				start += temp.length();
			}
			else {
				System.out.println("start " + start + "end " + (start + idx));
				System.out.println(temp.length());
				sb.append(temp.substring(0, idx));
				System.out.println("idx : "+idx);
				// action.end - action.start is the tag's length in the source text. For example,
				// with start 0, idx 3 and a tag spanning 10 characters, three characters are
				// copied and scanning resumes at 13.
				start += idx + action.end - action.start;
				temp = content.substring(start);
				// From here on, start and end index the output text, marking where the tag's
				// content sits in the returned string.
				action.start = sb.length();
				sb.append(action.content);
				action.end = sb.length();
				actions.add(action);
				System.out.println("maction:" + action.value + " mstart:"
						+ action.start + " mend:" + action.end);
			}

		}
		return sb.toString();
	}
	 /**
	  * Builds an RSA public key from decimal modulus and exponent strings. Any failure, such as a
	  * non-numeric string, is rethrown as an unchecked exception.
	  */
	 private static PublicKey generatePublicKey(String modulus, String publicExponent) {
	        try {
	            BigInteger bigIntModulus    = new BigInteger(modulus);
	            BigInteger bigIntPrivateExponent = new BigInteger(publicExponent);
	            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(bigIntModulus, bigIntPrivateExponent);
	            KeyFactory keyFac = KeyFactory.getInstance("RSA");
	            return keyFac.generatePublic(keySpec);
	        } catch (Exception e) {
	            throw new RuntimeException(e);
	        }
	}
	 /**
	  * Returns the SHA-1 digest of data as 40 lowercase hex characters, high nibble first, so a
	  * byte 0x3c becomes 3c. Null is returned if SHA-1 is unavailable.
	  */
	 private static String encode(byte[] data) {
	        try {
	            MessageDigest mda = MessageDigest.getInstance("SHA-1");
	            mda.reset();
	            mda.update(data);
	            byte[] sha = mda.digest();

	            String HEX = "0123456789abcdef";
	            StringBuilder digest = new StringBuilder(2*sha.length);
	            for(byte b : sha) {
	                digest.append(HEX.charAt((b&0xf0)>>4));
	                digest.append(HEX.charAt(b&0x0f));
	            }

	            return digest.toString();
	        }
	        catch (Exception err) {
	            return null;
	        }
	}
	/**
	 * The signature is checked over the bytes of the hex SHA-1 string of message, not over message
	 * itself, and SHA1withRSA hashes those bytes again. signMethod 01 and 00 each select a
	 * different embedded key. Any other value, or any exception such as malformed Base64 or a null
	 * result from encode, leaves the result false.
	 */
	public static boolean verifySignature(String message, String signature,
			String signMethod) {
		boolean flag = false;
		try {
			if ("01".equals(signMethod)) {
				PublicKey key = null;
				key = generatePublicKey(
						"23648629510357402173669374843546537318532861396089478651610490265597426690711092692490012429464861104676801339474220894685964389750254240882066338437712341498313076007251358899488346743554156067576120095739341094220657657611893755799646325194641430110114613586989866468748149428464174345443169749235358776080247588710246733575431530477273705811466095207773188767974550742707293785661521305267533098997705930724499157184797236612324838287379798375903922360666026664942383548006246201656190964746068225967889145661249463716565124050082767382345820178584568857820200627919768134084891356188058390460707236118612628845159",
						"65537");
				Signature sign = Signature.getInstance("SHA1withRSA");
				sign.initVerify(key);
				sign.update(encode(message.getBytes()).getBytes());
				flag = sign.verify(Base64.decode(signature, Base64.NO_WRAP));
			} else if ("00".equals(signMethod)) {
				PublicKey key = null;
				key = generatePublicKey(
						"24882698307025187401768229621661046262584590315978248721358993520593720674589904440569546585666019820242051570504151753011145804842286060932917913063481673780509705461614953345565639235206110825500286080970112119864280897521494849627888301696007067301658192870705725665343356870712277918685009799388229000694331337917299248049043161583425309743997726880393752539043378681782404204317246630750179082094887254614603968643698185220012572776981256942180397391050384441191238689965500817914744059136226832836964600497185974686263216711646940573711995536080829974535604890076661028920284600607547181058581575296480113060083",
						"65537");
				Signature sign = Signature.getInstance("SHA1withRSA");
				sign.initVerify(key);
				sign.update(encode(message.getBytes()).getBytes());
				flag = sign.verify(Base64.decode(signature, Base64.NO_WRAP));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * Reads the saved position from the FW_POINT preferences, with unset values defaulting to x 0
	 * and y 200. A new array is returned on each call.
	 */
	public static int[] getFloatWindowPosition(Context context){
		int location[] = new int[2];
		
    	SharedPreferences sp = context.getSharedPreferences("FW_POINT", Context.MODE_PRIVATE);  
    	location[0] = sp.getInt("x", 0);
    	location[1] = sp.getInt("y", 200);
		return location;
	}
}
