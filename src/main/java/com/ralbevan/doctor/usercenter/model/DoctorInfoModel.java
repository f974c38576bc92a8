/*
 * Read-only doctor profile with only getters. Every type it holds, hospitals, DiseaseTagModel and
 * that class's disease items, is itself Serializable, which Java serialisation needs to write the
 * whole object.
 */
package com.ralbevan.doctor.usercenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 医生详情. Serializable, as it is cached in the preferences and passed in Intents.
 * our_type 0 is a doctor listed by hospitals (hospitals and tagParentList apply); 1 is a
 * self-registered doctor who edits hospital_name and doctor_deparent himself.
 */
public class DoctorInfoModel implements Serializable {
    private String real_name;
    private String logo;
    private String doctor_ID;
    /**
     * Reads as 0 when the data leaves it out, so such a profile counts as hospital-listed.
     */
    private int our_type;
    /**
     * The field and its nested type share the name hospitals, so the list's element type is
     * written as hospitals.
     */
    private List<hospitals> hospitals;
    private String hospital_name;
    private String title;
    /**
     * Reuses DiseaseTagModel, each element being one category with its diseases.
     */
    private List<DiseaseTagModel> tagParentList;
    private String doctor_deparent;
    private String goodAt;
    private String synopsis;

    public String getReal_name() {
        return real_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDoctor_ID() {
        return doctor_ID;
    }

    public int getOur_type() {
        return our_type;
    }

    public List<hospitals> getHospitals() {
        return hospitals;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getTitle() {
        return title;
    }

    public List<DiseaseTagModel> getTagParentList() {
        return tagParentList;
    }

    public String getDoctor_deparent() {
        return doctor_deparent;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public String getSynopsis() {
        return synopsis;
    }

    /**
     * A hospital the doctor works at, with the department there.
     */
    public static class hospitals implements Serializable {
        private String name;
        private String address;
        private String department_name;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getDepartment_name() {
            return department_name;
        }
    }
}
