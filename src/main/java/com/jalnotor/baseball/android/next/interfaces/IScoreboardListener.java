/*
 * Callback that receives a GameDay and a GameScore when a scoreboard entry is clicked.
 */
package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.baseball.android.next.models.GameScore;
import com.jalnotor.cyengine.models.GameDay;

public interface IScoreboardListener {
    void onScoreboardClick(GameDay game, GameScore result);
}
