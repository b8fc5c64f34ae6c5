/*
 * Process-wide handler for uncaught exceptions. init must be called first: it stores the context,
 * installs this object as the default handler and picks the directory for crash files. When a
 * thread dies, uncaughtException shows a toast from its own thread and builds a JSON report of the
 * app version, Build fields and stack trace. It writes the report to a "<millis>.ex" file in that
 * directory, waits, then kills the process. reportCachedExceptions lists saved files through
 * CrashFileFilter and reads each one.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 *  程序异常捕捉工具类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;
	
	/**
	 * Package-private so that CrashToastThread can reach the context for its toast.
	 */
	Context mContext;
	private File crashDir;
	
	private CrashHandler() {
	}
	
	public static CrashHandler getInstance()
    {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                	instance = new CrashHandler();
                }
            }
        }
        return instance;
    }
    
    public final void init(Context context)
    {
    	mContext = context;
    	Thread.getDefaultUncaughtExceptionHandler();
    	Thread.setDefaultUncaughtExceptionHandler(this);
    	// 外部存储可用时优先使用 Android/data/<包名>/exception 目录
    	File root = null;
    	// Comparing with "mounted" checks that external storage is available. When it is not, or
    	// the exception directory cannot be created, crash files go to the app's internal files
    	// directory instead.
    	if (Environment.getExternalStorageState().equals("mounted")) {
    		File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
    		File exceptionDir = new File(new File(dataDir, mContext.getPackageName()), "exception");
    		if (exceptionDir.exists() || exceptionDir.mkdirs()) {
    			root = exceptionDir;
    		}
    	}
    	if (root == null) {
    		root = mContext.getFilesDir();
    	}
    	crashDir = root;
    }
    
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
        // With a null throwable no report is written, but the process is still killed.
        if (throwable != null)
        {
        	new CrashToastThread(this).start();
            
            JSONObject crashReport = new JSONObject();
            addDeviceInfo(mContext, crashReport);
            saveException(throwable, crashReport);
            crashReport.toString();
        }

        try {
            // The 3 second pause leaves the toast thread time to show its message before the
            // process ends; an interrupt only shortens the wait.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
	}
	
	public final void reportCachedExceptions()
    {
        // crashDir is set only by init, so calling this earlier throws a NullPointerException; a
        // null or empty listing returns at once.
        String[] exceptions = crashDir.list(new CrashFileFilter());
        if (exceptions == null || exceptions.length <= 0) {
            return;
        }
        for (String exception : exceptions) {
            try {
            	File file = new File(crashDir, exception);
            	BufferedInputStream buffer = new BufferedInputStream(new FileInputStream(file));
            	// available() is taken as the file size and a single read fills the buffer; a
            	// failure on one file is logged and the loop moves on to the next.
            	byte[] stream = new byte[buffer.available()];
            	buffer.read(stream);
            	String name = file.getName();
            	String report = new String(stream);
            	buffer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	
	private String saveException(Throwable throwable, JSONObject crashReport)
    {
        String saveResult = "";
        try {
        	crashReport.put("STACK_TRACE", getStackTraceString(throwable));
        	// Named by the current time in milliseconds, e.g. 12345.ex. If writing fails the name
        	// is still returned, but the file may be missing or partial.
        	saveResult = System.currentTimeMillis()+".ex";
            BufferedOutputStream buffer = new BufferedOutputStream(new FileOutputStream(new File(crashDir, saveResult)));
            buffer.write(crashReport.toString().getBytes());
            buffer.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return saveResult;
    }
	
	private static void addDeviceInfo(Context context, JSONObject report)
    {
        try {
        	PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
            	report.put("versionCode", packageInfo.versionCode);
            	report.put("versionName", packageInfo.versionName);
            }
            // Each declared field of android.os.Build, such as MODEL, is added under its own name
            // and read with get(null), as for static fields. Any failure ends the loop, keeping
            // the fields added so far.
            for(Field f:Build.class.getDeclaredFields()){
                f.setAccessible(true);
                report.put(f.getName(), f.get(null));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

	private static String getStackTraceString(Throwable throwable)
    {
        String stackTraceString = "";
        try {
        	StringWriter stringWriter = new StringWriter();
        	PrintWriter printWriter = new PrintWriter(stringWriter);
            // Prints the throwable, then each cause in turn, into the same writer until getCause
            // returns null.
            do {
            	throwable.printStackTrace(printWriter);
            	throwable = throwable.getCause();
            }
            while (throwable != null);
            printWriter.close();
            stackTraceString = stringWriter.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return stackTraceString;
    }
}
