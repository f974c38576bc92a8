package com.ralbevan.doctor.home.news;

public interface OnCommentClickListener {

    /**
     * 点击列表项
     */
    void onCommentItemClicked(int commentParentId, int commentId, int itemPosition);

    /**
     * commentId is the id of the comment clicked; position is its index among the comments.
     */
    void onCommentClicked(int commentId, int position);
}
