/*
 * Computes season aggregates for baseball and football teams and turns them into tiers, orderings
 * and short player picks. For baseball, pitchers are split into starters and relievers by role
 * flags before their ERAs are averaged, and batting average and OPS are averaged over the first
 * nine batters. Each tier method maps one of those averages to 0, 1 or 2, with 0 for lower ERA or
 * higher average. The football averages feed the private comparators behind the public ordering
 * fields, and those comparators recompute the averages on every comparison.
 */
package com.jalnotor.baseball.android.next.game

import com.jalnotor.baseball.android.next.models.BaseballSeason
import com.jalnotor.baseball.android.next.models.BaseballTeam
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.tools.NumberExtension
import java.util.Collections

object TeamStats {
    /**
     * Each public ordering puts teams in descending order of its metric, so the team with the
     * largest value comes first.
     */
    @JvmField
    val PASSING_YARDS_ORDER: Comparator<FootballTeam> =
            PassingYardsComparator
    @JvmField
    val RUSHING_YARDS_ORDER: Comparator<FootballTeam> =
            RushingYardsComparator
    @JvmField
    val YARDS_PER_PLAY_ORDER: Comparator<FootballTeam> =
            YardsPerPlayComparator
    @JvmField
    val POPULARITY_ORDER: Comparator<FootballTeam> =
            PopularityComparator

    @JvmStatic
    fun averageStarterEra(team: BaseballTeam): Double {
        // With no pitchers at all, 0.0 is returned before any averaging.
        if (team.listPitchers.isEmpty()) return 0.0
        var total = 0.0
        var count = 0
        for (p in team.listPitchers) {
            // A pitcher counts here only if flagged as a starter and not set as a reliever;
            // averageRelieverEra skips exactly this case, so every pitcher lands in one of the two
            // averages.
            if (p.isStarter && !p.isSetAsReliever) {
                total += p.seasonEra.toDouble()
                count++
            }
        }
        return total / count
    }

    @JvmStatic
    fun averageRelieverEra(team: BaseballTeam): Double {
        if (team.listPitchers.isEmpty()) return 0.0
        var total = 0.0
        var count = 0
        for (p in team.listPitchers) {
            if (p.isStarter && !p.isSetAsReliever) continue
            total += p.seasonEra.toDouble()
            count++
        }
        return total / count
    }

    @JvmStatic
    fun averageBattingAverage(team: BaseballTeam): Double {
        if (team.listBatters.isEmpty()) return 0.0
        var total = 0.0
        // Only the first nine entries of listBatters are summed, and the total is divided by a
        // fixed 9.
        for (batter in team.listBatters.subList(0, 9)) {
            total += batter.seasonAverage
        }
        return total / 9.0
    }

    @JvmStatic
    private fun averageOps(team: BaseballTeam): Double {
        // This guard also returns 0.0 for rosters shorter than nine, before subList is reached.
        if (team.listBatters.isEmpty() || team.listBatters.size < 9) return 0.0
        var total = 0.0
        for (batter in team.listBatters.subList(0, 9)) {
            total += batter.seasonOps
        }
        return total / 9.0
    }

    @JvmStatic
    fun averagePassingYardsPerAttempt(team: FootballTeam): Double {
        // Only players with positive passing yards count, and the result is pooled yards over
        // pooled attempts. For example, 300 yards on 30 attempts plus 50 on 10 gives 350 / 40 =
        // 8.75.
        val listPassers =
            team.listPlayers.filter { p -> p.seasonPassingTotalYards > 0 }
        if (listPassers.isEmpty()) return 0.0
        return listPassers.sumBy { it.seasonPassingTotalYards }
            .toDouble() / listPassers.sumBy { it.seasonPassingAttempts }
            .toDouble()
    }

    @JvmStatic
    fun averageRushingYardsPerAttempt(team: FootballTeam): Double {
        val listRunners = team.listPlayers.filter { p -> p.seasonRushingYards > 0 }
        if (listRunners.isEmpty()) return 0.0
        return listRunners.sumBy { it.seasonRushingYards }
            .toDouble() / listRunners.sumBy { it.seasonRushingAttempts }
            .toDouble()
    }

    @JvmStatic
    fun averageYardsPerPlay(team: FootballTeam): Double {
        // Rushing and passing are combined for every player, so 400 total yards over 60 total
        // plays gives about 6.67.
        var totalYards = 0
        for (player in team.listPlayers) {
            totalYards += player.seasonRushingYards + player.seasonPassingTotalYards
        }
        var totalAttempts = 0
        for (player in team.listPlayers) {
            totalAttempts += player.seasonRushingAttempts + player.seasonPassingAttempts
        }
        // With zero attempts, 0.0 is returned in place of the division.
        return if (totalAttempts == 0) {
            0.0
        } else totalYards.toDouble() / totalAttempts.toDouble()
    }

