/*
 * Single-method interface through which a fragment hands a Uri to its host.
 */
package com.ralbevan.doctor.common;

import android.net.Uri;

/**
 * 定义Fragment与Activity之间通信的接口
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
}
