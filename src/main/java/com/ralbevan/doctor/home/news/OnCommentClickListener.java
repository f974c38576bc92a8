package com.ralbevan.doctor.home.news;

public interface OnCommentClickListener {

    /**
     * 点击列表项
     */
    void onCommentItemClicked(int position, int commentId, int commentUserId);

    /**
     * The view argument is an int, not a View object.
     */
    void onCommentClicked(int view, int position);
}
