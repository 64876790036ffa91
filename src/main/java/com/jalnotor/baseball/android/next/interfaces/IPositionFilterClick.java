/*
 * Single-method callback that receives the position ID chosen as a filter.
 */
package com.jalnotor.baseball.android.next.interfaces;

public interface IPositionFilterClick {
    void onPositionFilterClick(int positionId);
}
