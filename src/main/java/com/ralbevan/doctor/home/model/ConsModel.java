/*
 * Read-only holder for one consultation application. It has only getters, so nothing in the shown
 * code changes its fields once they are filled.
 */
package com.ralbevan.doctor.home.model;

import java.util.List;

/**
 * A consultation application. status 0 means it is still in progress; create_time is in
 * milliseconds and imgs holds the URLs of its pictures.
 */
public class ConsModel {
    private int id;
    private String title;
    private String content;
    private int status;
    /**
     * create_time is a long because millisecond timestamps are beyond the int range.
     */
    private long create_time;
    /**
     * imgs has no initial value, so it stays null unless the data supplies it.
     */
    private List<String> imgs;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public long getCreate_time() {
        return create_time;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
