/*
 * Holds one order with its issuer, patient, payment and status fields, each behind a plain getter
 * and setter that neither validates nor converts. Three status codes sit beside two label strings,
 * and the class never sets one of them from another. No toString override exists, so printing an
 * instance shows only the class name and hash code.
 */
package com.ralbevan.doctor.usercenter.model;

public class NurseOrderModel {

    private int id;
    private int order_status;
    private String issue_address;
    private String issue_name;
    private String issue_phone;
    /**
     * The issue time is kept as text while patient_bir is a long, so the caller must parse one of
     * them before the two can be compared.
     */
    private String issue_time;
    private String patient_name;
    private long patient_bir;
    private int issue_status;
    /**
     * Bean introspection derives the property names pay_statues and payStatus_name from these
     * getters. A mapper keyed on those names stops filling the fields if the getters are renamed.
     */
    private int pay_statues;
    private int patient_sex;
    private String payStatus_name;
    private String issue_desc;
    private String release_person;
    /**
     * The amount is a string, so it comes back exactly as set, with no rounding or currency
     * handling here.
     */
    private String order_money;
    private int status;
    /**
     * Paired with status only by name; setStatus leaves this label unchanged.
     */
    private String statusName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getIssue_name() {
        return issue_name;
    }

    public void setIssue_name(String issue_name) {
        this.issue_name = issue_name;
    }

    public String getIssue_address() {
        return issue_address;
    }

    public void setIssue_address(String issue_address) {
        this.issue_address = issue_address;
    }

    public String getIssue_phone() {
        return issue_phone;
    }

    public void setIssue_phone(String issue_phone) {
        this.issue_phone = issue_phone;
    }

    public String getIssue_time() {
        return issue_time;
    }

    public void setIssue_time(String issue_time) {
        this.issue_time = issue_time;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public long getPatient_bir() {
        return patient_bir;
    }

    public void setPatient_bir(long patient_bir) {
        this.patient_bir = patient_bir;
    }

    public int getIssue_status() {
        return issue_status;
    }

    public void setIssue_status(int issue_status) {
        this.issue_status = issue_status;
    }

    public int getPay_statues() {
        return pay_statues;
    }

    public void setPay_statues(int pay_statues) {
        this.pay_statues = pay_statues;
    }

    public int getPatient_sex() {
        return patient_sex;
    }

    public void setPatient_sex(int patient_sex) {
        this.patient_sex = patient_sex;
    }

    public String getIssue_desc() {
        return issue_desc;
    }

    public void setIssue_desc(String issue_desc) {
        this.issue_desc = issue_desc;
    }

    public String getRelease_person() {
        return release_person;
    }

    public void setRelease_person(String release_person) {
        this.release_person = release_person;
    }

    public String getOrder_money() {
        return order_money;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPayStatus_name() {
        return payStatus_name;
    }

    public void setPayStatus_name(String payStatus_name) {
        this.payStatus_name = payStatus_name;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
