/*
 * Holds one appointment's details. The fields are public and most also have getters, so both ways
 * of reading see the same values. bespeak_am_pm and hospital_name have no getter and can only be
 * read as fields.
 */
package com.ralbevan.doctor.usercenter.model;

/**
 * One appointment in detail, read both through its public fields and through getters.
 * sex: 0 other, 1 male, 2 female. bespeak_date is a yyyyMMdd string; bespeak_am_pm is 1 for the
 * morning and 2 for the afternoon. status 0 means waiting, 1 seen.
 */
public class BespeakInfoModel {
    public String real_name;
    public int age;
    public int sex;
    public String bespeak_date;
    /**
     * Like the other int fields, it reads as 0 when absent, which is neither the morning value nor
     * the afternoon one.
     */
    public int bespeak_am_pm;
    public String hospital_name;
    public String hospital_address;
    public String heal_remark;
    public String doctor_remark;
    public int status;

    public String getReal_name() {
        return real_name;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getBespeak_date() {
        return bespeak_date;
    }

    public String getHospital_address() {
        return hospital_address;
    }

    public String getHeal_remark() {
        return heal_remark;
    }

    public String getDoctor_remark() {
        return doctor_remark;
    }

    public int getStatus() {
        return status;
    }
}
