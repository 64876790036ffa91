/*
 * Holds the game scores of one game day, forwards prepareForSave to each of them, and finds a
 * score by team id or score id through a linear scan that returns null when nothing matches.
 */
package com.jalnotor.baseball.android.next.models;

import com.jalnotor.cyengine.models.GameDay;

import java.util.ArrayList;
import java.util.List;

public class BaseballGameDay extends GameDay {

    private List<GameScore> listGameScores = new ArrayList<>();

    @Override
    public void prepareForSave() {
        for (GameScore gameScore : listGameScores) {
            gameScore.prepareForSave();
        }
    }

    public List<GameScore> getListGameScores() {
        return listGameScores;
    }

    public void addGameScore(GameScore gameScore) {
        listGameScores.add(gameScore);
    }

    /**
     * Returns the first score in which the team plays home or away, so if a team had two games
     * that day only the first listed is found.
     */
    public GameScore getGameScoreByTeamId(String teamId) {
        for (GameScore gameScore : this.getListGameScores()) {
            if (gameScore.homeTeamId.equals(teamId) || gameScore.visitorTeamId.equals(teamId)) {
                return gameScore;
            }
        }

        return null;
    }

    public GameScore getGameScoreById(String scoreId) {
        for (GameScore gameScore : this.getListGameScores()) {
            if (gameScore.getId().equals(scoreId)) {
                return gameScore;
            }
        }

        return null;
    }

}
