/*
 * Single-method callback that receives a product ID as a String.
 */
package com.jalnotor.baseball.android.next.interfaces;

public interface IIapListener {
    void onIapClick(String dbProductId);
}
