/*
 * Pages are inflated from guide_page_item as the ViewPager asks for them and removed in
 * destroyItem. The inflated view is also the key object, which isViewFromObject compares by
 * identity.
 */
package com.ralbevan.doctor.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralbevan.doctor.R;

/**
 * One image page per id; the role buttons show on the last page only and report to the
 * context when it is a click listener (the guide screen).
 */
public class GuideAdapter extends PagerAdapter {

    private Context context;
    private int[] ids;

    public GuideAdapter(Context context, int[] ids) {
        this.context = context;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.guide_page_item, container, false);
        ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(ids[position]);
        // With three ids, only position 2 shows ll_role. An empty array creates no pages at all.
        view.findViewById(R.id.ll_role).setVisibility(position == ids.length - 1 ? View.VISIBLE : View.GONE);
        // The buttons get their listener here too: ViewPager child indices are not positions.
        if (context instanceof View.OnClickListener) {
            // One listener serves both buttons, and onClick receives the clicked button as its
            // view argument.
            view.findViewById(R.id.bt_doctor).setOnClickListener((View.OnClickListener) context);
            view.findViewById(R.id.bt_nurse).setOnClickListener((View.OnClickListener) context);
        }
        // The view keeps the layout params it got from inflating against container, because
        // inflate was given attachToRoot false.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
