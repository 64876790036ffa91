/*
 * Holds one game day's scores in a list that starts empty. Before saving, each score prepares
 * itself in turn, and lookups scan the list in order.
 */
package com.jalnotor.baseball.android.next.models;

import com.jalnotor.cyengine.models.GameDay;

import java.util.ArrayList;
import java.util.List;

public class FootballGameDay extends GameDay {

    private List<GameScore> listGameScores;

    public FootballGameDay() {
        listGameScores = new ArrayList<>();
    }

    @Override
    public void prepareForSave() {
        for (GameScore gs : listGameScores) {
            gs.prepareForSave();
        }
    }

    public List<GameScore> getListGameScores() {
        return listGameScores;
    }

    public void addGameScore(GameScore gameScore) {
        listGameScores.add(gameScore);
    }

    /**
     * Returns the first score in which the team plays home or away, or null when it has no game
     * that day.
     */
    public GameScore getGameScoreByTeamId(String teamId) {
        for (GameScore gameScore : getListGameScores()) {
            if (gameScore.homeTeamId.equals(teamId) || gameScore.visitorTeamId.equals(teamId)) {
                return gameScore;
            }
        }
        return null;
    }

    /**
     * Matches by score id and returns null when no score has that id.
     */
    public GameScore getGameScoreById(String gameId) {
        for (GameScore gameScore : getListGameScores()) {
            if (gameScore.getId().equals(gameId))
                return gameScore;
        }
        return null;
    }
}
