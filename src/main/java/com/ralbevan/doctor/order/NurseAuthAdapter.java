/*
 * RecyclerView adapter for a nurse authentication form whose rows are Maps held in BaseAdapter's
 * datas. getItemViewType makes the first two positions text rows (ItemViewHolder) and every later
 * one an image row (AuthImageViewHolder). Each bind stores the row position in view tags. The
 * adapter itself is the click listener: it decodes those tags in onClick and forwards them to the
 * OnItemClickListener set by the owner, which also receives each text row's value through
 * onEditValueChanged. The listener must be set before rows bind, or the initial value reports are
 * skipped.
 */
package com.ralbevan.doctor.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.widget.GetHeadPicUtil;

import java.util.Map;

public class NurseAuthAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * May stay null; every callback site checks it, and onClick then does nothing.
     */
    private OnItemClickListener listener;

    public NurseAuthAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
//创建布局
        if (viewType == 2) {
            View authNormalItem = inflater.inflate(R.layout.auth_item_normal, parent, false);
            viewHolder = new ItemViewHolder(authNormalItem);
        } else {
            View authImgItem = inflater.inflate(R.layout.auth_item_picshow, parent, false);
            viewHolder = new AuthImageViewHolder(authImgItem);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Object itemData = datas.get(position);
        // Each Map needs item_name, listShow and a Boolean listNecessary; text rows also need
        // listHint, and row 0 needs an Integer authStatus. A missing value throws when it is cast
        // or converted.
        if (itemData instanceof Map) {
            Map map = (Map) itemData;
            if (holder instanceof ItemViewHolder) {
                final ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.tvNecessary.setText(((boolean) map.get("listNecessary")) ? "*" : "");//是否为必填
                itemHolder.tvItemName.setText(map.get("item_name").toString());
                // The tag holds the adapter position, which the text watcher and onClick read
                // back. It is set before the text, so the watcher reports the text under its row.
                itemHolder.etItemShow.setTag(position);
                itemHolder.etItemShow.setText(map.get("listShow").toString());//右侧字段填充
                itemHolder.etItemShow.setHint(map.get("listHint").toString());//hint填充
                // Text rows start non-focusable, so a tap arrives as a click instead of opening
                // the keyboard; only row 0 can be made editable below.
                itemHolder.etItemShow.setFocusable(false);//默认不可获取焦点
                itemHolder.etItemShow.setFocusableInTouchMode(false);
                if (position == 0) {//根据status设置录入框是否可以编辑
                    // Row 0 is editable only while authStatus is 0, and it never gets the click
                    // listener.
                    itemHolder.etItemShow.setFocusable((int) map.get("authStatus") == 0);
                    itemHolder.etItemShow.setFocusableInTouchMode((int) map.get("authStatus") == 0);
                    //第一项去掉右侧图标，不设置点击
                    itemHolder.etItemShow.setCompoundDrawables(null, null, null, null);
                    itemHolder.etItemShow.setPadding(0, 0, GetHeadPicUtil.dip2px(mContext, 16), 0);
                } else {
                    // Row 1 is read-only; taps go to onClick, which passes the trimmed text to the
                    // listener.
                    itemHolder.etItemShow.setOnClickListener(this);
                }
                if (listener != null) {
                    // Reports the value just bound, so the owner sees each row's starting text
                    // even on a first bind, before any watcher exists.
                    listener.onEditValueChanged((int) itemHolder.etItemShow.getTag(), itemHolder.etItemShow.getText().toString());
                }

                // One watcher per holder, added last in its first bind. It reads the row from the
                // tag when it fires.
                if (itemHolder.watched) return;
                itemHolder.watched = true;
                itemHolder.etItemShow.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (NurseAuthAdapter.this.listener != null) {
                            NurseAuthAdapter.this.listener.onEditValueChanged((int) itemHolder.etItemShow.getTag(), s.toString());
                        }
                    }
                });

            } else {
                AuthImageViewHolder imgHolder = (AuthImageViewHolder) holder;
                imgHolder.tvNecessary.setText(((boolean) map.get("listNecessary")) ? "*" : "");
                imgHolder.imageTitle.setText(map.get("item_name").toString());
                // listShow holds one URL or two joined by a comma; an empty value loads nothing.
                String http_url = map.get("listShow").toString();
                if (!TextUtils.isEmpty(http_url)) {//有图片地址时加载
                    String[] imgStr = http_url.split(",");
                    // For example "a.jpg,b.jpg" on row 2 fills both images; the same string on row
                    // 3 loads only a.jpg, and a single URL on row 2 fills only img01.
                    if (position == 2 && imgStr.length == 2)//第三项且有两张图片
                    {
                        ImageLoader.getInstance().displayImage(imgStr[0], imgHolder.img01);
                        ImageLoader.getInstance().displayImage(imgStr[1], imgHolder.img02);
                    } else {
                        ImageLoader.getInstance().displayImage(imgStr[0], imgHolder.img01);
                    }
                }
                // Tags encode row*10+slot, with slot 0 for the first image and its delete text and
                // slot 1 for the second; row 2 slot 1 gives 21, which onClick splits back into 2
                // and 1.
                imgHolder.img01.setTag(position * 10);//标记计算
                imgHolder.img02.setTag(position * 10 + 1);
                imgHolder.tvDelete.setTag(position * 10);
                imgHolder.tvDelete2.setTag(position * 10 + 1);
                imgHolder.img01.setOnClickListener(this);
                imgHolder.img02.setOnClickListener(this);
                imgHolder.tvDelete.setOnClickListener(this);
                imgHolder.tvDelete2.setOnClickListener(this);
                // Only row 2 shows img02. Other rows hide it, as the layout does, also in a holder
                // last bound to row 2.
                imgHolder.img02.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (null != listener) {
                // EditText is a subclass of TextView, so it must be tested first or taps on text
                // rows would fall into the delete-text branch.
                if (v instanceof EditText)
                {//录入框的点击方法
                    listener.onClick((int) v.getTag(), ((EditText) v).getText().toString().trim(), v);
                } else if (v instanceof ImageView){
                    {//图片的点击方法
                        // Needs the image and its delete text to be children 0 and 1 of the same
                        // RelativeLayout; a tapped image sends its delete text, and a tapped
                        // delete text sends its image.
                        View txDelete = ((RelativeLayout) v.getParent()).getChildAt(1);//获取显示删除图标的控件
                        listener.onImgSelectClick((int) v.getTag() / 10, (int) v.getTag() % 10, v, txDelete);
                    }
                } else if (v instanceof TextView) {
                    View txDelete = ((RelativeLayout) v.getParent()).getChildAt(0);//获取显示图片的图层控件
                    listener.onImgSelectClick((int) v.getTag() / 10, (int) v.getTag() % 10, v, txDelete);
                }
                ILog.e("listener", "adapter " + (int) v.getTag());
            }
        } catch (Exception e) {
            ILog.e("updatePhotos ",e.toString());
        }
    }

    //内部接口  监听触发事件view
    public interface OnItemClickListener {
        /**
         * position is the row, itemData the trimmed text of the tapped field, and v the tapped
         * EditText.
         */
        void onClick(int position, Object itemData, View v);
        /**
         * slot is 0 or 1, taken from the tag's last digit and passed boxed; the two views are the
         * tapped one and its paired image or delete text.
         */
        void onImgSelectClick(int position, Object slot, View tvSelectImgView, View txDelete);
        void onEditValueChanged(int position, String result);
    }

    //提供set方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixes the form shape: rows 0 and 1 are text fields, and rows 2 onward are image rows.
        return position < 2 ? 2 : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_necessary)
        TextView tvNecessary;//要求显示
        @BindView(R.id.tv_item_name)
        TextView tvItemName;//title
        @BindView(R.id.et_item_show)
        EditText etItemShow;//右边的显示栏
        /**
         * Stops a reused holder from stacking watchers, which would report each edit once for
         * every earlier bind.
         */
        boolean watched;//true once etItemShow has the text watcher

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class AuthImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_necessary)
        TextView tvNecessary;//必不必填
        @BindView(R.id.image_title)
        TextView imageTitle;//title
        @BindView(R.id.img_01)
        ImageView img01;//图片1
        @BindView(R.id.tv_delete)
        TextView tvDelete;//报告图片的删除和显示
        @BindView(R.id.img_02)
        ImageView img02;//图片2
        @BindView(R.id.tv_delete2)
        TextView tvDelete2;


        public AuthImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
