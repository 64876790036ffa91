/*
 * Single-method callback that hands a FootballPlayer to its implementer on click.
 */
package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.cyengine.models.football.FootballPlayer;

public interface IPlayerListener {
    void onPlayerClick(FootballPlayer player);
}
