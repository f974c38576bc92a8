/*
 * setAdapter drops every current view and selection and adds one view per adapter item, each with
 * a click listener bound to its position. toggle keeps selectedSet and each view's selected state
 * in step and tells the listener.
 */
package com.ralbevan.doctor.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Flow layout of tags from a TagAdapter. A tap selects a tag (onSelected with every selected
 * position) or unselects it (onCancled with its position); a selected tag is in selected state.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter tagAdapter;
    /**
     * Positions of the selected tags, cleared with each new adapter because positions refer to the
     * old one.
     */
    private Set<Integer> selectedSet = new HashSet<>();
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        selectedSet.clear();
        removeAllViews();
        // The adapter must not be null. Views are built only here, so later changes to the
        // adapter's list show only after setAdapter is called again.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(v, position);
                }
            });
            addView(tagView);
        }
    }

    private void toggle(View v, int position) {
        if (selectedSet.contains(position)) {
            selectedSet.remove(position);
            v.setSelected(false);
            if (onSelectListener != null) {
                onSelectListener.onCancled(position);
            }
        } else {
            selectedSet.add(position);
            v.setSelected(true);
            if (onSelectListener != null) {
                // A copy is passed, so the listener cannot alter the tracked selection. For
                // example, tapping 0 and then 2 reports {0} and then {0, 2}.
                onSelectListener.onSelected(new HashSet<>(selectedSet));
            }
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);

        void onCancled(int position);
    }
}
