/*
 * Holds one message. status is the only field with a setter, so a screen can mark the message read
 * locally, for example with setStatus(1), without fetching it again.
 */
package com.ralbevan.doctor.usercenter.model;

/**
 * A message to the user. status 0 is unread, 1 read; other_id is the id of the appointment the
 * message is about.
 */
public class MessageModel {
    private int id;
    private String content;
    private int status;
    /**
     * It is a string, while the message's own id is an int.
     */
    private String other_id;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOther_id() {
        return other_id;
    }
}
