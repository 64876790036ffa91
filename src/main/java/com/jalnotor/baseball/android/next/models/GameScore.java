/*
 * Result of one football game, identified by a random UUID. It holds the final scores, the two
 * team ids and per-team stat maps copied from a finished FootballGame. Winner and loser helpers
 * compare the two final scores, and the hit-result getters choose a side by matching a team id
 * against homeTeamId. prepareForSave drops the maps and team references before storage, so callers
 * must not rely on them afterwards.
 */
package com.jalnotor.baseball.android.next.models;

import android.annotation.SuppressLint;

import com.jalnotor.cyengine.models.IGameScore;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameScore implements IGameScore, Serializable {

    private static final long serialVersionUID = 624953550756197546L;

    public static final int GAME_TURN_HOME = 0;
    public static final int GAME_TURN_AWAY = 1;

    private FootballTeam homeTeam, visitorTeam;

    public int finalHomeTeamScore;
    public int finalVisitorTeamScore;
    public String id;

    /**
     * Stat maps copied from the game's per-team stats, keyed the same way as the game's stats.
     */
    private Map<Integer, Integer> homeHitResults = new HashMap<>();
    private Map<Integer, Integer> visitorHitResults = new HashMap<>();

    public String homeTeamId;
    public String visitorTeamId;

    public String summary;

    public GameScore() {
        id = UUID.randomUUID().toString();
    }

    @SuppressLint("UseSparseArrays")
    public void initFromGame(FootballGame game) {
        // With a null game, all fields keep their defaults, including a null summary.
        if (game == null) {
            return;
        }

        homeTeamId = game.getHomeTeam().getId();
        visitorTeamId = game.getVisitorTeam().getId();

        finalHomeTeamScore = game.getHomeTeamScore();
        finalVisitorTeamScore = game.getVisitorTeamScore();

        homeHitResults = new HashMap<>();

        // The game stats are read through keyAt and get by key, then rebuilt as a HashMap.
        for (int i = 0; i < game.getHomeTeamStats().size(); i++) {
            int key = game.getHomeTeamStats().keyAt(i);
            homeHitResults.put(key, game.getHomeTeamStats().get(key));
        }

        visitorHitResults = new HashMap<>();

        for (int i = 0; i < game.getVisitorTeamStats().size(); i++) {
            int key = game.getVisitorTeamStats().keyAt(i);
            visitorHitResults.put(key, game.getVisitorTeamStats().get(key));
        }

        summary = "Completed";
    }

    /**
     * Shares the other score's stat maps instead of copying them, and leaves homeTeamId and
     * visitorTeamId unchanged.
     */
    public void copy(GameScore gameScore) {
        id = gameScore.id;
        finalHomeTeamScore = gameScore.finalHomeTeamScore;
        finalVisitorTeamScore = gameScore.finalVisitorTeamScore;
        summary = gameScore.summary;

        homeHitResults = gameScore.homeHitResults;
        visitorHitResults = gameScore.visitorHitResults;
    }

    /**
     * Any id other than homeTeamId, an unknown id included, gets the visitor map. A null teamId
     * throws.
     */
    public Map<Integer, Integer> getTeamHitResults(String teamId) {
        return teamId.equals(homeTeamId) ?
                homeHitResults : visitorHitResults;
    }

    public Map<Integer, Integer> getOtherTeamHitResults(String teamId) {
        return teamId.equals(homeTeamId) ?
                visitorHitResults : homeHitResults;
    }

    /**
     * On a tie, both branches give the same value, so the tied score is returned.
     */
    public int getWinnerScore() {
        return finalHomeTeamScore > finalVisitorTeamScore ?
                finalHomeTeamScore : finalVisitorTeamScore;
    }

    public int getLoserScore() {
        return finalHomeTeamScore > finalVisitorTeamScore ?
                finalVisitorTeamScore : finalHomeTeamScore;
    }

    /**
     * After this, both hit-result getters and getHomeTeam return null.
     */
    public void prepareForSave() {
        homeHitResults = null;
        visitorHitResults = null;

        homeTeam = null;
        visitorTeam = null;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * A finished 0 to 0 game would also report false here.
     */
    public boolean hasBeenPlayed() {
        return finalHomeTeamScore > 0 || finalVisitorTeamScore > 0;
    }

    @Override
    public Map<Integer, Integer> getHomeHitResults() {
        return homeHitResults;
    }

    @Override
    public Map<Integer, Integer> getVisitorHitResults() {
        return visitorHitResults;
    }

    public int getHomeTeamScore() {
        return finalHomeTeamScore;
    }

    public int getVisitorTeamScore() {
        return finalVisitorTeamScore;
    }

    @Override
    public String getHomeTeamId() {
        return homeTeamId;
    }

    @Override
    public String getVisitorTeamId() {
        return visitorTeamId;
    }

    /**
     * The comparison is strict, so on a tie the visitor id is returned here and the home id by
     * getLoserTeamId.
     */
    public String getWinnerTeamId() {
        return finalHomeTeamScore > finalVisitorTeamScore ? homeTeamId : visitorTeamId;
    }

    public String getLoserTeamId() {
        return finalHomeTeamScore > finalVisitorTeamScore ? visitorTeamId : homeTeamId;
    }

    public FootballTeam getHomeTeam() {
        return homeTeam;
    }
}
