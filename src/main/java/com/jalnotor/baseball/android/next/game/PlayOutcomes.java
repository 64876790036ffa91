package com.jalnotor.baseball.android.next.game;

import android.support.annotation.Nullable;

import com.jalnotor.cyengine.models.football.FootballPlayer;
import com.jalnotor.cyengine.models.football.GameStrategy;
import com.jalnotor.cyengine.tools.Logger;
import com.jalnotor.cyengine.tools.RandomExtension;

import java.util.ArrayList;
import java.util.List;

public abstract class PlayOutcomes {

    public static boolean rollSack(FootballPlayer guard, FootballPlayer defender) {
        double qbSackProbabilityExpanded = guard.getOffensiveLineRating();
        double defSackProbabilityExpanded = defender.getDefenseSacks();
        // Sacks per game are scaled by 100 * 170 / 160 = 106.25. For example, 2 sacks per game
        // gives 212.5.
        double defSackProbability = (defSackProbabilityExpanded / defender.getPlayedGames()) / 160.0 * 100.0 * 170.0;
        return Math.random() * 100.0d <= computeProbability(qbSackProbabilityExpanded, defSackProbability);
    }

    public static boolean rollQuarterbackSack(FootballPlayer thrower, FootballPlayer defender) {
        // With zero played games these averages are NaN or infinite.
        double qbSacksAverage = thrower.getQuaterbackSacks() / thrower.getPlayedGames();
        double defSackAverage = defender.getDefenseSacks() / defender.getPlayedGames();
        double qbSackProbability = (qbSacksAverage / 160.0d);
        double defSackProbability = (defSackAverage / 160.0d);

        return Math.random() < computeProbability(qbSackProbability, defSackProbability);
    }

    /**
     * Combines the two rates as (p - pq) / (p + q - 2pq). For p = 0.2 and q = 0.1 this gives 0.18
     * / 0.26 ≈ 0.69, and for p = q it gives 0.5. When both are 0 the result is NaN, so comparisons
     * against it are false.
     */
    public static double computeProbability(double qbSackProbability, double defSackProbability) {
        return (qbSackProbability - (defSackProbability * qbSackProbability)) / (qbSackProbability + defSackProbability - ((2.0 * qbSackProbability) * defSackProbability));
    }



    /**
     * Prefers players whose position the strategy lists, then any potential receiver. If neither
     * yields a pick, it falls back to lineup index 1, so the lineup needs at least two players.
     */
    public static FootballPlayer pickTarget(List<FootballPlayer> lineup, GameStrategy strategy) {
        List<FootballPlayer> pickableTargets = new ArrayList<>();
        if (strategy.getListPlayerPositions() != null) {
            for (FootballPlayer receiver : lineup) {
                if (strategy.getListPlayerPositions().contains(receiver.getPlayerPosition())) {
                    pickableTargets.add(receiver);
                }
            }
        }

        if (pickableTargets.isEmpty()) {
            for (FootballPlayer player : lineup) {
                if (player.isPotentialReceiver()) {
                    pickableTargets.add(player);
                }
            }
        }

        FootballPlayer target = RandomExtension.getRandomElementOfList(pickableTargets);
        if (target == null) {
            target = lineup.get(1); //Always passes the ball to someone, falling back to the second player of the lineup
        }
        return target;
    }

    public static int computePassYards(FootballPlayer qb, FootballPlayer receiver, double sackProbability,
                                int defenseCoverageRating, GameStrategy offensiveStrategy, GameStrategy defensiveStrategy) {
        double qbCompletions = qb.getPassingMade();
        double qbAttempts = qb.getPassingAttempts();
        // With zero attempts this is NaN, so the roll below fails and 0 yards are returned.
        double passProbability = qbCompletions / qbAttempts;
        double sackMalus = sackProbability / 100.0d;
        double passBonus = offensiveStrategy.getPassBonus() / 100.0d;
        double passMalus = defensiveStrategy.getPassingMalus(defenseCoverageRating) / 100.0d;

        if (Math.random() < ((passProbability - sackMalus) + passBonus) - passMalus) {
            double yardRandomFactor = RandomExtension.nextDouble(0.7, 1.4);
            double yardAverage = qb.getPassingYardsAverage();

            // Yards are yards per completion times a 0.7–1.4 factor times a distance factor from 1
            // up to distanceType / 2 + 1. For example, 10 * 1.2 * 1.5 = 18. The cast truncates.
            return (int) (yardRandomFactor * yardAverage * RandomExtension.nextDouble(1.0, offensiveStrategy.getDistanceType() / 2 + 1));
        } else {
            return 0;
        }
    }

    public static boolean rollCompletion(FootballPlayer target, FootballPlayer defender, int passedYards) {
        // With zero targets this is NaN. Math.min and Math.max keep NaN, so the pass is never
        // completed.
        double targetCompProbabilityExpand = (double) target.getReceivingReceptions() / target.getReceivingTargets();
        double defensiveModifier = ((int) target.getReceivingAverageYards() - passedYards) / 100.0d;
        //Receivers above the expected average are more likely to catch the ball
        targetCompProbabilityExpand = Math.max(Math.min(targetCompProbabilityExpand + defensiveModifier, 1.0), 0.0);
        return Math.random() < targetCompProbabilityExpand;
    }

