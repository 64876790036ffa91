/*
 * Callback that receives a SportsPlayer together with an int position.
 */
package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.cyengine.models.SportsPlayer;

public interface IDraftListener {
    void onPlayerClick(SportsPlayer player, int pos);
}
