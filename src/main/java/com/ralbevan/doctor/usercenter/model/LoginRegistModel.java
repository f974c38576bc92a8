/*
 * Holds only two strings and has only getters, so the shown code never changes it once it is
 * filled.
 */
package com.ralbevan.doctor.usercenter.model;

import java.io.Serializable;

/**
 * The answer to login and register: the user's id and session token. Serializable, as it is
 * stored in the preferences.
 */
public class LoginRegistModel implements Serializable {
    private String user_id;
    /**
     * Kept exactly as received.
     */
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }
}
