/*
 * Read-only holder for one comment on a nurse: hospital name, text, time and rating, as sent.
 */
package com.ralbevan.doctor.usercenter.model;

/**
 * A comment on a nurse. comment_time is in milliseconds; level is the star rating given.
 */
public class NurseCommentModel {
    private String hospital_name;
    private String comment;
    /**
     * long, because millisecond times exceed the int range.
     */
    private long comment_time;
    private int level;

    public String getHospital_name() {
        return hospital_name;
    }

    public String getComment() {
        return comment;
    }

    public long getComment_time() {
        return comment_time;
    }

    public int getLevel() {
        return level;
    }
}
