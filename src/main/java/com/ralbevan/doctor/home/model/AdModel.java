/*
 * Serializable bean for one advertisement entry: an id, a link, an action code, a picture path and
 * a description, each read and written through plain getters and setters.
 */
package com.ralbevan.doctor.home.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written into Intent extras or Bundles, so any field
 * added later must also be serializable.
 */
public class AdModel implements Serializable {
    private int id;
    private String href;
    private int action;
    private String picture_path;
    private String describe;

    public AdModel() {
    }

    /**
     * Sets only the picture path and the action; id stays 0 and the other fields stay null.
     */
    public AdModel(String picture_path, int action) {
        this.picture_path = picture_path;
        this.action = action;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
