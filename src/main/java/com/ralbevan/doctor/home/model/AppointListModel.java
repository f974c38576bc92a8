/*
 * Exposes four private fields through getters only, so nothing in this class changes them after
 * they are filled.
 */
package com.ralbevan.doctor.home.model;

/**
 * One appointment in the list of a day. bespeak_date is a yyyyMMdd string; bespeak_am_pm is 1
 * for the morning and 2 for the afternoon.
 */
public class AppointListModel {
    private int id;
    private String real_name;
    private String bespeak_date;
    private int bespeak_am_pm;

    public int getId() {
        return id;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getBespeak_date() {
        return bespeak_date;
    }

    public int getBespeak_am_pm() {
        return bespeak_am_pm;
    }
}
