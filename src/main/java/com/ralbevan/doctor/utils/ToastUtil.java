/*
 * Shows messages in one shared Toast with a custom layout, reusing it and its TextView for every
 * later message. setContext must be called first: without a context the string overloads do
 * nothing. A message is shown only when CommonUtils.isAppRuningBack reports false; otherwise the
 * toast is cancelled. A separate helper sets a dialog's internal showing flag by reflection.
 */
package com.ralbevan.doctor.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbevan.doctor.R;

import java.lang.reflect.Field;

public class ToastUtil {
	private static Toast mToast;
	private static Context con;
	private static TextView textView;

	public static void setContext(Context con) {
		ToastUtil.con = con;
	}


	/**
	 * 非线程情况调用
	 *
	 * @param msg
	 *            内容
	 */
	public static void showToast(String msg) {
		try {
			if (con != null){
				if (mToast == null) {
					mToast = getToast(msg);
				}else{
					setText(msg);
					mToast.setDuration(Toast.LENGTH_SHORT);
				}
				if(!CommonUtils.isAppRuningBack(con)){
					mToast.show();
				}else{
					mToast.cancel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 非线程情况调用
	 *
	 * @param msg
	 *            内容
	 *
	 * @param duration
	 * 			  显示的消失时间
	 */
	public static void showToast(String msg, int duration) {
		try {
			if (con != null){
				if (mToast == null) {
					mToast = getToast(msg);
				}else{
					setText(msg);
				}
				// The duration applies to the first toast as well as to a reused one.
				mToast.setDuration(duration);
				if(!CommonUtils.isAppRuningBack(con)){
					mToast.show();
				}else{
					mToast.cancel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private static Toast getToast(String msg){
		Toast toast = new Toast(con);
		toast.setDuration(Toast.LENGTH_SHORT);
		View layoutView = View.inflate(con, R.layout.layout_toast,null);
		toast.setView(layoutView);
		textView = (TextView) layoutView.findViewById(R.id.tv_content);
		// Offset of 200 pixels up from the bottom edge; the TextView is kept statically so setText
		// can update the reused toast.
		toast.setGravity(Gravity.BOTTOM, 0, 200);
		setText(msg);
		return toast;
	}

	private static void setText(String msg){
		if(textView!=null)
			textView.setText(msg);
	}


	/**
	 * 非线程情况调用
	 *
	 * @param resId
	 *            要显示的資源id
	 */
	public static void showToast(int resId) {
		// con is dereferenced outside any try block, so this overload needs setContext to have
		// run.
		showToast(con.getResources().getString(resId));
	}

    /**
     * 是否可以取消
     * @param dialog
     * @param isCanclo
     */
    public static void isCancelable(DialogInterface dialog,boolean isCanclo) {
        try {
            // Looks up mShowing only on the dialog's direct superclass; if that class does not
            // declare it, the exception is printed and nothing changes.
            Field field = dialog.getClass()
                    .getSuperclass().getDeclaredField(
                            "mShowing");
            field.setAccessible(true);
            // 通过反射改写mShowing变量
            field.set(dialog, isCanclo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
