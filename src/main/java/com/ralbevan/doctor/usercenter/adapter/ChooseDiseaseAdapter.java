/*
 * Shows one row per top-level disease tag, with its name and a flow layout of second-level disease
 * tags, and keeps a caller-supplied set of chosen disease ids in step with tag taps. The set given
 * to the constructor is the same object the listeners write into, so the caller reads the choice
 * from it. Each bind builds a fresh TagAdapter and select listener, and both close over that row's
 * DiseaseTagModel.
 */
package com.ralbevan.doctor.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.usercenter.model.DiseaseTagModel;
import com.ralbevan.doctor.usercenter.ui.ChooseDiseaseTagActivity;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.widget.flowlayout.FlowLayout;
import com.ralbevan.doctor.widget.flowlayout.MyTagFlowLayout;
import com.ralbevan.doctor.widget.flowlayout.TagAdapter;
import com.ralbevan.doctor.widget.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

/**
 * 实现RecyclerView的Adapter。
 */

public class ChooseDiseaseAdapter extends BaseAdapter<DiseaseTagModel> {

    /**
     * Ids of selected second-level diseases, shared with the caller; as a Set it holds each id at
     * most once, even when the same id appears under several rows.
     */
    private Set<Integer> tagSet;

    /**
     * The raw list goes to BaseAdapter and its elements are read back as DiseaseTagModel in
     * onBindViewHolder.
     */
    public ChooseDiseaseAdapter(Context context, List datas, Set<Integer> tagSet) {
        super(context, datas);
        this.tagSet = tagSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.diseasetag_select_items, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TagViewHolder) {
            final TagViewHolder tagHolder = (TagViewHolder) holder;
            final DiseaseTagModel diseaseTagModel = datas.get(position);
            tagHolder.parentTag.setText(diseaseTagModel.getName());
            tagHolder.tagFlowlayout.setAdapter(new TagAdapter<DiseaseTagModel.DieaseListBean>(diseaseTagModel.getDieaseList()) {
                @Override
                public View getView(FlowLayout parent, int position, DiseaseTagModel.DieaseListBean dieaseListBean) {
                    // mContext is cast to ChooseDiseaseTagActivity for its inflater, so the
                    // adapter must be built with that activity as context or this cast throws
                    // ClassCastException.
                    TextView view = (TextView) ((ChooseDiseaseTagActivity)mContext).getLayoutInflater().inflate(R.layout.u_flowlayout_item, null, false);
                    view.setText(dieaseListBean.getName().trim());
                    return view;
                }
            });

            tagHolder.tagFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    ILog.e("ChooseDiseaseAdapter",selectPosSet.toString());
                    // Positions are indexes into this row's disease list and are mapped to ids;
                    // ids are only added here. For example, with list ids 5, 7, 9 and positions
                    // {0, 2}, ids 5 and 9 are added.
                    for (Integer selectPos : selectPosSet) {
                        int diseaseId = diseaseTagModel.getDieaseList().get(selectPos).getId();
                        if (!tagSet.contains(diseaseId)) {
                            tagSet.add(diseaseId);
                        }
                    }
                    ILog.e("ChooseDiseaseAdapter onSelected","选中的标签：" + tagSet.toString());
                }

                @Override
                public void onCancled(int position) {
                    // Set has only remove(Object), so the int is boxed and the id value itself is
                    // removed, not an element at that index.
                    int diseaseId = diseaseTagModel.getDieaseList().get(position).getId();
                    if (tagSet.contains(diseaseId)) {
                        tagSet.remove(diseaseId);
                    }
                    ILog.e("ChooseDiseaseAdapter onCancled","选中的标签：" + tagSet.toString());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per top-level tag, with no footer row.
        return datas.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parent_tag)
        TextView parentTag;// 一级标签
        @BindView(R.id.tag_flowlayout)
        MyTagFlowLayout tagFlowlayout;// 二级Tag的容器

        public TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
