/*
 * Holds one news item. Most fields are read-only, but comment_cnt, like_cnt and has_like have
 * setters, so a screen can update the shown counts and like state without reloading the item.
 * getHtmlContentData builds a full page from content for display.
 */
package com.ralbevan.doctor.home.model;

/**
 * A bone-dynamics news item. content is an HTML fragment; url is the page used for sharing and
 * create_time is in milliseconds. The like and comment counts are kept in step locally after the
 * user likes or comments.
 */
public class NewsModel {
    private int id;
    private String img;
    private String title;
    private String content;
    private String release_person;
    private String url;
    private int browse_cnt;
    private int comment_cnt;
    private int like_cnt;
    private boolean has_like;
    private long create_time;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * The content wrapped in a page of its own for a WebView, with pictures fitted to the width.
     */
    public String getHtmlContentData() {
        // A null content becomes an empty body rather than the text "null", which string
        // concatenation would otherwise insert. The viewport meta makes the page lay out at device
        // width, and the img rule shrinks wide pictures to the page while height:auto keeps their
        // aspect ratio.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (content == null ? "" : content)
                + "</body></html>";
    }

    public String getRelease_person() {
        return release_person;
    }

    public String getUrl() {
        return url;
    }

    public int getBrowse_cnt() {
        return browse_cnt;
    }

    public int getComment_cnt() {
        return comment_cnt;
    }

    public void setComment_cnt(int comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public int getLike_cnt() {
        return like_cnt;
    }

    /**
     * The setters change only this local copy and are independent of each other, so keeping
     * like_cnt and has_like consistent with each other is up to the caller.
     */
    public void setLike_cnt(int like_cnt) {
        this.like_cnt = like_cnt;
    }

    public boolean isHas_like() {
        return has_like;
    }

    public void setHas_like(boolean has_like) {
        this.has_like = has_like;
    }

    public long getCreate_time() {
        return create_time;
    }
}
