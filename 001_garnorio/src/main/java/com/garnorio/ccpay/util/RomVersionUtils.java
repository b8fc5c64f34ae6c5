/*
 * Reports a ROM version string by looking up known property keys in build.prop. It returns unknown
 * when no key is present or the file cannot be read.
 */
package com.garnorio.ccpay.util;

/**
 * get rom version
 */
public class RomVersionUtils {
	public static final String[] ROM_PROPERTY_KEYS = new String[] {
			"ro.miui.ui.version.name", // miui
			"ro.xiaomi.version", // miui
			"ro.build.version.emui", // huawei
			"ro.vivo.os.build.display.id", // vivo
			"ro.build.version.opporom", // oppo
			"ro.asus.ui", // asus
			"ro.build.fingerprint",
			"ro.build.PDA",
			"ro.build.hidden_ver",
			"ro.build.version.incremental",
			"ro.build.id",
			"ro.build.display.id" };
	public static final String ROM_VERSION_UNKNOWN = "unknown";

	/**
	 * get rom version
	 * @return rom version
	 */
	public static final String getRomVersion() {
		String version = null;
		try {
			BuildProperties prop = BuildProperties.create();
			// Keys are tried in array order and the first one present wins, so earlier keys take
			// priority over the generic build keys at the end.
			for (String key : ROM_PROPERTY_KEYS) {
				if (prop.containsKey(key)) {
					version = prop.getProperty(key, ROM_VERSION_UNKNOWN);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (version == null) {
			version = ROM_VERSION_UNKNOWN;
		}
		return version;
	}
}