    /**
     * Picks a player whose position is included in <code>listPositionIds</code>.
     *
     * @param lineup          List of players to search into.
     * @param listPositionIds The list of authorized positions.
     * @return A player of one of the given position IDs. Can return null if no player are available returning one of these
     * positions.
     */
    public static FootballPlayer pickPlayerByPosition(List<FootballPlayer> lineup, List<Integer> listPositionIds) {
        List<FootballPlayer> possiblePlayer = new ArrayList<>();
        // A player is added at most once, even if listPositionIds repeats an id.
        for (FootballPlayer player : lineup) {
            for (int positionId : listPositionIds) {
                if (player.getPlayerPosition() == positionId) {
                    possiblePlayer.add(player);
                    break; //Get out of position checking. But continue with player check, another player may have a
                    //valid position
                }
            }
        }
        if (possiblePlayer.isEmpty()) {
            return null;
        }
        return RandomExtension.getRandomElementOfList(possiblePlayer);
    }



    /**
     * Returns the first match in lineup order, or null when no player has that position.
     */
    public static FootballPlayer findPlayerAtPosition(List<FootballPlayer> lineup, int positionId) {
        for (FootballPlayer player : lineup) {
            if (player.getPlayerPosition() == positionId) {
                return player;
            }
        }
        return null;
    }

    public static int computeRushYards(FootballPlayer rusher, FootballPlayer defender, boolean isRunningPlay,
                                GameStrategy offensiveStrategy, GameStrategy defensiveStrategy) {
        double lineupLoss = 0.0;
        double runRuleMalus = 1.0;

        // Defensive line tiers: below 40 gives no loss and x1.2, 40–59 gives loss 1 and x1.0,
        // 60–79 gives loss 1.5 and x0.8, and 80 and up gives loss 2.5 and x0.6.
        if (defender.getDefensiveLineRating() < 40) {
            runRuleMalus = 1.2;
        } else if (defender.getDefensiveLineRating() < 60) {
            lineupLoss = 1.0;
        } else if (defender.getDefensiveLineRating() < 80) {
            lineupLoss = 1.5;
            runRuleMalus = 0.8;
        } else {
            lineupLoss = 2.5;
            runRuleMalus = 0.6;
        }

        // Truncated to whole yards. For example, an average of 4 with a roll of 1.5 and x0.8 gives
        // 4.8, which becomes 4.
        double rusherBonus = (int) (rusher.getRushingYardsAverage() * RandomExtension.nextDouble(0.0, 2.0) * runRuleMalus);
        double bonus = (rusherBonus - lineupLoss) + offensiveStrategy.getRunBonus();

        // When isRunningPlay is false, the result is scaled by 0.5–2 and floored at -3. When it
        // is true, the defense's run malus is subtracted with no floor.
        if (!isRunningPlay) {
            double negativeRunRandomFactor = RandomExtension.nextDouble(0.5, 2.0);
            bonus = Math.max(-3, (bonus * negativeRunRandomFactor));
        } else //Counter acts the run bonus
        {
            bonus = bonus - defensiveStrategy.getMalusRun();
        }

        return (int) bonus;
    }

    /**
     * Level 3 counts 10, level 2 counts 7 and level 0 counts 2. Every other level counts 5. An
     * empty lineup scores 0.
     */
    public static int computeLineupScore(List<FootballPlayer> lineup) {
        int lineupScore = 0;
        for (FootballPlayer player : lineup) {
            switch (player.getPlayerLevel()) {
                case 3:
                    lineupScore += 10;
                    break;
                case 2:
                    lineupScore += 7;
                    break;
                case 0:
                    lineupScore += 2;
                    break;
                default:
                    lineupScore += 5;
            }
        }
        return lineupScore;
    }

    /**
     * Without a kicker, a 50 base and a 20-yard average are used. For example, a 30-yard kick
     * gives 50 - (30 - 20) = 40, a 40% chance. Values of 100 or more always succeed.
     */
    public static boolean rollFieldGoal(@Nullable FootballPlayer kicker, int distance) {
        double coefProbBonus = 50.0;
        double fieldGoalAverage = 20.0;
        if (kicker != null) {
            coefProbBonus = kicker.getFieldGoalSuccessPercentage() * 100.0;
            fieldGoalAverage = kicker.getFieldGoalYardsAverage();
        }
        double kickProbabilityExpand = coefProbBonus - (distance - fieldGoalAverage);
        Logger.log("Kicking probability is " + kickProbabilityExpand + " with average " + fieldGoalAverage);
        return (Math.random() * 100.0d) < kickProbabilityExpand;
    }

    /**
     * Roll an interception during a pass, based on the passing interceptions per game of the second player.
     *
     * @param thrower         Thrower to check.
     * @param defender        Player whose passing interceptions are used.
     * @param defenseStrategy Strategy of the defense.
     * @return True if the thrower is intercepted. False if the ball is correctly thrown.
     */
    public static boolean rollInterception(FootballPlayer thrower, FootballPlayer defender,
                                           GameStrategy defenseStrategy) {
        double thrInt = defender.getPassingInterceptions();
        double interceptionProbability = thrInt / defender.getPlayedGames();
        // Interceptions per game / 160, doubled. For example, 1.6 per game gives a 0.02 chance.
        return Math.random() < (interceptionProbability / 160.0d) * 2.0;
    }

}
