/*
 * Generic result callback where onSuccess receives a T and onFailure receives a Throwable.
 */
package com.jalnotor.baseball.android.next.interfaces;

public interface ITaskCallback<T> {
    void onSuccess(T result);
    void onFailure(Throwable e);
}
