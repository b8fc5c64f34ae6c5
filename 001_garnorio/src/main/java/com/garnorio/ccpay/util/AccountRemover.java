package com.garnorio.ccpay.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the last logged-in user name into the shared ".ccplay" file on external storage
 * (read back by AccountStore.readCcplayLine). Run on a background thread.
 */
final class AccountRemover implements Runnable {

	private final AccountStore store;
	private final String username;

	AccountRemover(AccountStore store, String username) {
		this.store = store;
		this.username = username;
	}

	@Override
	public void run() {
		FileOutputStream fos = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory(), ".ccplay");
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			fos.write(username.getBytes());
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
