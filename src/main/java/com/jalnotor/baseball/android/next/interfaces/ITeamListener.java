/*
 * Two callbacks that receive a SportsTeam, one for a click and one for a long click.
 */
package com.jalnotor.baseball.android.next.interfaces;

import com.jalnotor.cyengine.models.SportsTeam;

public interface ITeamListener {
    void onTeamClick(SportsTeam team);
    void onTeamLongClick(SportsTeam team);
}
