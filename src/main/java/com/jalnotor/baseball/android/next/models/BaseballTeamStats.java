/*
 * Baseball-specific subclass of the shared team-stats type that only forwards the team name to the
 * parent constructor.
 */
package com.jalnotor.baseball.android.next.models;

import com.jalnotor.cyengine.models.SportsTeamStats;

public class BaseballTeamStats extends SportsTeamStats {

    public BaseballTeamStats(String teamName) { super(teamName); }
}
