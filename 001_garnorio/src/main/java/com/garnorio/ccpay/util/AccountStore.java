/*
 * Stores up to three recent login accounts as a stream of serialized LoginAccount objects in a
 * login_info file inside an app folder on external storage. One shared instance is used. init
 * migrates an older internal file, and loadAccounts reads, de-duplicates, sorts newest first and
 * rewrites the list. saveAccount and setLatestPassword change the list, and saveAccounts is the
 * single writer. The remaining methods are standalone helpers for a hidden external file, a saved
 * username preference and saving screenshots.
 */
package com.garnorio.ccpay.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.AccountBase;
import com.garnorio.ccpay.bean.LoginAccount;
import com.garnorio.ccpay.helper.UsernameWriter;
import com.garnorio.ccpay.j.prefs.TransferPreferences;
import com.garnorio.ccpay.sdk.R;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 账号存储管理类
 * 
 *
 */
public class AccountStore {
	private static AccountStore instance = null;
	public static AccountStore getInstance() {
		// Locking on the class means concurrent first calls still create only one instance.
		synchronized (AccountStore.class) {
			if (instance == null) {
				instance = new AccountStore();
			}
		}
		return instance;
	}
	
	public void init(Context context) {
		// Must run before loadAccounts for entries from the internal file to appear in its result.
		migrateLegacyLogins(context);
	}

