package com.jalnotor.cyengine.models;

import android.content.Context;

import com.jalnotor.cyengine.GameConsts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Season state and calendar rules; subclasses supply the day count, game-day generation and
 * saving. Serializable, so changes to fields affect saved seasons.
 */
public abstract class Season implements Serializable
{

    /** Regular league season. */
    public static final int SEASON_TYPE_LEAGUE = 0;
    /** During playoffs mode. */
    public static final int SEASON_TYPE_PLAYOFFS = 1;

    protected int currentDay;
    protected int seasonType = SEASON_TYPE_LEAGUE;
    /** Whether the current day has to be finished. */
    protected boolean hasToFinishDay = false;

    /**
     * Both playoff counters are 1-based; restartSeason sets them back to 1.
     */
    protected int playoffsDay = 1;
    protected int currentPlayoffsStep =1;

    protected boolean arePlayoffsFinished = false;
    /**
     * Stays null until a champion is set; getTeamPlayoffsRanking relies on it for finalists.
     */
    protected String playoffsChampionTeamId;
    protected List<String> listPlayoffsTeamIds = new ArrayList<>();
    protected List<String> listPlayoffsFinaleTeamIds = new ArrayList<>();

    protected List<String> listGamedaysIds = new ArrayList<>();

    private String id;
    private boolean hasDraftedPlayers = false;
    private boolean isOffseason = false;
    protected int offseasonDay = 0;

    /**
     * Start a new season with a new id.
     */
    public void startSeason()
    {
        // The id changes only here; restartSeason keeps the current one.
        this.id = UUID.randomUUID().toString();
        currentDay = 0;
    }

    /**
     * Reset the season state for a new season.
     */
    @SuppressWarnings("ConstantConditions")
    public void restartSeason(Context packageContext)
    {
        // Situation de ligue classique.
        seasonType = SEASON_TYPE_LEAGUE;
        arePlayoffsFinished = false;
        // Playoffs remis à zéro.
        playoffsChampionTeamId = null;
        playoffsDay = 1;
        currentPlayoffsStep = 1;
        // Liste des teams qualifiées au départ.
        listPlayoffsTeamIds.clear();
        listPlayoffsFinaleTeamIds.clear();

        // Jour actuel remis à zéro.
        currentDay = 0;
        // Reopens the draft for the new season; listGamedaysIds and hasToFinishDay are left as
        // they are.
        hasDraftedPlayers = false;
        isOffseason = false;
        offseasonDay = 0;
    }

    public void setHasDraftedPlayers(boolean hasDraftedPlayers)
    {
        this.hasDraftedPlayers = hasDraftedPlayers;
    }

    /**
     * When the draft can take place.
     *
     * @return True if open.
     */
    public boolean isDraftOpen()
    {
        // Open only on the exact draft day and only once: after setHasDraftedPlayers(true) it
        // stays closed until restartSeason.
        return !hasDraftedPlayers && currentDay == getDraftDay();
    }

    /**
     * When trades are allowed.
     *
     * @return True if open.
     */
    public boolean areTradesOpen()
    {
        // Strictly before day 9, so trades are open on days 0 to 8 and closed from day 9 on.
        return currentDay < GameConsts.TRADE_PERIOD_END_DAY;
    }

    /**
     * Getter of the unique season's identifier.
     *
     * @return Id.
     */
    public String getId()
    {
        return id;
    }

    public void prepareToFinishDay()
    {
        // Nothing in this class clears the flag again, not even restartSeason.
        this.hasToFinishDay = true;
    }

    public boolean getHasToFinishDay()
    {
        return hasToFinishDay;
    }

    public int getCurrentDay()
    {
        return currentDay;
    }

    /**
     * Get the comparative value of one team playoffs progression.
     *
     * @param teamId A team.
     *
     * @return An integer : -1 if the team isn't in playoffs, 1 for champion, 2 for finalist, 3 otherwise.
     */
    public int getTeamPlayoffsRanking(String teamId)
    {
        // Starts at -1 and moves from qualified (3) to finalist (2) to champion (1). Precondition:
        // once a team is in the finale list, playoffsChampionTeamId must be set, or the equals
        // call throws NullPointerException.
        int ranking = -1;
        if (listPlayoffsTeamIds.contains(teamId))
        {
            if (listPlayoffsFinaleTeamIds.contains(teamId))
            {
                if (playoffsChampionTeamId.equals(teamId))
                {
                    ranking = 1;
                }
                else
                {
                    ranking = 2;
                }
            }
            else
            {
                ranking = 3;
            }
        }
        return ranking;
    }

    /**
     * Getter.
     *
     * @return True if is in playoffs mode.
     */
    public boolean isInPlayoffs()
    {
        return seasonType == SEASON_TYPE_PLAYOFFS;
    }

    /**
     * Getter.
     *
     * @return List of teams ids participating to playoffs.
     */
    public List<String> getListPlayoffsTeamIds()
    {
        // Returns the live list, so edits by callers change this season; the finale and game-day
        // getters behave the same way.
        return listPlayoffsTeamIds;
    }

    /**
     * Getter.
     *
     * @return List of teams ids in finale.
     */
    public List<String> getListPlayoffsFinaleTeamIds()
    {
        return listPlayoffsFinaleTeamIds;
    }

    /**
     * Getter.
     *
     * @return Champion of the season if it's over (otherwise null).
     */
    public String getPlayoffsChampionTeamId()
    {
        return playoffsChampionTeamId;
    }

    /**
     * Getter.
     *
     * @return Day in playoffs.
     */
    public int getPlayoffsDay()
    {
        return playoffsDay;
    }

    /**
     * Getter.
     *
     * @return List of gamedays ids.
     */
    public List<String> getListGamedaysIds()
    {
        return listGamedaysIds;
    }

    /**
     * Save the season's game days.
     */
    public abstract void saveGamedays();

    /**
     * Determine the number of days in season.
     *
     * @return A number of days.
     */
    public abstract int getDaysInSeason();

    /**
     * Day when the draft occurs.
     *
     * @return Day id.
     */
    public int getDraftDay()
    {
        // Overridable; isDraftOpen calls this, so a subclass can move the draft day.
        return GameConsts.DRAFT_DAY;
    }

    public boolean isOffseason()
    {
        return isOffseason;
    }

    /**
     * Set whether this season is in offseason.
     *
     * @param isOffseason In offseason or not.
     */
    protected void setOffseason(boolean isOffseason)
    {
        this.isOffseason = isOffseason;
    }

    public int getOffseasonDay()
    {
        return this.offseasonDay;
    }

    /**
     * Used to add new teams to leagues.
     *
     * @param team A pending team (new).
     */
    public abstract void addNewTeam(SportsTeam team);

    /**
     * Getter.
     *
     * @return True if the current season is over.
     */
    public abstract boolean isSeasonComplete();

    /**
     * Generate the game day for the given day.
     *
     * @param dayRequestId The requested day.
     */
    public abstract void generateGameDayForDay(int dayRequestId);
}
