package com.ralbevan.doctor.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 判断是否显示log
 */
public class ILog {
	public static boolean LOGON = true;

	public static String Tag = "DoctorApp-->";

	public static void isDebug(boolean isDebug) {
		LOGON = isDebug;
	}

	public static void d(String msg) {
		d(Tag, msg);
	}

	public static void d(String string, String msg) {
		// Null or empty messages are skipped; the tag is passed through as given.
		if (LOGON && !TextUtils.isEmpty(msg))
			Log.d(string, msg);
	}

	public static void e(String msg) {
		e(Tag, msg);
	}

	public static void e(String string, String msg) {
		if (LOGON && !TextUtils.isEmpty(msg))
			Log.e(string, msg);
	}

	/**
	 * 输出到控制台
	 * @param e 要输出的异常
	 */
	public static void e(Throwable e) {
		e(Tag, "", e);
	}
	
	public static void e(String string, String msg, Throwable e) {
		// A null throwable is dropped without logging anything, even when a message is given.
		if(e==null)
			return;
		
		// With logging off, the throwable goes to write() instead of Logcat.
		if (LOGON){
			Log.e(string, msg, e);
		}else{
			write();
		}
	}

	public static void i(String msg) {
		i(Tag, msg);
	}

	public static void i(String string, String msg) {
		if (LOGON && !TextUtils.isEmpty(msg))
			Log.i(string, msg);
	}

	public static void v(String msg) {
		v(Tag, msg);
	}

	public static void v(String string, String msg) {
		if (LOGON && !TextUtils.isEmpty(msg))
			Log.v(string, msg);
	}

	public static void w(String msg) {
		w(Tag, msg);
	}

	public static void w(String string, String msg) {
		if (LOGON && !TextUtils.isEmpty(msg))
			Log.w(string, msg);
	}

	private static void write(){
	}
}
