/*
 * Callback pair: next receives a model of type T, and complete signals the end.
 */
package com.ralbevan.doctor.common;

public interface IView<T> {
    void next(T model);
    void complete();
}
