/*
 * Three-level tree of place names: a province holds cities, and each city holds districts. Each
 * level is a label plus, above the bottom level, its list of children. To reach a district, call
 * getChildren on the province, then on the chosen city, and read the labels.
 */
package com.ralbevan.doctor.model;

import java.util.List;

/**
 * One province of assets/location.json, with its cities and their districts. Read with fastjson,
 * so every level keeps a public no-arg constructor and public getters and setters.
 */
public class LocationModel {
    private String label;
    /**
     * Stays null unless the data supplies children, so code iterating it has to allow for null.
     */
    private List<SecondChildrenBean> children;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<SecondChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<SecondChildrenBean> children) {
        this.children = children;
    }

    /**
     * A city.
     */
    public static class SecondChildrenBean {
        private String label;
        private List<ThirdChildrenBean> children;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<ThirdChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ThirdChildrenBean> children) {
            this.children = children;
        }

        /**
         * A district.
         */
        public static class ThirdChildrenBean {
            private String label;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }
    }
}
