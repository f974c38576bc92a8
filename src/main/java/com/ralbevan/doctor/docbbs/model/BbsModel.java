/*
 * Holds one post as plain public fields, and being Serializable lets it travel whole in an Intent
 * extra or a Bundle.
 */
package com.ralbevan.doctor.docbbs.model;

import java.io.Serializable;

/**
 * A forum post, read through its public fields like BbsCommentModel. imgs holds picture URLs, of
 * which the first is shown; url is the page used for sharing and create_time is in milliseconds.
 */
public class BbsModel implements Serializable {
    /**
     * Sent as a long extra when a post is opened from the list.
     */
    public long id;
    public String title;
    public String content;
    public String author;
    public String url;
    public String[] imgs;
    public boolean has_like;
    public int like_cnt;
    public int comment_cnt;
    public int browse_cnt;
    public long create_time;
}
