/*
 * Single-method callback that receives a position ID as an int.
 */
package com.jalnotor.baseball.android.next.interfaces;

public interface IManageTeamItemListener {
    void onItemClick(int positionID);
}
