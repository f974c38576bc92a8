/*
 * Read-only service location: an id, the address text and the default marker.
 */
package com.ralbevan.doctor.usercenter.model;

/**
 * A nurse's service location. flag 1 marks the default one.
 */
public class NurseLocationModel {
    private int id;
    private String position;
    /**
     * An unset flag reads as 0, which means not the default.
     */
    private int flag;

    public int getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public int getFlag() {
        return flag;
    }
}
