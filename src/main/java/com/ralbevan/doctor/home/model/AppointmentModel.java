/*
 * Gives read access to the per-day Data entries, and neither class has setters. getStatus returns
 * the list itself rather than a copy, so a caller that changes the list changes this model.
 */
package com.ralbevan.doctor.home.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Appointment counts of the coming days, one Data per day that has a clinic.
 */
public class AppointmentModel {
    /**
     * Starts empty, so an answer without the key iterates over nothing instead of failing.
     */
    private List<Data> status = new ArrayList<>();

    public List<Data> getStatus() {
        return status;
    }

    /**
     * date is yyyyMMdd. The counts are strings holding whole numbers, parsed by the reader.
     */
    public static class Data {
        private String date;
        /**
         * Held as strings, so a reader must parse them; for example, Integer.parseInt on "3" gives
         * 3.
         */
        private String am_bespeak_cnt;
        private String pm_bespeak_cnt;
        private String hospital_name;

        public String getDate() {
            return date;
        }

        public String getAm_bespeak_cnt() {
            return am_bespeak_cnt;
        }

        public String getPm_bespeak_cnt() {
            return pm_bespeak_cnt;
        }

        public String getHospital_name() {
            return hospital_name;
        }
    }
}
