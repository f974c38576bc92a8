/*
 * Holds one cash-withdrawal record as plain fields, each with a getter and setter that store the
 * value unchecked. No method links one field to another, and parsing or formatting of amounts and
 * times is left to callers.
 */
package com.ralbevan.doctor.usercenter.model;

public class MoneyCashModel {
    private int id;//主键ID
    /**
     * All four amount fields are strings, so nothing here adds or rounds them; a value such as
     * "12.50" comes back exactly as it was set.
     */
    private String old_cash;//旧余额
    private String out_cash;//提现金额
    private String ing_cash;//正在提现
    private String no_cash;//未提现
    private int nurse_id;//护士用户id
    private int status;//状态
    private long create_time;//提现申请时间
    private long aduit_time;//审核时间
    /**
     * Stored apart from status, and neither setter changes the other, so code that changes status
     * must set this label as well if the label is shown.
     */
    private String statusName;//状态

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOld_cash() {
        return old_cash;
    }

    public void setOld_cash(String old_cash) {
        this.old_cash = old_cash;
    }

    public String getOut_cash() {
        return out_cash;
    }

    public void setOut_cash(String out_cash) {
        this.out_cash = out_cash;
    }

    public String getIng_cash() {
        return ing_cash;
    }

    public void setIng_cash(String ing_cash) {
        this.ing_cash = ing_cash;
    }

    public String getNo_cash() {
        return no_cash;
    }

    public void setNo_cash(String no_cash) {
        this.no_cash = no_cash;
    }

    public int getNurse_id() {
        return nurse_id;
    }

    public void setNurse_id(int nurse_id) {
        this.nurse_id = nurse_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getAduit_time() {
        return aduit_time;
    }

    public void setAduit_time(long aduit_time) {
        this.aduit_time = aduit_time;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
