/*
 * Accepts a name ending exactly in ".ex"; the match is case-sensitive and the directory is
 * ignored.
 */
package com.garnorio.ccpay.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Picks the crash reports that CrashHandler.saveException writes ("<time>.ex").
 */
class CrashFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return name.endsWith(".ex");
	}
}
