/*
 * Keeps one process-wide wrapper around the SharedPreferences file "doctor" and stores settings
 * and the logged-in user under the keys declared here. Strings are saved Base64-encoded, booleans
 * and ints as is, and whole objects through Java serialization turned into Base64 text. The
 * private constructor reads the static context, so init assigns it before constructing. getToken
 * and getUseId read the serialized login model kept under USER_INFO.
 */
package com.ralbevan.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.ralbevan.doctor.MyApplication;
import com.ralbevan.doctor.usercenter.model.LoginRegistModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharePreference的帮助类
 */
public class MyShareprefrence<T> {

	/**
	 * Raw-typed singleton, so getSpData called through it returns Object and callers cast the
	 * result.
	 */
	private static MyShareprefrence instance;
	private static SharedPreferences share;
	private static Context mContext;

	/**
	 * SharedPreference的key:用户信息，用于持久化保存
	 */
	public static final String UUID = "UUID";
	public static final String TOKEN = "TOKEN";
	public static final String PHONE = "PHONE";
	public static final String NAME = "NAME";
	public static final String ABOUT_SOFTWARE = "ABOUT_SOFTWARE";
	public static final String SHARE_URL = "SHARE_URL";
	public static final String SHARE_TITLE = "SHARE_TITLE";
	public static final String SHARE_TEXT = "SHARE_TEXT";
	public static final String USER_PROXY = "USER_PROXY";
	public static final String LOGO = "LOGO";
	public static final String CERTIFICATE = "CERTIFICATE";
	public static final String CUSTOM_TYPE = "CUSTOM_TYPE";
	public static final String MORING_MAX = "MORING_MAX";
	public static final String AFTERNOON_MAX = "AFTERNOON_MAX";
	public static final String USERINFO = "USERINFO";
    public final static String USER_INFO = "user_info";
	public static final String ISFirstConfirm = "ISFirstConfirm";
	/**
	 * 是否显示引导页
	 */
	public static final String ISGUIDED = "isguided";

	public static MyShareprefrence getInstance() {

		// Lazy creation uses MyApplication.mContext, so that field has to be set before the first
		// call.
		if (instance == null) {
			init(MyApplication.mContext);
		}
		return instance;
	}

	/**
	 * 私有化构造器
	 */
	private MyShareprefrence() {
		share = mContext.getSharedPreferences("doctor", Context.MODE_PRIVATE);
	}

	/**
	 * 初始化
	 * 
	 * @param mContext
	 *            Context
	 */
	public static void init(Context mContext) {

		// The context is replaced on every call, but once the instance exists the preferences
		// object built from the first context stays in use.
		MyShareprefrence.mContext = mContext;
		if (instance == null) {
			instance = new MyShareprefrence();
		}
	}

	/**
	 * 将序列化的对象存储到SP
	 * 
	 * @param obj
	 *            对象
	 * @param key
	 *            SpKey
	 */
	public void setSpData(T obj, String key) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream;
		try {
			// If serialization throws, the error is only printed and whatever bytes were written
			// so far are still encoded and stored under the key.
			objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			objectOutputStream.writeObject(obj);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String str = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
		share.edit().putString(key, str).apply();
	}

	/**
	 * 从SP中，取出存储的序列化对象
	 * 
	 * @param key
	 *            SpKey
	 * @return 返回存储的对象，需要强转(!!)
	 */
	public T getSpData(String key) {
		T obj = null;
		try {
			// A missing key falls back to "0", which cannot be read back as a serialized object;
			// that failure, like any other decoding or class error, is caught and null is
			// returned.
			byte[] productBase64 = Base64.decode(share.getString(key, "0").getBytes(), Base64.DEFAULT);
			ByteArrayInputStream bis = new ByteArrayInputStream(productBase64);
			ObjectInputStream ois = new ObjectInputStream(bis);
			obj = (T) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 将字符串存储到SP
	 * 
	 * @param data
	 *            字符串
	 * @param key
	 *            SpKey
	 */
	public void setStringData(String data, String key) {
		String enData = encrypt(data);
		share.edit().putString(key, enData).apply();
	}

	/**
	 * 从SP中，取出存储的字符串
	 * 
	 * @param key
	 *            SpKey
	 * @return 返回存储的字符串
	 */
	public String getStringData(String key) {
		String enData = share.getString(key, "");
		return decrypt(enData);
	}

	/**
	 * 将布尔值存储到SP
	 * 
	 * @param key
	 *            SpKey
	 * @param value
	 *            布尔值
	 */
	public void setBooleanValue(String key, boolean value) {
		share.edit().putBoolean(key, value).apply();
	}

	/**
	 * 从SP中，取出存储的布尔值
	 * 
	 * @param key
	 *            SpKey
	 * @return 返回存储的布尔值
	 */
	public boolean getBooleanValue(String key) {

		return share.getBoolean(key, false);
	}

	// Base64 编码
	private String encrypt(String data) {
		if (TextUtils.isEmpty(data)) {
			return "";
		} else {
			// Uses the platform default charset here and in decrypt, so text round-trips while
			// that charset stays the same; empty or null input is saved as an empty string, and a
			// missing key reads back as empty.
			return Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
		}
	}

	// Base64 解码
	private String decrypt(String data) {
		if (TextUtils.isEmpty(data)) {
			return "";
		} else {
			return new String(Base64.decode(data.getBytes(), Base64.DEFAULT));
		}
	}

	// 存 int value
	public void setIntValue(String key, int value) {
		// Unlike the other setters this uses commit, which writes synchronously instead of in the
		// background.
		share.edit().putInt(key, value).commit();
	}

	// 取 int value
	public int getIntValue(String key) {
		return share.getInt(key, 0);
	}

	public String getToken() {

		// An unset or unreadable USER_INFO value gives an empty string; otherwise the stored
		// object is read again and cast to LoginRegistModel, so any other type under this key
		// throws ClassCastException.
		if (getSpData(USER_INFO) != null) {
			return ((LoginRegistModel) getSpData(USER_INFO)).getToken();
		} else {
			return "";
		}
	}

	public String getUseId() {

		if (getSpData(USER_INFO) != null) {
			return ((LoginRegistModel) getSpData(USER_INFO)).getUser_id();
		} else {
			return "";
		}
	}

}
