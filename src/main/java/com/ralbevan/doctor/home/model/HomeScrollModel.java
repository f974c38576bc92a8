/*
 * Plain bean with three String fields and their getters and setters; order_money is kept as text,
 * so no number parsing or formatting happens here, and unset fields stay null.
 */
package com.ralbevan.doctor.home.model;

public class HomeScrollModel {
    private String issue_name;
    private String order_money;
    private String real_name;

    public String getIssue_name() {
        return issue_name;
    }

    public void setIssue_name(String issue_name) {
        this.issue_name = issue_name;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
