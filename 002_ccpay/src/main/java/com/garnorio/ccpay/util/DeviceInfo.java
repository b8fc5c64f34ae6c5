/*
 * Gathers the device's telephony, build, package, display and network details into one
 * process-wide instance and turns them into a JSON string through toJson. The private constructor
 * reads most values once and stores them, turning empty values into the literal text "null"
 * through orNullIfEmpty. toJson queries several system services again on each call, such as cell
 * location, resolution, wifi state and phone type. The static helpers for phone number, SIM state
 * and manifest metadata do not use the instance. Callers get the instance only through
 * getInstance, which builds it on first use.
 */
package com.garnorio.ccpay.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.garnorio.ccpay.adapter.CommonUtils;

import java.util.Locale;

import org.json.JSONObject;

public final class DeviceInfo {
	/**
	 * Created on the first getInstance call and returned unchanged afterwards.
	 */
	private static DeviceInfo sInstance = null;
	public String imei = "0000000000000000";
	public String imsi = "";
	public String wifiMac;
	private String model = "";
	public boolean isArm;
	private Context mContext = null;

	/**
	 * Stays 3 if the try block below throws before SDK_INT is read.
	 */
	public int sdkVersion = 3;
	private String osVersion;

	private int versionCode = 0;
	private String versionName;
	private String platform = "";

