/*
 * Single-method callback that receives the position of the selected team logo.
 */
package com.jalnotor.baseball.android.next.interfaces;

public interface ITeamLogoListener {
    void onTeamLogoSelected(int position);
}
