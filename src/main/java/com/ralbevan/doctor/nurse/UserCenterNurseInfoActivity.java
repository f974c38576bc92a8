/*
 * Shows the logged-in nurse's profile page: a header filled from the profile cached under
 * "USERINFO", and a two-page pager holding an introduction page and a paged, refreshable comment
 * list. Each onResume re-reads the cache and, when logged in, asks UserPresenter for the
 * introduction data and the first comment page. Results come back through next, which routes a Map
 * to the introduction page and a List to the comment list, and complete ends the refresh state.
 * The radio group and the pager keep each other in step, and pageNum is the shared page cursor
 * that loadCommentData resets and next advances.
 */
package com.ralbevan.doctor.nurse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ralbevan.doctor.R;
import com.ralbevan.doctor.common.BaseActivity;
import com.ralbevan.doctor.common.BaseAdapter;
import com.ralbevan.doctor.common.IView;
import com.ralbevan.doctor.usercenter.model.NurseCommentModel;
import com.ralbevan.doctor.usercenter.model.NurseInfoModel;
import com.ralbevan.doctor.usercenter.presenter.UserPresenter;
import com.ralbevan.doctor.utils.CommonUtils;
import com.ralbevan.doctor.utils.MyShareprefrence;
import com.ralbevan.doctor.utils.ToastUtil;
import com.ralbevan.doctor.widget.CircleImageView;
import com.ralbevan.doctor.widget.RefreshListShow;
import com.ralbevan.doctor.widget.viewpager.NoScorllViewPager;

import java.util.List;
import java.util.Map;

