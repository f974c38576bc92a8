/*
 * Plain data holder for one calendar row. Every field has a plain getter and setter and nothing is
 * computed or checked, so callers fill a row field by field. A day row carries the day number, the
 * weekday text, its yyyyMMdd key and, for each half of the day, an appointment count and a
 * hospital name.
 */
package com.ralbevan.doctor.home.model;

import java.io.Serializable;

/**
 * One row of the appointment calendar, built on the device. A row with a month is a month header;
 * day rows leave month null. Serializable, so a row can travel in an Intent extra.
 */
public class CalendarModel implements Serializable {
    private String month;
    /**
     * day is an int, so a row that never sets it reads as 0.
     */
    private int day;
    private String week;
    /**
     * The day as yyyyMMdd, the key the appointment counts are matched on.
     */
    private String time;
    /**
     * am_count and pm_count read as 0 until they are set, and am_hospital and pm_hospital stay
     * null until set.
     */
    private int am_count;
    private int pm_count;
    private String am_hospital;
    private String pm_hospital;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAm_count() {
        return am_count;
    }

    public void setAm_count(int am_count) {
        this.am_count = am_count;
    }

    public int getPm_count() {
        return pm_count;
    }

    public void setPm_count(int pm_count) {
        this.pm_count = pm_count;
    }

    public String getAm_hospital() {
        return am_hospital;
    }

    public void setAm_hospital(String am_hospital) {
        this.am_hospital = am_hospital;
    }

    public String getPm_hospital() {
        return pm_hospital;
    }

    public void setPm_hospital(String pm_hospital) {
        this.pm_hospital = pm_hospital;
    }
}
