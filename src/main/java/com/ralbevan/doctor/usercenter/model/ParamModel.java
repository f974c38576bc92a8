/*
 * Read-only id/value pair. value is always a string, so numeric parameters such as the maximum
 * counts have to be parsed by whoever reads them.
 */
package com.ralbevan.doctor.usercenter.model;

/**
 * A system parameter: id names it (1 morning maximum, 2 afternoon maximum, 4 about text,
 * 8-10 share title, text and link, 12 user agreement) and value holds it as text.
 */
public class ParamModel {
    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
