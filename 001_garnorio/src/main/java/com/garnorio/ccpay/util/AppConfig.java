package com.garnorio.ccpay.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * The server's address, key and secret. They come from the setting ccpay.properties on the class
 * path; a system property of the same name overrides each one.
 */
public class AppConfig {
	private static final Properties SETTINGS = load();

	public static final String BASE_URL = get("ccpay.base_url");
	public static final String API_KEY = get("ccpay.api_key");
	public static final String SECRET_KEY = get("ccpay.secret_key");
	public static final String environment = get("ccpay.environment");

	public static final String USER_AGREEMENT_URL = BASE_URL + "page/agreement";
	public static final String CONTACT_URL = BASE_URL + "page/contact";
	public static final String ORDER_NOTICE_URL = BASE_URL + "page/order_notice";
	public static final String PARENT_SUPERVISE = BASE_URL + "page/parent_supervise";
	public static final String antiAddictSystemPage = BASE_URL + "page/anti_addict";

	/**
	 * The request URL with two places: the apiName and the token.
	 */
	public static String getApiUrlFormat() {
		return BASE_URL + "api?apiName=%s&token=%s";
	}

	private static Properties load() {
		Properties p = new Properties();
		try {
			InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("ccpay.properties");
			if (in != null) {
				p.load(in);
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p;
	}

	private static String get(String key) {
		return System.getProperty(key, SETTINGS.getProperty(key, ""));
	}
}
