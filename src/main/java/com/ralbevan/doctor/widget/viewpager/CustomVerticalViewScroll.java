/*
 * Shows HomeScrollModel items in a RecyclerView that moves by itself. A Timer posts message 1
 * every 6 s, and the handler smooth-scrolls to the position carried in arg1; message 2, sent by
 * callers through getHandler, restarts that loop. select is written on the Timer thread and read
 * by the handler. The height fits one row, or four rows once there are two or more items.
 */
package com.ralbevan.doctor.widget.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.ScrollSpeedLayoutManager;
import com.ralbevan.doctor.home.adpater.HomeOrderAdapter;
import com.ralbevan.doctor.home.model.HomeScrollModel;
import com.ralbevan.doctor.imagecut.cutbitmap.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//主页下的轮播图
public class CustomVerticalViewScroll extends LinearLayout {
    private RecyclerView recyclerView = null;
    private Context mContext = null;
    private ScrollSpeedLayoutManager layoutManager;
    private HomeOrderAdapter mAdapter;

    private Timer timer; // 轮播所用的定时器
    /**
     * Next position to scroll to: the first tick asks for position 2, and later ticks ask for 3, 4
     * and so on.
     */
    private int select = 2;//用于判断第几个页面
    private double ratio = 1;//比例

    private List<HomeScrollModel> stringList = new ArrayList<>();

    // 异步更新界面
    Handler handler = new Handler() {

        // Runs on the looper of the thread that built this view, because the Handler is created
        // without one.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                recyclerView.smoothScrollToPosition(msg.arg1);
                // 标记要显示第几个广告
            } else if (msg.what == 2) {// 重新显示图片
                // stopLoop runs first because startLoop does nothing while a timer exists;
                // clearing it lets the restart build a fresh one. With a single item only the
                // scroll happens and no loop starts.
                stopLoop();
                if (stringList.size() > 1) {
                    recyclerView.smoothScrollToPosition(select);
                    startLoop();
                } else {
                    recyclerView.smoothScrollToPosition(select);
                }
            }
        }
    };


    public CustomVerticalViewScroll(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public void setStringList(List<HomeScrollModel> stringLists) {
        //用来更新界面
        stringList.clear();
        stringList.addAll(stringLists);
        if (mAdapter != null) {
            mAdapter.setStringLists(stringList);
            mAdapter.notifyDataSetChanged();

        }

    }

    public CustomVerticalViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        layoutManager = new ScrollSpeedLayoutManager(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_recycler, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        layoutManager.setScrollSpeed(0.8f);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new HomeOrderAdapter(mContext, stringList);
        recyclerView.setAdapter(mAdapter);
        addView(view);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first laid-out row serves as the sample height; with no child yet, the size from
        // super stands. Example: a 60 px row and three items give 240 px, plus 12 dp converted by
        // Util.dip2px.
        View view = recyclerView.getChildAt(0);
        if (view != null) {
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            if (stringList.size() <2) {
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), view.getMeasuredHeight()+ Util.dip2px(mContext,12));
            } else {
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), view.getMeasuredHeight() * 4+Util.dip2px(mContext,12));
            }
        }
    }

    // 获取处理对象，来控制定时器
    @Override
    public Handler getHandler() {
        // Returns this view's own handler, so a caller can send it message 2 after setStringList.
        return handler;
    }

    // 开始轮播
    public void startLoop() {
        if (timer == null) {
            // 每隔6s发送一次消息给handler,用来轮播
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = handler.obtainMessage();
                    // An int can never exceed Integer.MAX_VALUE, so this fires on equality and
                    // drops select back to 3 before select++ would wrap to a negative position.
                    if (select >= Integer.MAX_VALUE) {
                        select = 3;
                    }
                    msg.what = 1;
                    msg.arg1 = select;
                    // 交给Handler处理
                    handler.sendMessage(msg);
                    select++;
                }
            }, 200, 6000);// 每隔6s启动一次
        }
    }
    // 结束轮播
    public void stopLoop() {
        if (timer != null) {
            // A cancelled Timer can't schedule again, so the field is nulled and startLoop makes a
            // new one.
            timer.cancel();
            timer = null;
        }
    }


    // 设置比例的方法
    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        performClick();
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /*
     * 拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super passes no touch to the RecyclerView or to this
        // view, so the list can't be dragged and the gesture is left to the parent.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }


}
