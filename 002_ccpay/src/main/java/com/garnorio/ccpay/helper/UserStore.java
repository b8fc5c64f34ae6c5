/*
 * Keeps login records and the last user name on the device. Up to five serialized accounts go in
 * an app-private file "login_info", the latest user name goes in a ".ccplay" file on external
 * storage, and a "username" preferences file is also used. saveLogin and updateUsername both load
 * the whole list with loadLoginList, change it in memory and write it back with saveLoginList, so
 * the newest account must stay at index 0. The user name file is written on a separate thread by
 * UsernameWriter and read back with readUsernameFile. saveScreenshot is a separate helper that
 * stores a bitmap in the system gallery.
 */
package com.garnorio.ccpay.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.garnorio.ccpay.model.Account;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserStore {

	private static UserStore instance = null;
	private static Object lock = new Object();

	/**
	 * Double-checked lazy creation; every other member is static, so the instance holds no state.
	 */
	public static UserStore getInstance() {

		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new UserStore();
				}
			}
		}

		return instance;
	}

	/**
	 * 加载保存在本地的登录信息
	 */
	public static List loadLoginList(Context context) {

		ArrayList account = new ArrayList();
		try {
			File file = new File(context.getFilesDir(), "login_info");
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				try {
					ObjectInputStream ois = new ObjectInputStream(fis);
					Object obj;
					// The stream has no end marker, so the loop ends when readObject throws at end
					// of file. The outer catch swallows that, the finally still closes the input
					// file, and the accounts read so far are returned. Any other read or cast
					// failure likewise yields a partial or empty list.
					while ((obj = ois.readObject()) != null) {
						account.add((Account) obj);
					}
					ois.close();
				} finally {
					fis.close();
				}
			} else {
				try {
					// A missing file is created empty so that a later save finds it; the returned
					// list is empty.
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
		return account;
	}

	/**
	 * 保存登录信息记录到本地
	 * 
	 * @param userName
	 * @param psw
	 */
	public static void saveLogin(Context context, String userName, String psw) {
		// Example: with [b, a, c] stored and a logging in again, a is removed and reinserted
		// first, giving [a, b, c] with the new password.
		List loginAccounts = loadLoginList(context);
		Account removeAccount = null;
		for (Object object : loginAccounts) {
			Account tempAccount = (Account) object;
			// Only the first matching name is removed, and no stored account may have a null user
			// name here.
			if (tempAccount.getUserName().equals(userName)) {
				removeAccount = tempAccount;
				break;
			}
		}
		if (removeAccount != null)
			loginAccounts.remove(removeAccount);
		Account account = new Account();
		account.setUserName(userName);
		account.setPassword(psw);
		loginAccounts.add(0, account);
		// Runs asynchronously, so the .ccplay file may not be written yet when this method
		// returns.
		writeUsernameFile(userName);
		saveLoginList(context, loginAccounts);
	}

	/**
	 * 密码修改后更新保存到本地的登陆信息中
	 * 
	 * @param password
	 */
	public static void updateUsername(Context context, String password) {
		List loginAccounts = loadLoginList(context);
		if (!loginAccounts.isEmpty()) {
			// Index 0 is the most recently saved login, so only that account's password changes;
			// with no saved accounts the empty list is simply written back.
			Account account = ((Account) loginAccounts.get(0));
			account.setPassword(password);
		}
		saveLoginList(context, loginAccounts);
	}

	public static void saveLoginList(Context context, List list) {
		try {
			File file = new File(context.getFilesDir(), "login_info");
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Opening the stream truncates the file, so the whole list is rewritten each time.
			FileOutputStream fos = new FileOutputStream(file);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			int count = 0;
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Account loginAccount = (Account) iterator.next();
				oos.writeObject(loginAccount);
				// Example: a list of 7 accounts writes the first 5, and the last two, the oldest,
				// are dropped from the file.
				if (++count == 5) { // 先最多保存5个已经登录的用户信息
					break;
				}
			}
			oos.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将用户登录名写入到存储器的.ccplay文件中
	 * 
	 * @param username
	 */
	public static void writeUsernameFile(String username) {
		new Thread(new UsernameWriter(username)).start();
	}


	/**
	 * 将读取到的用户登录名返回
	 */
	public static String readUsernameFile() {
		String username = null;
		InputStream stream = null;
		InputStreamReader reader = null;
		BufferedReader bufferedReader = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory(),
					".ccplay");
			if (file.exists()) {
				stream = new FileInputStream(file);
				reader = new InputStreamReader(stream);
				bufferedReader = new BufferedReader(reader);
				// Only the first line is read, which holds the whole name because UsernameWriter
				// writes it without a line break; null is returned when the file is missing or
				// reading fails.
				username = bufferedReader.readLine();
			}
		} catch (Exception e) {

		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return username;
	}

	/**
	 * 获取保存登录用户的用户名
	 * 
	 * @param context
	 */
	public static String getUsername(Context context) {
		// Returns "" when no name is stored.
		return getPreferences(context).getString("username", "");
	}

	/**
	 * 清除存储的用户的用户名
	 * 
	 * @param context
	 */
	public static void clearUsername(Context context) {
		// Clears every key in the "username" preferences file, not just the name.
		getPreferences(context).edit().clear().commit();
	}

	/**
	 * 获取SharedPreferences
	 * 
	 * @param context
	 */
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("username",
				Context.MODE_PRIVATE);
	}

	/**
	 * 将截图保存在系统图库
	 * 
	 * @param bitmap
	 */
	public static String saveScreenshot(Context context, Bitmap bitmap) {
		try {
			// insertImage returns the new image's URI as a string; a null or empty result, or any
			// exception, gives the failure message.
			String url = MediaStore.Images.Media.insertImage(context.getContentResolver(),
					bitmap, "", "");
			if (TextUtils.isEmpty(url)) {
				return "截图保存失败~";
			} else {
				return "截图保存成功，保存在系统图库内";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "截图保存失败~";
	}
}
