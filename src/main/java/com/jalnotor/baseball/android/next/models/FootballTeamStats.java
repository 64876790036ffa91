/*
 * Football-specific team statistics that only pass the team id to the shared base class.
 */
package com.jalnotor.baseball.android.next.models;

import com.jalnotor.cyengine.models.SportsTeamStats;

public class FootballTeamStats extends SportsTeamStats {

    public FootballTeamStats(String teamId) {
        super(teamId);
    }
}
