/*
 * Vertical picker built on a ScrollView that holds one column of 40dp rows. setItems pads the list
 * with offset blank rows at each end, so the first and last real items can sit in the middle row.
 * selectedIndex counts rows in that padded list. Scrolling recomputes the selection from the
 * scroll position and recolors the rows, and releasing a touch snaps to the selected row.
 */
package com.ralbevan.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：offset 行空白在上下两端，中间一行为选中项；松手后对齐到最近一行
 */
public class WheelView extends ScrollView {

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    /**
     * Read by setItems when it pads the list, so it must be set before setItems. A later change
     * leaves the rows as they were built, while the index math already uses the new value.
     */
    private int offset = 1;
    private int itemHeight = 0;
    /**
     * Index into the padded list, not into the caller's list.
     */
    private int selectedIndex = 1;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // The same 40dp as each row in createView, so scroll offsets divide evenly into rows.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            // Shows exactly 2·offset+1 rows: with offset 1, three rows, the middle one selected.
            // This is applied only when layout params already exist.
            lp.height = itemHeight * (offset * 2 + 1);
            setLayoutParams(lp);
        }
        refreshItems();
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, h));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * position: 0 为第一个真实选项
     */
    public void setSeletion(final int position) {
        selectedIndex = position + offset;
        refreshItems();
        // Posted so the scroll runs after layout. Position 0 scrolls to 0, where the blank rows
        // above put the first real item in the middle.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0) {
            // With itemHeight 120 px and offset 1, t = 250 gives round(2.08) = 2 and padded index
            // 3, which is real index 2. The clamp keeps the selection off the blank rows.
            int index = Math.round(t / (float) itemHeight) + offset;
            selectedIndex = Math.max(offset, Math.min(index, items.size() - offset - 1));
            refreshItems();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        // Posted so the snap starts only after the ScrollView has finished handling the release.
        if (ev.getAction() == MotionEvent.ACTION_UP && itemHeight > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(0, (selectedIndex - offset) * itemHeight);
                }
            });
        }
        return result;
    }

    private void refreshItems() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#1E88E5") : Color.parseColor("#BBBBBB"));
        }
    }
}
