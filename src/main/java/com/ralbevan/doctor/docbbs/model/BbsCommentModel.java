/*
 * Serializable record for one forum comment: its text, the post it belongs to (doctor_bbs_id), the
 * author's id, real name and logo, and create_time; it is the element type of the comment lists
 * BbsPresenter passes to its view.
 */
package com.ralbevan.doctor.docbbs.model;

import java.io.Serializable;

public class BbsCommentModel implements Serializable {
    public long id;
    public String content;
    public int doctor_bbs_id;
    public long user_id;
    public String user_real_name;
    public String user_logo;
    public long create_time;

    @Override
    public String toString() {
        return "BbsCommentModel{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", doctor_bbs_id=" + doctor_bbs_id +
                ", user_id=" + user_id +
                ", user_real_name='" + user_real_name + '\'' +
                ", user_logo='" + user_logo + '\'' +
                ", create_time=" + create_time +
                '}';
    }
}