	private static boolean hasStoragePermission(Context c) {
		return c.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}
	/**
	 * Returns the app folder path on mounted external storage, creating the folder if needed, but
	 * only when write permission is held. Otherwise, or if the folder cannot be created, it
	 * returns an empty string.
	 */
	public static String getAppDirectory(Context context) {
		String dir = "";
		File appDir = null;
		if ("mounted".equals(android.os.Environment.getExternalStorageState())) {
			if (hasStoragePermission(context)) {
				appDir = new File(android.os.Environment.getExternalStorageDirectory(), APP_DIRECTORY_NAME);
			}
		} 
		if (appDir != null) {
			if (appDir.exists() || appDir.mkdirs()) {
				dir = appDir.getPath();
				File file = new File(dir);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		}
		return dir;
	}
	private static final String APP_DIRECTORY_NAME = "lionMarket";

	/**
	 * Reads AccountBase objects from the internal login_info file and rewrites them as
	 * LoginAccount entries in the external file. Only a read that reaches the end of the stream
	 * counts as success. A missing file or any other read error leaves the source file untouched.
	 */
	@SuppressWarnings({"unchecked", "ResultOfMethodCallIgnored"})
	private void migrateLegacyLogins(Context context) {
		Map<String, AccountBase> logins = new HashMap<String, AccountBase>();
		File src = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		boolean eof = false;
		try {
			src = new File(context.getFilesDir(), "login_info");
			if (src.exists()) {
				fis = new FileInputStream(src);
				ois = new ObjectInputStream(fis);
				AccountBase ab;
				// readObject ends this loop by throwing EOFException at the end of the stream. The
				// map keeps one entry per user name, and the last one read wins.
				while ((ab = (AccountBase) ois.readObject()) != null) {
					logins.put(ab.getUserName(), ab);
				}
			}
		} catch (EOFException e) {
			eof = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (eof) {
			try {
				if (ois != null) {
					ois.close();
				}
				if (fis != null) {
					fis.close();
				}
				src.delete();
				// The application label is used as the token for every migrated and newly saved
				// account.
				String token = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
				List<LoginAccount> sort = new ArrayList<LoginAccount>();
				if (!logins.isEmpty()) {
					for (Map.Entry<String, AccountBase> entry : logins.entrySet()) {
						AccountBase ab = entry.getValue();
						// Passwords are not carried over; each migrated entry gets an empty pwd.
						LoginAccount login = new LoginAccount(ab.getUserName(), "", token);
						// Inserting at the head reverses the HashMap iteration order, which is
						// itself undefined.
						sort.add(0, login);
					}
		        	saveAccounts(context, sort);
		        }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns accounts sorted newest first, one per user name. A missing file is created empty and
	 * yields an empty list.
	 */
	public List loadAccounts(Context context) {
        Map<String, LoginAccount> logins = new HashMap<String, LoginAccount>();
        try {
            File dir = new File(getAppDirectory(context), "login_info");
            if (!dir.exists()) {
                try {
                    dir.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                FileInputStream fis = new FileInputStream(dir);
                // Only LoginAccount, its superclasses and java.lang classes resolve. Any other
                // class in the stream throws InvalidClassException.
                ObjectInputStream ois = new ObjectInputStream(fis) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!isAccountClass(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "Unexpected class in account list");
                        }
                        return super.resolveClass(desc);
                    }
                };
                LoginAccount ab = null;
                try {
                    // The loop normally ends with EOFException, which the outer catch discards
                    // silently; whatever was read before an error is kept. Example: a stream of
                    // A(5), B(9), A(7) keeps A(7) and B(9).
                    while ((ab = (LoginAccount) ois.readObject()) != null) {
                        logins.put(ab.getUserName(), ab);
                    }
                } finally {
                    ois.close();
                    fis.close();
                }
            }
        } catch (Exception e) {
        }
        List<LoginAccount> sort = new ArrayList<LoginAccount>();
        if (!logins.isEmpty()) {
            Iterator<Map.Entry<String, LoginAccount>> iterator = logins.entrySet().iterator();
            while (iterator.hasNext()) {
                sort.add(iterator.next().getValue());
            }
            // Because the list is sorted and then saved, every load trims the file to the three
            // newest accounts.
            Collections.sort(sort, new AccountSortComparator(this));
            saveAccounts(context, sort);
        }
        return sort;
    }

	private static boolean isAccountClass(String name) {
		for (Class<?> c = LoginAccount.class; c != null; c = c.getSuperclass()) {
			if (c.getName().equals(name)) {
				return true;
			}
		}
		return name.startsWith("java.lang.");
	}

	/**
	 * Records username as the newest account and passes the password to TransferPreferences. The
	 * entry written to the file keeps an empty pwd.
	 */
	public void saveAccount(Context context, String username, String password) {
        String token = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        List<LoginAccount> sort = loadAccounts(context);
        if (sort != null && !sort.isEmpty()) {
            // check if username exists
            for (LoginAccount acc : sort) {
                if (acc.getUserName().equals(username)) {
                    sort.remove(acc);
                    // Breaking right after remove stops iteration over the modified list, which
                    // would otherwise throw ConcurrentModificationException.
                    break;
                }
            }
        }
        LoginAccount account = new LoginAccount();
        account.setUserName(username);
        account.setPwd("");
        account.setTimestamp(System.currentTimeMillis());
        account.setToken(token);
        sort.add(0, account);

        // The current-time timestamp normally places the new entry first, and this newest-first
        // sort keeps it there.
        Collections.sort(sort, new AccountTimeComparator(this));
        TransferPreferences.getInstance().setAccountPassword(username, password);
        // Starts a new thread running UsernameWriter with this user name on every save.
        removeAccountInBackground(username);
        // Only the first three entries are written, so the oldest drop out.
        saveAccounts(context, sort);
    }

	/**
	 * Sets the password on the newest account, which is index 0 after the sort in loadAccounts,
	 * then rewrites the file. With no accounts it writes a stream containing no objects.
	 */
	public void setLatestPassword(Context context, String password) {
        List<LoginAccount> sort = loadAccounts(context);
        if (!sort.isEmpty()) {
            LoginAccount account = sort.get(0);
            account.setPwd(password);
        }
        saveAccounts(context, sort);
    }
	
	/**
	 * Overwrites the file with the list in its given order, stopping after three objects; a list
	 * of five keeps items 0 to 2. Errors are only printed.
	 */
	public void saveAccounts(Context context, List sort) {
        try {
            File dir = new File(getAppDirectory(context), "login_info");
            if (!dir.exists()) {
                try {
                    dir.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream fos = new FileOutputStream(dir);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            int index = 0;
            LoginAccount e = null;
            Iterator<LoginAccount> iterator = sort.iterator();
            while (iterator.hasNext()) {
                e = iterator.next();
                oos.writeObject(e);
                if (++index == 3) { // max_saved_accounts...
                    break;
                }
            }
            oos.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public void removeAccountInBackground(String username) {
        new Thread(new UsernameWriter(username)).start();
    }

	
	/**
	 * Returns the first line of the hidden .ccplay file at the external storage root. It returns
	 * null when the file is missing or empty, or when reading fails.
	 */
	public String readCcplayLine() {
		String line = null;
		InputStream in = null;
		InputStreamReader isr = null;
		BufferedReader reader = null;
		try {
			File file = new File(android.os.Environment.getExternalStorageDirectory(), ".ccplay");
			if (file != null && file.exists()) {
				in = new FileInputStream(file);
				isr = new InputStreamReader(in);
				reader = new BufferedReader(isr);
				line = reader.readLine();
			}
		} catch (Exception ex) {
			// ignore
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				reader = null;
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				isr = null;
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				in = null;
			}
		}
		return line;
	}

	public static String getSavedUsername(Context c) {
		SharedPreferences prefs = getUsernamePrefs(c);
		String username = prefs.getString("username", "");
		return username;
	}
	private static SharedPreferences getUsernamePrefs(Context c) {
		return c.getSharedPreferences("username", Activity.MODE_PRIVATE);
	}
	
	/**
	 * Inserts the bitmap into the media store and returns a localized success or failure message
	 * rather than the image location. A null or empty result, or any exception, counts as failure.
	 */
	public static String saveScreenshot(Context context, Bitmap bitmap) {
        String status = null;
        try {
            String filename = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", "");
            if (TextUtils.isEmpty(filename)) {
                status = context.getString(R.string.lion_toast_screenshot_fail_saved);
            } else {
                status = context.getString(R.string.lion_toast_screenshot_successfully_saved);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            status = context.getString(R.string.lion_toast_screenshot_fail_saved);
        }
        return status;
    }
	

}
