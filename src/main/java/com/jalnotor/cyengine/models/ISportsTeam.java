/*
 * Declares a getter for a team's complete name and removal of a given list of football players.
 */
package com.jalnotor.cyengine.models;

import com.jalnotor.cyengine.models.football.FootballPlayer;

import java.util.List;

public interface ISportsTeam
{

    String getCompleteName();

    void removeGivenPlayers(List<FootballPlayer> playersToRemove);
}
