/*
 * Holds the details of one nurse: contact data, profile text, counters, a rating and two status
 * codes, each behind a plain getter and setter that store the value as given. The class is
 * Serializable but declares no serialVersionUID, so the runtime derives one from the class shape.
 * Adding, removing or retyping a field changes that value, and older serialized instances then
 * fail to read back. toString lists every field on one line.
 */
package com.ralbevan.doctor.usercenter.model;

import java.io.Serializable;

/**
 * 护士详情
 */

public class NurseInfoModel implements Serializable{

    private int id;
    private String contact_number;
    private String phone;
    private String real_name;
    private String logo;
    private int sex;
    private int age;
    private String push_msg;
    private int status;
    /**
     * Images are one string here, not a list, so splitting it into separate items is left to the
     * caller.
     */
    private String imgs;
    private String synopsis;
    private String goodAt;
    /**
     * The int counters default to 0 when never set, so a 0 cannot tell an unset count from a real
     * zero.
     */
    private int nurse_comment;
    private int nurse_level;
    private int comment_number;
    private int serve_number;
    /**
     * Stored as a float, so a rating such as 4.7 is held only approximately; 4.7f prints as 4.7
     * but is not equal to the double 4.7.
     */
    private float star_level;
    private String title;
    /**
     * A code separate from status; the two setters are independent, and no label field here turns
     * either code into text.
     */
    private int examine_status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getPush_msg() {
        return push_msg;
    }

    public void setPush_msg(String push_msg) {
        this.push_msg = push_msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public int getNurse_comment() {
        return nurse_comment;
    }

    public void setNurse_comment(int nurse_comment) {
        this.nurse_comment = nurse_comment;
    }

    public int getNurse_level() {
        return nurse_level;
    }

    public void setNurse_level(int nurse_level) {
        this.nurse_level = nurse_level;
    }

    public int getComment_number() {
        return comment_number;
    }

    public void setComment_number(int comment_number) {
        this.comment_number = comment_number;
    }

    public int getServe_number() {
        return serve_number;
    }

    public void setServe_number(int serve_number) {
        this.serve_number = serve_number;
    }

    public float getStar_level() {
        return star_level;
    }

    public void setStar_level(float star_level) {
        this.star_level = star_level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getExamine_status() {
        return examine_status;
    }

    public void setExamine_status(int examine_status) {
        this.examine_status = examine_status;
    }

    @Override
    public String toString() {
        // String fields are quoted and numeric ones are not; every field, including both phone
        // fields, appears in the output, and a null string prints as 'null'.
        return "NurseInfoModel{" +
                "id=" + id +
                ", contact_number='" + contact_number + '\'' +
                ", phone='" + phone + '\'' +
                ", real_name='" + real_name + '\'' +
                ", logo='" + logo + '\'' +
                ", sex=" + sex +
                ", age=" + age +
                ", push_msg='" + push_msg + '\'' +
                ", status=" + status +
                ", imgs='" + imgs + '\'' +
                ", synopsis='" + synopsis + '\'' +
                ", goodAt='" + goodAt + '\'' +
                ", nurse_comment=" + nurse_comment +
                ", nurse_level=" + nurse_level +
                ", comment_number=" + comment_number +
                ", serve_number=" + serve_number +
                ", star_level=" + star_level +
                ", title='" + title + '\'' +
                ", examine_status=" + examine_status +
                '}';
    }
}
