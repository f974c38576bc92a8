/*
 * Carries one message string, fixed at construction because no setter writes it.
 */
package com.ralbevan.doctor.usercenter.presenter;

public class BankCardSubscribe {
    public BankCardSubscribe(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    private  String msg;
}
