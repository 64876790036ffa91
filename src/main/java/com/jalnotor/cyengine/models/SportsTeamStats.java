/*
 * Holds one team's win/loss record for regular games and for playoffs, plus a streak string, under
 * the team id given at construction. Callers set the counters directly rather than incrementing
 * them, and reinitStats puts every counter back to zero and the streak back to "-".
 */
package com.jalnotor.cyengine.models;

import java.io.Serializable;

public class SportsTeamStats implements Serializable
{

    private int wins = 0;
    private int loses = 0;
    private int playoffsWins = 0;
    private int playoffsLoses = 0;
    private String teamId;
    private String streak = "-";

    public SportsTeamStats(String teamId)
    {
        this.teamId = teamId;
    }

    public String getTeamId()
    {
        return teamId;
    }

    public double getPercentage()
    {
        // Uses regular wins and loses only and ignores playoff counts. With no games played it
        // returns 0 instead of dividing by zero; for example, 6 wins and 4 loses give 6 / 10 =
        // 0.6.
        return (loses + wins) == 0 ? 0D : ((double) wins) / (double) (loses + wins);
    }

    public String getStreak()
    {
        // A null streak, for example one stored through setStreak(null), reads back as the same
        // "-" used at creation and on reset.
        if (streak == null)
        {
            return "-";
        }
        return streak;
    }

    public void setStreak(String streak)
    {
        this.streak = streak;
    }

    @SuppressWarnings("unused")
    public void reinitPlayoffsStats()
    {
        // Leaves regular wins, loses and the streak as they are.
        playoffsWins = 0;
        playoffsLoses = 0;
    }

    public void reinitStats()
    {
        wins = 0;
        loses = 0;
        playoffsWins = 0;
        playoffsLoses = 0;
        streak = "-";
    }

    @SuppressWarnings("unused")
    public int getLoses()
    {
        return loses;
    }

    public void setLoses(int loses)
    {
        this.loses = loses;
    }

    @SuppressWarnings("unused")
    public int getWins()
    {
        return wins;
    }

    public void setWins(int wins)
    {
        this.wins = wins;
    }

    @SuppressWarnings("unused")
    public int getPlayoffsWins()
    {
        return playoffsWins;
    }

    @SuppressWarnings("unused")
    public void setPlayoffsWins(int playoffsWins)
    {
        this.playoffsWins = playoffsWins;
    }

    @SuppressWarnings("unused")
    public int getPlayoffsLoses()
    {
        return playoffsLoses;
    }

    public void setPlayoffsLoses(int playoffsLoses)
    {
        this.playoffsLoses = playoffsLoses;
    }
}
