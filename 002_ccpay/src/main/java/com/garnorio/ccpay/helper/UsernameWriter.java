/*
 * Runnable that writes one user name into the ".ccplay" file at the external storage root,
 * replacing any earlier content; UserStore.writeUsernameFile runs it on its own thread.
 */
package com.garnorio.ccpay.helper;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class UsernameWriter implements Runnable {

	private final String name;
	
	public UsernameWriter(String name) {
		this.name = name;
	}

	@Override
	public final void run() {
		FileOutputStream fos = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory(), ".ccplay");
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			// Written with the platform default charset and no line break; any failure is silently
			// ignored.
			fos.write(name.getBytes());
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
