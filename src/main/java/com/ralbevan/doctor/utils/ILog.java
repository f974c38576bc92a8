/*
 * Routes app logging to android.util.Log under one static switch. Every level has a one-argument
 * form that uses the shared Tag and a tagged form that does the work, and isDebug flips LOGON for
 * all callers at once.
 */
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

	public static void d(String tag, String msg) {
		// Null or empty messages are skipped, and so is everything when LOGON is false; the i, v
		// and w overloads follow the same rule.
		if (LOGON && !TextUtils.isEmpty(msg))
			Log.d(tag, msg);
	}

	public static void e(String msg) {
		e(Tag, msg);
	}

	public static void e(String tag, String msg) {
		if (LOGON && !TextUtils.isEmpty(msg))
			Log.e(tag, msg);
	}

	/**
	 * 输出到控制台
	 * @param e 要输出的异常
	 */
	public static void e(Throwable e) {
		e(Tag, "", e);
	}
	
	public static void e(String tag, String msg, Throwable e) {
		// Only this overload logs an empty message, which e(Throwable) passes; a null throwable is
		// dropped entirely.
		if(e==null)
			return;
		
		if (LOGON){
			Log.e(tag, msg, e);
		}else{
			write();
		}
	}

	public static void i(String msg) {
		i(Tag, msg);
	}

	public static void i(String tag, String msg) {
		if (LOGON && !TextUtils.isEmpty(msg))
			Log.i(tag, msg);
	}

	public static void v(String msg) {
		v(Tag, msg);
	}

	public static void v(String tag, String msg) {
		if (LOGON && !TextUtils.isEmpty(msg))
			Log.v(tag, msg);
	}

	public static void w(String msg) {
		w(Tag, msg);
	}

	public static void w(String tag, String msg) {
		if (LOGON && !TextUtils.isEmpty(msg))
			Log.w(tag, msg);
	}

	private static void write(){
	}
}
