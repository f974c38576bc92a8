/*
 * Fragment base that records its host activity and its tag once the activity is created; both are
 * unset before onActivityCreated runs.
 */
package com.ralbevan.doctor.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    protected Activity mContext;
    private static String TAG = null;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        TAG = this.getTag();
    }
}
