/*
 * Passes dip2px straight through to Util.dip2px from the image-cutting package and returns its
 * result unchanged.
 */
package com.ralbevan.doctor.widget;

import android.content.Context;

import com.ralbevan.doctor.imagecut.cutbitmap.Util;

/**
 * 头像图片工具
 */
public class GetHeadPicUtil {

    public static int dip2px(Context context, float dpValue) {
        return Util.dip2px(context, dpValue);
    }
}
