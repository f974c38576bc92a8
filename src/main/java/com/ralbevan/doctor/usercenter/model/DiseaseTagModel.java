/*
 * Two-level list: a named category that holds diseases, each with an id and a name. Both levels
 * implement Serializable because Java serialisation of the enclosing object fails on any member
 * that does not.
 */
package com.ralbevan.doctor.usercenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * A disease category and its diseases. Serializable, as it is stored inside DoctorInfoModel.
 * "diease" is spelled as the data names it.
 */
public class DiseaseTagModel implements Serializable {
    private String name;
    private List<DieaseListBean> dieaseList;

    public String getName() {
        return name;
    }

    public List<DieaseListBean> getDieaseList() {
        return dieaseList;
    }

    /**
     * It is static nested, so it serialises without an outer instance.
     */
    public static class DieaseListBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
