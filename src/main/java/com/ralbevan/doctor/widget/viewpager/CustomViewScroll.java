/*
 * Ad banner made of a pager of AdModel pages, a dot indicator row, and a brand image shown when
 * there are no ads. setCarAds fills the list the adapter holds. Message 2, sent through
 * getHandler, then picks pager or brand image and builds the dots. With two or more ads it also
 * starts at page size*100 and runs a 6-second Timer that posts message 1 to advance a page.
 * onPageSelected keeps select and the highlighted dot in step with the shown page, and a drag on
 * the pager pauses the loop until the finger lifts. The height is always the width times ratio.
 */
package com.ralbevan.doctor.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.transformer.ZoomOutPageTransformer;
import com.ralbevan.doctor.home.adpater.AdAdapter;
import com.ralbevan.doctor.home.model.AdModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//主页下的轮播图
public class CustomViewScroll extends LinearLayout implements ViewPager.OnPageChangeListener {
    private Context mContext = null;
    private CustomScrollViewPager mPager = null;
    private LinearLayout mPoint_layout = null, layout_num;
    /**
     * Dots in ad order: index i belongs to ad i.
     */
    private ArrayList<ImageView> pointviews = new ArrayList<ImageView>();
    private AdAdapter mAdapter = null;
    private List<AdModel> carAds = new ArrayList<>();

    private Timer timer; // mpager所要用的定时器
    private ImageView vBrand;
    /**
     * Page number the timer sends next; the timer thread increments it, and onPageSelected on the
     * main thread resets it.
     */
    private int select;//用于判断第几个页面

    private float ratio = 0.5f;//比例

    // 异步更新界面
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mPager.setCurrentItem(msg.arg1, true);
                // 标记要显示第几个广告
            } else if (msg.what == 2) {// 重新显示图片
                // With no ads the pager and dots hide and the brand image shows; setting the
                // adapter again makes the pager rebuild its pages from the now-empty list.
                if (carAds.size() == 0) {//显示默认图片
                    mPager.setVisibility(GONE);
                    mPoint_layout.setVisibility(GONE);
                    mPager.setAdapter(mAdapter);
                    vBrand.setVisibility(VISIBLE);
                } else {//显示广告
                    mPager.setVisibility(VISIBLE);
                    mPoint_layout.setVisibility(VISIBLE);
                    mPager.setAdapter(mAdapter);
                    vBrand.setVisibility(GONE);
                    // initPoint appends dots without clearing, so clearView must run before
                    // another message 2, or the row gets duplicate dots.
                    initPoint(carAds);// 获取底部小点
                    draw_Point(0);// 广告条移动事件
                    stopLoop();
                    if (carAds.size() > 1) {
                        // Starting at size*100 leaves hundreds of pages to swipe back through.
                        // With 3 ads this is page 300, and 300 % 3 maps it to ad 0's dot.
                        mPager.setCurrentItem(carAds.size() * 100,
                                true);
                        select = carAds.size() * 100;
                        startLoop();
                    } else {
                        mPager.setCurrentItem(0, true);
                    }

                }
            }
        }
    };

    public CustomViewScroll(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public CustomViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();

    }

    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(
                R.layout.home_fragment_ad_view, null);
        mPoint_layout = (LinearLayout) v
                .findViewById(R.id.adddot_layout);
        layout_num = (LinearLayout) v
                .findViewById(R.id.layout_num);
        layout_num.setVisibility(GONE);
        mPager = (CustomScrollViewPager) v
                .findViewById(R.id.viewpager_vp);
        mPager.setBackgroundResource(0);
        vBrand = (ImageView) v.findViewById(R.id.brand_iv);
        // 设置广告部分的宽高
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // RelativeLayout params assume the pager's parent in home_fragment_ad_view is a
        // RelativeLayout.
        mPager.setLayoutParams(rlLayoutParams);
        mPager.addOnPageChangeListener(this);
        mAdapter = new AdAdapter(mContext, carAds);
        mPager.setAdapter(mAdapter);
        mPager.setScrollDurationFactor(5);//设置滑动速率，数值越大越慢
        mPager.setPageTransformer(true, new ZoomOutPageTransformer());//进行广告轮播动画
        if (carAds.size() != 0) {
            initPoint(carAds);// 获取底部小点
            draw_Point(0);// 广告条移动事件
            mPager.setVisibility(VISIBLE);
            vBrand.setVisibility(GONE);
            if (carAds.size() > 1) {
                mPager.setCurrentItem(carAds.size() * 100, false);
                select = carAds.size() * 100;
            } else {
                mPager.setCurrentItem(0, false);
            }
        }
        addView(v);
        // Returning false leaves the swipe to the pager. A drag pauses the loop, and lifting or
        // cancelling starts a new timer.
        mPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startLoop();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        stopLoop();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The parent's height spec is ignored: a 1080 px width with ratio 0.5 gives an exact 540
        // px height.
        int heightSize = (int) (widthSize * ratio);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));

    }

    // 底部小点
    private void initPoint(List<AdModel> carAds) {
        int numRealPoint = carAds.size();// 设置界面上需要的小点点个数
        // With a single ad or none, the dot row is hidden and no dots are added.
        if (numRealPoint <= 1) {
            mPoint_layout.setVisibility(View.GONE);
            return;
        } else {
            mPoint_layout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < numRealPoint; i++) {
            ImageView point = new ImageView(mContext);
            point.setBackgroundResource(R.mipmap.home_ad_indicators);
            // 添加一个点
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The margins are raw pixels, 10 on each side.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            mPoint_layout.addView(point, layoutParams);
            pointviews.add(point);
        }
    }

    // 广告条移动事件
    private void draw_Point(int myPosition) {
        for (int j = 0; j < pointviews.size(); j++) {
            pointviews.get(j).setImageResource(R.mipmap.home_ad_indicators);
        }
        // 设置选中状态的小点图片
        if (myPosition < pointviews.size()) {
            pointviews.get(myPosition).setImageResource(
                    R.mipmap.home_ad_indicator_select);
        }
    }


    // 用来更新界面
    public void setCarAds(List<AdModel> carAds) {
        // Copies into the list the adapter already holds, so notifying it is enough for the pager;
        // dots and visibility change only on message 2.
        if (this.carAds != null) {
            this.carAds.clear();
        }
        this.carAds.addAll(carAds);
        mAdapter.notifyDataSetChanged();
    }


    // 获取处理对象，来控制定时器
    @Override
    public Handler getHandler() {
        return handler;
    }

    // 开始轮播
    public void startLoop() {
        if (timer == null) {
            // 每隔6s发送一次消息给handler,用来轮播图片
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's thread; arg1 carries the page to show, and select
                    // advances before the message is sent, so onPageSelected sets it last.
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = select++;
                    // 交给Handler处理
                    handler.sendMessage(msg);
                }
            }, 300, 6000);// 每隔6s启动一次
        }

    }

    // 结束轮播
    public void stopLoop() {
        // Timer.cancel leaves the Timer unusable, so the field is nulled and the next startLoop
        // builds a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // 设置比例的方法
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Empties the shared list without notifying the adapter.
     */
    public void clearData() {
        carAds.clear();
    }

    /**
     * Removes every dot, so the next initPoint starts from an empty row.
     */
    public void clearView() {
        pointviews.clear();
        mPoint_layout.removeAllViews();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The loop goes on from the page after the one shown, also after a swipe.
        select = position + 1;
        // The dot index wraps by ad count: with 3 ads, page 301 lights dot 1.
        draw_Point(position % carAds.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
