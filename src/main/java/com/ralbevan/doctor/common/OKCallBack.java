/*
 * Two-way callback: ok receives a result string, and cancel carries no data.
 */
package com.ralbevan.doctor.common;

public interface OKCallBack {
    void ok(String result);

    void cancel();
}
