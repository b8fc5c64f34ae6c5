package com.garnorio.ccpay.util;

import java.util.HashSet;
import java.util.Set;

/**
 * In-memory cache of the current session: the user types whose recharge prompt has already been
 * shown. clear() runs on logout.
 */
public class CacheUtils {

	private static final Set<String> sUserTypes = new HashSet<String>();

	public static synchronized void saveUserType(String userType) {
		sUserTypes.add(userType);
	}

	public static synchronized boolean isUserTypeSaved(String userType) {
		return sUserTypes.contains(userType);
	}

	public static synchronized void clear() {
		sUserTypes.clear();
	}
}
