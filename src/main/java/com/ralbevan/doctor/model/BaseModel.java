/*
 * Generic read-only wrapper around a backend reply. T is the payload type chosen where the reply
 * is read, and only getters exist, so the shown code never changes a reply once it is filled.
 */
package com.ralbevan.doctor.model;

/**
 * The envelope of every backend answer: resp_status ("OK" on success, "000" when the session is
 * no longer valid, "002" when the device clock is off), resp_info (a message meant for the user)
 * and resp_data (the payload, typed by the call).
 */
public class BaseModel<T> {
    private String resp_status;
    private String resp_info;
    /**
     * Has no initial value, so it is null unless the reply carries a payload.
     */
    private T resp_data;

    public String getResp_status() {
        return resp_status;
    }

    public String getResp_info() {
        return resp_info;
    }

    public T getResp_data() {
        return resp_data;
    }
}
