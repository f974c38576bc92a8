/*
 * Lists a user's nurse orders in a RecyclerView, followed by one footer row. getItemCount counts
 * the orders plus the footer. getItemViewType marks the last position as the footer (1) and the
 * rest as orders (0), or returns -1 for an empty list, and onCreateViewHolder inflates the layout
 * for that type. onBindViewHolder fills an order row from its model and opens the order detail
 * screen on tap, while the footer text follows the inherited isHasMore flag. setData appends to
 * and clearData empties the shared datas list, and each then refreshes the whole list.
 */
package com.ralbevan.doctor.order;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.nurse.UserNurseOrderDetailActivity;
import com.ralbevan.doctor.usercenter.model.NurseOrderModel;
import com.ralbevan.doctor.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 用户护士订单的adapter
 */
public class NurseOrderAdapter extends BaseAdapter<NurseOrderModel> {

    /**
     * Set only by the two-argument constructor, so the one-argument form leaves it at 0 and never
     * writes the sign.
     */
    private int type;//type>0 时金额前显示+号

    public NurseOrderAdapter(Context context) {
        super(context);
        datas = new ArrayList<>();
    }

    public NurseOrderAdapter(Context context, int type) {
        super(context);
        this.type = type;
        datas = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.nurse_order_item, parent, false);
            return new Holder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.common_item_footer, parent, false);
            return new FooterViewHolder(view);
        }
        // View type -1, an empty list, gets a bare placeholder view, so its single row shows
        // neither an order nor the footer text.
        return new NullHolder(new View(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            final NurseOrderModel model = datas.get(position);
            Holder h = (Holder) holder;

            h.tvOrderName.setText(model.getIssue_name());//标题
            h.tvHospitalAddress.setText(model.getRelease_person());
            h.tvTime.setText(model.getIssue_time());
            h.tvMoney.setText(CommonUtils.moneyFormat2String(model.getOrder_money()));//带两位小数的金额

            // Only this branch writes tvMoneyBefore; with type 0 it keeps whatever text the layout
            // gives it.
            if (type > 0) {
                h.tvMoneyBefore.setText("+");
            }
            //患者信息
            String sex = model.getPatient_sex() == 0 ? "男" : "女";//病人性别
            String age = "";//病人年龄
            // A birth value of 0 or less leaves the age blank. Date reads the value as epoch
            // milliseconds, and the age counts calendar years inclusively regardless of month: a
            // birth year two years before the current one gives 2 + 1 = 3岁.
            if (model.getPatient_bir() > 0) {
                age = (new Date().getYear() - new Date(model.getPatient_bir()).getYear()) + 1 + "岁";
            }
            // With no age the text ends in a trailing space after the sex.
            String patientInfo = model.getPatient_name() + " " + sex + " " + age;
            h.tvPatientInfo.setText(patientInfo);

            // The listener captures this row's model, so a tap sends the id of the order most
            // recently bound to this holder.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, UserNurseOrderDetailActivity.class);
                    intent.putExtra("order_id",model.getId());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // isHasMore comes from BaseAdapter: the footer shows the loading text while more pages
            // are expected and the no-more text otherwise.
            if (isHasMore) {
                footerViewHolder.tv.setText(R.string.loading);
            } else {
                footerViewHolder.tv.setText(R.string.no_more);
            }
        }
    }


    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row more than the orders, for the footer; a null or empty list still reports a
        // single row.
        return datas != null ? datas.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so the only row of an empty list is type -1 rather than the footer.
        if (datas == null || datas.size() < 1) {
            return -1;
        } else if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Appends rather than replaces, so loaded pages add up; clearData must run first to reload
     * from scratch. A null list makes addAll throw.
     */
    public void setData(ArrayList<NurseOrderModel> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_name)
        TextView tvOrderName;
        @BindView(R.id.tv_patient_info)
        TextView tvPatientInfo;
        @BindView(R.id.tv_hospital_address)
        TextView tvHospitalAddress;//医院地址
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;//带两位小数的金额
        @BindView(R.id.tv_money_before)
        TextView tvMoneyBefore;//-/+号

        public Holder(View view) {
            super(view);
            // Fills the @BindView fields through NurseOrderAdapter$Holder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
