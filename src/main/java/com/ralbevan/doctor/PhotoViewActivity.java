/*
 * Pages through image URLs in a ViewPager, where each page is a fresh ImageView that Glide fills,
 * and a page-change listener keeps the index label up to date. The list is read once in onCreate
 * and not changed afterwards, so the adapter and the label both read the same imgs field.
 */
package com.ralbevan.doctor;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralbevan.doctor.common.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen viewer for the image URLs of extra "imgs", opened at extra "position" and captioned
 * with extra "content". A tap on an image closes it.
 */
public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.vp_photo)
    ViewPager vpPhoto;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private ArrayList<String> imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ButterKnife.bind(this);

        imgs = getIntent().getStringArrayListExtra("imgs");
        // A missing extra becomes an empty list, so getCount and showIndex still work and the
        // pager simply has no pages.
        if (imgs == null) imgs = new ArrayList<>();
        int position = getIntent().getIntExtra("position", 0);
        tvContent.setText(getIntent().getStringExtra("content"));

        vpPhoto.setAdapter(new PhotoAdapter());
        vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // ViewPager clamps an out-of-range position, so the label is set from getCurrentItem
        // rather than from the raw extra. The direct call sets the label whether or not
        // setCurrentItem fired the listener.
        vpPhoto.setCurrentItem(position, false);
        showIndex(vpPhoto.getCurrentItem());
    }

    /**
     * Shows "n/total", e.g. "1/3" on the first of three images.
     */
    private void showIndex(int position) {
        tvIndex.setText((position + 1) + "/" + imgs.size());
    }

    class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built as the pager asks for them and removed in destroyItem. The view
            // itself is the key object, which isViewFromObject compares by identity.
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(mContext).load(imgs.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
