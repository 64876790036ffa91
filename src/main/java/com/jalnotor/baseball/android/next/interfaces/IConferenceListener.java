/*
 * Single-method callback that receives a conference ID as a plain int, not an object.
 */
package com.jalnotor.baseball.android.next.interfaces;

public interface IConferenceListener {
    void onConferenceClick(int conferenceId);
}
