package com.jalnotor.cyengine.models.learning;

import com.jalnotor.cyengine.models.football.GameStrategy;

import java.util.List;

/**
 * Chooses a team's strategies during a game and learns from the game results.
 */
public interface IStrategyLearner {

    GameStrategy getOffensiveStrategy(int currentDown, int distance, List<GameStrategy> availableStrategies);

    GameStrategy getDefensiveStrategy(int currentDown, int distance, List<GameStrategy> availableStrategies);

    void onGameEnd(boolean isWinner);

    int getFavoritePassingStrategy();

    int getFavoriteRunningStrategy();

    int getFavoriteDefenseStrategy();
}
