package com.jalnotor.cyengine.models.learning;

import com.jalnotor.cyengine.models.football.GameStrategy;
import com.jalnotor.cyengine.tools.RandomExtension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every strategy has a weight, 10 at first. Strategies are picked at random in proportion to their
 * weight; after a game each strategy used gains one point on a win and loses one (down to 1) on a
 * loss. On the last down (currentDown 3), a field goal is tried within 35 yards, else a punt.
 */
public class TeamStrategyLearner implements IStrategyLearner, Serializable {

    private static final int INITIAL_WEIGHT = 10;
    private static final int LAST_DOWN = 3;
    private static final int FIELD_GOAL_RANGE = 35;

    private Map<Integer, Integer> offenseWeights = new HashMap<>();
    private Map<Integer, Integer> defenseWeights = new HashMap<>();
    private Map<Integer, Integer> offenseTypes = new HashMap<>();
    private List<Integer> gameOffenseIds = new ArrayList<>();
    private List<Integer> gameDefenseIds = new ArrayList<>();

    public TeamStrategyLearner() {
    }

    @Override
    public GameStrategy getOffensiveStrategy(int currentDown, int distance, List<GameStrategy> availableStrategies) {
        List<GameStrategy> candidates = new ArrayList<>();
        if (currentDown >= LAST_DOWN) {
            candidates.addAll(ofType(availableStrategies, distance < FIELD_GOAL_RANGE ? GameStrategy.TYPE_FG : GameStrategy.TYPE_PUNT));
        }
        if (candidates.isEmpty()) {
            for (GameStrategy strategy : availableStrategies) {
                if (strategy.getType() == GameStrategy.TYPE_RUNNING_PLAY || strategy.getType() == GameStrategy.TYPE_PASSING_PLAY) {
                    candidates.add(strategy);
                }
            }
        }
        if (candidates.isEmpty()) {
            candidates.addAll(availableStrategies);
        }
        GameStrategy strategy = pickWeighted(candidates, offenseWeights);
        if (strategy != null) {
            offenseTypes.put(strategy.getId(), strategy.getType());
            gameOffenseIds.add(strategy.getId());
        }
        return strategy;
    }

    @Override
    public GameStrategy getDefensiveStrategy(int currentDown, int distance, List<GameStrategy> availableStrategies) {
        GameStrategy strategy = pickWeighted(availableStrategies, defenseWeights);
        if (strategy != null) {
            gameDefenseIds.add(strategy.getId());
        }
        return strategy;
    }

    @Override
    public void onGameEnd(boolean isWinner) {
        learn(gameOffenseIds, offenseWeights, isWinner);
        learn(gameDefenseIds, defenseWeights, isWinner);
        gameOffenseIds.clear();
        gameDefenseIds.clear();
    }

    @Override
    public int getFavoritePassingStrategy() {
        return favorite(offenseWeights, GameStrategy.TYPE_PASSING_PLAY);
    }

    @Override
    public int getFavoriteRunningStrategy() {
        return favorite(offenseWeights, GameStrategy.TYPE_RUNNING_PLAY);
    }

    @Override
    public int getFavoriteDefenseStrategy() {
        return favorite(defenseWeights, -1);
    }

    private static List<GameStrategy> ofType(List<GameStrategy> strategies, int type) {
        List<GameStrategy> result = new ArrayList<>();
        for (GameStrategy strategy : strategies) {
            if (strategy.getType() == type) {
                result.add(strategy);
            }
        }
        return result;
    }

    private static int weightOf(Map<Integer, Integer> weights, int id) {
        Integer weight = weights.get(id);
        return weight == null ? INITIAL_WEIGHT : weight;
    }

    private static GameStrategy pickWeighted(List<GameStrategy> strategies, Map<Integer, Integer> weights) {
        if (strategies == null || strategies.isEmpty()) {
            return null;
        }
        int total = 0;
        for (GameStrategy strategy : strategies) {
            total += weightOf(weights, strategy.getId());
        }
        int roll = RandomExtension.sNextInt(total);
        for (GameStrategy strategy : strategies) {
            roll -= weightOf(weights, strategy.getId());
            if (roll < 0) {
                return strategy;
            }
        }
        return strategies.get(strategies.size() - 1);
    }

    private static void learn(List<Integer> usedIds, Map<Integer, Integer> weights, boolean isWinner) {
        for (int id : usedIds) {
            weights.put(id, Math.max(1, weightOf(weights, id) + (isWinner ? 1 : -1)));
        }
    }

    /**
     * @param type the strategy type wanted, or -1 for any
     * @return the id of the heaviest strategy, or -1 when none has been played yet
     */
    private int favorite(Map<Integer, Integer> weights, int type) {
        int favoriteId = -1;
        int favoriteWeight = 0;
        for (Map.Entry<Integer, Integer> entry : weights.entrySet()) {
            Integer strategyType = offenseTypes.get(entry.getKey());
            boolean matches = type < 0 || (strategyType != null && strategyType == type);
            if (matches && entry.getValue() > favoriteWeight) {
                favoriteId = entry.getKey();
                favoriteWeight = entry.getValue();
            }
        }
        return favoriteId;
    }
}
