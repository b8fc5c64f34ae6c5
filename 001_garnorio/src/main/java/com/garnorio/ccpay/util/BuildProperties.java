/*
 * Wraps a Properties object loaded once from build.prop in the system root directory. Each
 * create() call rereads the file, and a read failure surfaces as an IOException from create().
 */
package com.garnorio.ccpay.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {
	private final Properties properties;

	private BuildProperties() throws IOException {
		properties = new Properties();

		// read from default properties file
		properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
	}

	public boolean containsKey(final Object key) {
		return properties.containsKey(key);
	}

	/**
	 * defaultValue is returned only when name is absent from the loaded file.
	 */
	public String getProperty(final String name, String defaultValue) {
		return properties.getProperty(name, defaultValue);
	}

	public static BuildProperties create() throws IOException {
		return new BuildProperties();
	}
}
