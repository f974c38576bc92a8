/*
 * Feeds an ad carousel from a list of AdModel entries. The pager asks getCount for its size, calls
 * instantiateItem to inflate one image page per position, and calls destroyItem to drop pages it
 * no longer keeps. Each position is mapped back onto the list by remainder, so with more than one
 * ad the pages repeat in order. Tapping a page can open a web screen, depending on the ad's action
 * and href. The list passed to the constructor is kept by reference, not copied.
 */
package com.ralbevan.doctor.home.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.WebActivity;
import com.ralbevan.doctor.home.model.AdModel;
import com.ralbevan.doctor.utils.ToastUtil;

import java.util.List;

public class AdAdapter extends PagerAdapter {
    private List<AdModel> carAd;
    private Context mContext;

    public AdAdapter(Context mContext,List<AdModel> carAd) {
        this.carAd = carAd;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        //多于一张时无限循环
        return carAd.size()>1?  Integer.MAX_VALUE: carAd.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The object instantiateItem returns is the page view itself, so a plain identity check is
        // enough here.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed after notifyDataSetChanged, so all pages are rebuilt from
        // the current list contents.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Example: with 3 ads, pager position 7 gives index 1. The value is final because the
        // click listener captures it.
        final int index = position % carAd.size();
        String picture_path = carAd.get(index).getPicture_path();
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_ad_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_pic);
        Glide.with(mContext).load(picture_path).centerCrop().placeholder(R.mipmap.knowledge_detail_zhanwei)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        // A null model or an empty href ends the click with no action, and action 0 also does
        // nothing. Action 1 targets WebActivity, with a title (the describe text or a default) and
        // the url. Any exception thrown while starting the activity is caught and shown as a
        // toast.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdModel model = carAd.get(index);
                if (model == null || TextUtils.isEmpty(model.getHref())) {
                    return;
                }
                try {
                    Intent intent = new Intent();
                    switch (model.getAction()) {
                        case 0:
                            return;
                        case 1:
                            intent.setClass(mContext, WebActivity.class);
                            String describe = model.getDescribe();
                            intent.putExtra("title", TextUtils.isEmpty(describe) ? "最新资讯" : describe);
                            intent.putExtra("url", model.getHref());
                            break;
                    }
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showToast("跳转参数错误");
                }
            }
        });
        // The view must be added to the container before it is returned, because the pager finds
        // its pages among the container's children through isViewFromObject.
        container.addView(view);
        return view;
    }
}