	private DeviceInfo(Context context) {
		this.mContext = context;
		// The device ID falls back to the SIM serial number and then to a fixed sixteen-digit
		// placeholder, so imei is never empty.
		TelephonyManager telephonyManager = (TelephonyManager) this.mContext.getSystemService("phone");
		String deviceId = telephonyManager.getDeviceId();
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = telephonyManager.getSimSerialNumber();
		}
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = "0000000000000000";
		}
		this.imei = orNullIfEmpty(deviceId);
		// An empty subscriber ID becomes "" here, and orNullIfEmpty then stores it as "null".
		deviceId = ((TelephonyManager) this.mContext.getSystemService("phone")).getSubscriberId();
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = "";
		}
		this.imsi = orNullIfEmpty(deviceId);

		orNullIfEmpty(CommonUtils.getSystemSerialNo());

		CommonUtils.getNetworkType2(this.mContext);

		this.versionCode = getVersionCode(this.mContext);
		this.versionName = orNullIfEmpty(getVersionName(this.mContext));
		platform = orNullIfEmpty(Build.CPU_ABI);
		// For example "armeabi-v7a" gives true, while an empty ABI becomes "null" and gives false.
		isArm = platform.contains("armeabi");

		orNullIfEmpty(getResolution());
		try {
			int densityDpi = this.mContext.getResources().getDisplayMetrics().densityDpi;
			this.sdkVersion = Build.VERSION.SDK_INT;
			this.osVersion = Build.VERSION.RELEASE;
			orNullIfEmpty(this.osVersion);
			orNullIfEmpty(Build.MANUFACTURER);
			model = orNullIfEmpty(Build.MODEL);
			orNullIfEmpty(Build.DEVICE);
			orNullIfEmpty(Build.HARDWARE);
			orNullIfEmpty(Build.DISPLAY);
			orNullIfEmpty(Build.VERSION.RELEASE);
			orNullIfEmpty(orNullIfEmpty(Build.BOARD));
		} catch (Exception e) {
			e.printStackTrace();
		}
		WifiInfo connectionInfo = ((WifiManager) this.mContext.getSystemService("wifi")).getConnectionInfo();
		// With no connection info the MAC is null, and it is stored as "null".
		String macAddress = connectionInfo != null ? connectionInfo.getMacAddress() : null;
		this.wifiMac = orNullIfEmpty(macAddress);
	}

	/**
	 * Returns the four-letter string "null" for null or empty input, so fields set through it
	 * never hold a Java null and the JSON carries that text instead of a JSON null.
	 */
	private static String orNullIfEmpty(String str) {
		if (TextUtils.isEmpty(str)) {
			return "null";
		}
		return str;
	}

	public static DeviceInfo getInstance(Context context) {
		if (sInstance == null) {
			// Keeps the application context rather than the caller's, and the context passed to
			// any later call is ignored.
			Context applicationContext = context.getApplicationContext();
			sInstance = new DeviceInfo(applicationContext);
			return sInstance;
		}
		return sInstance;
	}

	private String getResolution() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) this.mContext.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
		// Height comes first, so a portrait screen 1080 wide and 1920 high gives "1920x1080".
		return displayMetrics.heightPixels + "x" + displayMetrics.widthPixels;
	}

	/**
	 * Returns 0 if the package manager cannot find this package.
	 */
	private static int getVersionCode(Context context) {
		int i = 0;
		try {
			i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			return i;
		} catch (PackageManager.NameNotFoundException e) {
			return i;
		}
	}

	/**
	 * Returns "" if the package is not found, which the constructor then stores as "null".
	 */
	private static String getVersionName(Context context) {
		String str = "";
		try {
			str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return str;
		} catch (PackageManager.NameNotFoundException e) {
			return str;
		}
	}

	// Only GSM cells are reported; returns null for any other cell type.
	private JSONObject getCellInfo() {
		int i = 0;
		int i2 = 0;
		int i3 = 0;
		int lac = 0;
		JSONObject jSONObject = new JSONObject();
		TelephonyManager tm = (TelephonyManager) this.mContext.getSystemService("phone");
		CellLocation cellLocation = tm.getCellLocation();
		GsmCellLocation gsmCellLocation = null;
		if (cellLocation instanceof GsmCellLocation) {
			gsmCellLocation = (GsmCellLocation) cellLocation;
		}
		if (gsmCellLocation == null) {
			return null;
		}
		// The first three characters are parsed as MCC and the rest as MNC, so "46000" gives mcc
		// 460 and mnc 0. With an empty operator all four values stay 0, and non-numeric text
		// throws NumberFormatException to the caller.
		String networkOperator = tm.getNetworkOperator();
		if (networkOperator != null && !networkOperator.equals("")) {
			i3 = Integer.parseInt(networkOperator.substring(0, 3));
			i = Integer.parseInt(networkOperator.substring(3));
			i2 = gsmCellLocation.getCid();
			lac = gsmCellLocation.getLac();
		}
		try {
			jSONObject.put("mcc", i3);
			jSONObject.put("mnc", i);
			jSONObject.put("lac", lac);
			jSONObject.put("cid", i2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jSONObject;
	}

	/**
	 * Returns only the last 11 characters of a longer number, so a 14-character number loses its
	 * first three characters. A null number throws inside the try and yields "".
	 */
	public static String getPhoneNumber(Context context) {
		try {
			String line1Number = ((TelephonyManager) context.getSystemService("phone")).getLine1Number();
			if (line1Number.length() > 11) {
				line1Number = line1Number.substring(line1Number.length() - 11);
			}
			return line1Number;
		}catch (Exception e) {
		 e.printStackTrace();
		}
		return "";
	}

	public static boolean isSimReady(Context context) {
		try {
			// 5 is TelephonyManager.SIM_STATE_READY, and any exception also yields false.
			if (((TelephonyManager) context.getSystemService("phone")).getSimState() == 5) {
				return true;
			}
			return false;
		}catch (Exception e) {
			 e.printStackTrace();
			}
			return false;

		}

	/**
	 * If any put throws, the keys added so far are still returned. Putting a null value removes
	 * the key, so "cell" is absent when getCellInfo returns null.
	 */
	public final String toJson() {
		JSONObject jSONObject = new JSONObject();
		try {
			jSONObject.put("channel_name", ChannelReader.getInstance(this.mContext).getChannel());
			jSONObject.put("version_name", this.versionName);
			jSONObject.put("platform", this.platform);
			jSONObject.put("wifi_mac", this.wifiMac);
			jSONObject.put("is_mobiledevice", true);
			jSONObject.put("phone_type", ((TelephonyManager) this.mContext.getSystemService("phone")).getPhoneType());
			jSONObject.put("cell", getCellInfo());
			jSONObject.put("imei", this.imei);
			jSONObject.put("package_name", this.mContext.getPackageName());
			jSONObject.put("resolution", getResolution());
			jSONObject.put("have_wifi", CommonUtils.isWifiConnected(this.mContext));
			jSONObject.put("model_name", this.model);
			jSONObject.put("version_code", this.versionCode);
			jSONObject.put("os_version", this.osVersion);
			// have_gps and have_gravity only check that the system service object exists.
			jSONObject.put("have_gps", ((LocationManager) this.mContext.getSystemService("location")) != null);
			String str = Build.MANUFACTURER;
			String str2 = Build.MODEL;
			// If the model already starts with the manufacturer, the capitalized model is used
			// alone; otherwise the capitalized manufacturer, a space and the model, e.g. "acme"
			// and "X1" give that name followed by " X1".
			jSONObject.put("device_name", str2.startsWith(str) ? CommonUtils.capitalize(str2) : CommonUtils.capitalize(str) + " " + str2);
			jSONObject.put("have_bt", BluetoothAdapter.getDefaultAdapter() != null);
			jSONObject.put("have_gravity", ((SensorManager) this.mContext.getSystemService("sensor")) != null);
			jSONObject.put("manufacturer", Build.MANUFACTURER);
			jSONObject.put("imsi", this.imsi);
			jSONObject.put("language", Locale.getDefault().getLanguage());
			jSONObject.put("module_name", Build.PRODUCT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jSONObject.toString();
	}

	/**
	 * Reads a manifest meta-data value as text. It returns null when there is no meta-data bundle,
	 * the key is missing or the package is not found.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (bundle == null) {
				return null;
			}
			Object obj = bundle.get(key);
			if (obj == null) {
				return null;
			}
			return obj.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