public class UserCenterNurseInfoActivity extends BaseActivity implements IView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_nurse_name)
    TextView tvNurseName;
    @BindView(R.id.tv_nurse_grade)
    TextView tvNurseGrade;
    @BindView(R.id.tv_nurse_helpnum)
    TextView tvNurseHelp;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.vp_main)
    NoScorllViewPager vpMain;

    private UserPresenter presenter;
    /**
     * Comment list page; it is null until the pager creates page 1, so next and complete check it
     * before use.
     */
    private RefreshListShow refreshListShow;
    /**
     * Index of the next comment page to request. It is reset to 0 for a refresh and advanced only
     * when a page returns at least one item, so after an empty page a load-more requests the same
     * page again.
     */
    private int pageNum;
    private TextView textView;
    /**
     * Introduction page view; it is null until the pager creates page 0, and initIntroduceView
     * does nothing while it is null.
     */
    private View introduceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_my_nurse_info_activity);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception while reading the cache or filling the header, such as a failed cast or a
        // null profile, only shows a toast and leaves the header unfilled.
        try {
            NurseInfoModel model = (NurseInfoModel) MyShareprefrence.getInstance().getSpData("USERINFO");
            // This runs on every resume, not only in onCreate, so returning from the edit screen
            // shows the profile that screen saved to the cache.
            initData(model);
        } catch (Exception e) {
            ToastUtil.showToast("数据异常，请检查网络");
        }
    }

    private void initView() {
        tvTitle.setText("个人主页");
        tvAction.setText("编辑");
        presenter = new UserPresenter();
        vpMain.setNoScroll(false);
        vpMain.setAdapter(new NurseInfoAdapter());
        // With only two pages, a limit of 2 keeps both alive once created, so introduceView and
        // refreshListShow survive tab switches.
        vpMain.setOffscreenPageLimit(2);
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page index to its radio button so a swipe also moves the tab; only
                // positions 0 and 1 exist, matching getCount.
                switch (position) {
                    case 0:
                        rgMain.check(R.id.rb_0);
                        break;
                    case 1:
                        rgMain.check(R.id.rb_1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // With smoothScroll set to false, the pager jumps without animation. The two
                // listeners do not loop, because checking a button that is already checked changes
                // nothing.
                switch (checkedId) {
                    case R.id.rb_0:
                        vpMain.setCurrentItem(0, false);
                        break;
                    case R.id.rb_1:
                        vpMain.setCurrentItem(1, false);
                        break;
                }
            }
        });
    }

    private void initData(NurseInfoModel model) {
        // The network requests run only when logged in, but the header below is filled from the
        // cache either way; a null model throws here and is caught in onResume.
        if (CommonUtils.isLogin(mContext)) {
            presenter.getNurseInfoAndGoodAt(this);
            loadCommentData(true);
        }
        tvNurseName.setText(model.getReal_name());
        tvNurseGrade.setText(model.getTitle());
        // For example, a serve number of 12 shows "(服务人数:12)".
        tvNurseHelp.setText("(服务人数:" + model.getServe_number() + ")");
        ratingBar.setRating(model.getStar_level());
        //加载头像
        Glide.with(mContext).load(model.getLogo()).placeholder(R.mipmap.head_default).centerCrop().into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                ivHead.setImageDrawable(resource);
            }
        });
    }

    @Override
    public void next(Object obj) {
        // Results are told apart by runtime type: a Map goes to the introduction page and a List
        // to the comment list. Any other type is ignored.
        if (obj instanceof Map)
            initIntroduceView((Map<String, String>) obj);
        else if (obj instanceof List) {
            // A List that arrives before the comment page exists is dropped, and pageNum does not
            // advance for it.
            if (null != refreshListShow) {
                List<NurseCommentModel> datas = (List<NurseCommentModel>) obj;
                // Page 0 replaces the list, and later pages append to it. For example, after a
                // refresh returns 10 items pageNum becomes 1, and the next load-more requests page
                // 1 and appends.
                if (pageNum == 0)
                    refreshListShow.setData(datas);
                else
                    refreshListShow.addData(datas);
                if (datas.size() > 0)
                    pageNum++;
            }
        }
    }

    @Override
    public void complete() {
        // Ends the refresh state after each request; before the comment page exists, this does
        // nothing.
        if (null != refreshListShow)
            refreshListShow.finishRefreshing();
    }

    @OnClick({R.id.title_back, R.id.tv_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_action:
                // When the user comes back from the edit screen, onResume reloads the header from
                // the cache.
                startActivity(new Intent(mContext, UserCenterNurseInfoEditActivity.class));
                break;
        }
    }

    /**
     * Builds the two pages on demand: position 0 is the introduction and any other position is the
     * comment list. Each build replaces the field that next and initIntroduceView use.
     */
    class NurseInfoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position == 0) {
                introduceView = getLayoutInflater().inflate(R.layout.nurse_user_info_view, container, false);
                // Called with null, this returns at once. A Map that arrived before this page
                // existed was dropped, so the page shows only its layout until the next Map
                // result.
                initIntroduceView(null);
                ((ViewPager) container).addView(introduceView);
                return introduceView;
            } else {
                // The new list starts empty and replaces any earlier one; comments that arrived
                // before it existed were dropped by next.
                refreshListShow = new RefreshListShow(mContext);
                initResreshListShow();
                ((ViewPager) container).addView(refreshListShow);
                return refreshListShow;
            }
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    private void initIntroduceView(Map<String, String> infoMap) {
        // Both the page and the data are needed; if either is null, the call silently does
        // nothing.
        if (introduceView == null || infoMap == null)
            return;
        try {
            // Copies synopsis and goodAt into the cached profile and saves it back, so the edit
            // screen, which reads the same cache, starts from these values.
            NurseInfoModel model = (NurseInfoModel) MyShareprefrence.getInstance().getSpData("USERINFO");
            model.setSynopsis(infoMap.get("synopsis"));
            model.setGoodAt(infoMap.get("goodAt"));
            MyShareprefrence.getInstance().setSpData(model, "USERINFO");
            TextView tvIntroduce = (TextView) introduceView.findViewById(R.id.tv_introduce);
            TextView tvGoodAt = (TextView) introduceView.findViewById(R.id.tv_goodat);
            // Two leading tabs indent the first line of each text.
            tvIntroduce.setText("\t\t" + model.getSynopsis());
            tvGoodAt.setText("\t\t" + model.getGoodAt());
        } catch (Exception e) {
            ToastUtil.showToast("数据异常，请检查网络");
        }
    }

    private void initResreshListShow() {
        // Load-more requests the current pageNum, while refresh first resets it to 0.
        refreshListShow.setLoadDataCallBack(new RefreshListShow.LoadDataCallBack() {
            @Override
            public void loadData() {
                loadCommentData(false);
            }

            @Override
            public void updateData() {
                loadCommentData(true);
            }
        });
        refreshListShow.setAdapter(new BaseAdapter<NurseCommentModel>(mContext) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // View type 0 gets a comment row; any other type gets the footer layout.
                if (viewType == 0) {
                    View view = inflater.inflate(R.layout.nurse_comment_item, parent, false);
                    return new CommentHolder(view);
                } else {
                    View view = inflater.inflate(R.layout.common_item_footer, parent, false);
                    return new FooterViewHolder(view);
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof CommentHolder) {
                    CommentHolder myHolder = (CommentHolder) holder;
                    NurseCommentModel commentModel = datas.get(position);
                    myHolder.tvCommentName.setText(commentModel.getHospital_name());
                    // comment_time is converted to a string and formatted by CommonUtils.getDate
                    // with the pattern year-month-day hour:minute.
                    myHolder.tvCommentTime.setText(CommonUtils.getDate("yyyy-MM-dd HH:mm", String.valueOf(commentModel.getComment_time())));
                    myHolder.tvCommentContent.setText(commentModel.getComment());
                    myHolder.ratingBarComment.setRating((float) commentModel.getLevel());
                } else if (holder instanceof FooterViewHolder) {
                    // isHasMore, which comes from BaseAdapter, chooses the footer text between
                    // loading and no more.
                    if (isHasMore)
                        ((FooterViewHolder) holder).tv.setText(R.string.loading);
                    else
                        ((FooterViewHolder) holder).tv.setText(R.string.no_more);
                }
            }
        });
    }

    private void loadCommentData(boolean isUpdate) {
        // A refresh restarts from page 0; otherwise the request is for the page after the last
        // non-empty one.
        if (isUpdate)
            pageNum = 0;
        presenter.getNurseCommentList(this, pageNum);
    }

    /**
     * Holds one comment row's views; binding in the constructor fills the four fields from the row
     * layout.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_comment_name)
        TextView tvCommentName;
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime;
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;
        @BindView(R.id.rating_bar_comment)
        RatingBar ratingBarComment;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