    @JvmStatic
    fun findHighestEraPitcher(listPitchers: List<BaseballPitcher>): BaseballPitcher {
        var selected: BaseballPitcher? = null
        // The null check selects the first pitcher whatever its ERA, so this 0.0 start never
        // decides the first choice.
        var highestEra = 0.0
        for (pitcher in listPitchers) {
            // The first pitcher is the starting candidate, later ones replace it only with a strictly higher ERA
            if (selected == null || highestEra.compareTo(pitcher.era) < 0) {
                selected = pitcher
                highestEra = pitcher.era
            }
        }
        return selected ?: listPitchers[0]
    }

    @JvmStatic
    fun getBattingTier(team: BaseballTeam): Int {
        // A lineup shorter than nine gets tier 0, and averageBattingAverage is never called for
        // it.
        if (team.listBatters.size < 9) return 0
        val average = averageBattingAverage(team)
        // For example, .230 falls below .240 but not .220, so it gets tier 1.
        if (average < 0.220) {
            return 2
        } else if (average < 0.240) {
            return 1
        }
        return 0
    }

    @JvmStatic
    fun getStarterTier(team: BaseballTeam): Int {
        val starterEra = averageStarterEra(team)
        // An ERA of 3.10 gives tier 1, and exactly 4.0 fails both tests and gives tier 2.
        if (starterEra < 2.7) {
            return 0
        } else if (starterEra < 4) {
            return 1
        }
        return 2
    }

    @JvmStatic
    fun getRelieverTier(team: BaseballTeam): Int {
        val relieverEra = averageRelieverEra(team)
        if (relieverEra < 2.7) {
            return 0
        } else if (relieverEra < 4) {
            return 1
        }
        return 2
    }

    @JvmStatic
    fun getOpsTier(team: BaseballTeam): Int {
        val ops = averageOps(team)
        // Because averageOps returns 0.0 for a lineup under nine, such a lineup always lands in
        // tier 2 here. An OPS of .650 gives tier 1.
        if (ops < 0.600) {
            return 2
        } else if (ops < 0.700) {
            return 1
        }
        return 0
    }

    @JvmStatic
    fun pickPitchersByVorp(season: BaseballSeason, vorpRequired: Double): List<BaseballPitcher> {
        val listPitchers = season.allListPitchers
        // The list from allListPitchers is sorted in place, from highest to lowest season VORP, by
        // negating NumberExtension.compareTo.
        listPitchers.sortWith(Comparator { a, b ->
            -NumberExtension.compareTo(a.getSeasonVorp(vorpRequired), b.getSeasonVorp(vorpRequired))
        })
        // The result is a view of sorted positions 1 and 2 of that list.
        return listPitchers.subList(1, 3)
    }

    @JvmStatic
    fun pickBattersByRc(season: BaseballSeason): List<BaseballBatter> {
        val listBatters = season.allListBatters
        // The season batter list is sorted in place by RC_COMPARATOR, and positions 1 and 2 are
        // returned as a view.
        Collections.sort(listBatters, BaseballBatter.RC_COMPARATOR)
        return listBatters.subList(1, 3)
    }

    private object PopularityComparator : Comparator<FootballTeam> {
        override fun compare(o1: FootballTeam, o2: FootballTeam): Int {
            // Negating the natural comparison puts higher popularity first.
            return -o1.popularity.compareTo(o2.popularity)
        }
    }

    private object PassingYardsComparator : Comparator<FootballTeam> {
        override fun compare(o1: FootballTeam, o2: FootballTeam): Int {
            // Both averages are recomputed, including filtering the player lists, each time a sort
            // compares two teams.
            return -averagePassingYardsPerAttempt(o1).compareTo(averagePassingYardsPerAttempt(o2))
        }
    }

    private object RushingYardsComparator : Comparator<FootballTeam> {
        override fun compare(o1: FootballTeam, o2: FootballTeam): Int {
            return -averageRushingYardsPerAttempt(o1).compareTo(averageRushingYardsPerAttempt(o2))
        }
    }

    private object YardsPerPlayComparator : Comparator<FootballTeam> {
        override fun compare(o1: FootballTeam, o2: FootballTeam): Int {
            return -averageYardsPerPlay(o1).compareTo(averageYardsPerPlay(o2))
        }
    }
}
