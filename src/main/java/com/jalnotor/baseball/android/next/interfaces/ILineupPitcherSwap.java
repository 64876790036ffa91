package com.jalnotor.baseball.android.next.interfaces;

/**
 * Callback that receives a rotation flag, a lineup item number and a pitcher ID.
 */
public interface ILineupPitcherSwap {
    void onPitcherSwap(boolean isRotation, int lineupItem, int pitcherID);
}
