/*
 * Read-only report state: status, description text, an image reference and the refusal message.
 */
package com.ralbevan.doctor.usercenter.model;

import java.io.Serializable;

/**
 * The visit report of an order. status: -1 refused, 0 to upload, 1 under review, 2 accepted;
 * message gives the reason of a refusal. Serializable, as it is handed back in an Intent.
 */
public class OrderReportModel implements Serializable {
    /**
     * An absent status reads as 0, the to-upload state.
     */
    private int status;
    private String descs;
    private String img;
    /**
     * Carries the refusal reason, so it matters only when status is -1.
     */
    private String message;

    public int getStatus() {
        return status;
    }

    public String getDescs() {
        return descs;
    }

    public String getImg() {
        return img;
    }

    public String getMessage() {
        return message;
    }
}
