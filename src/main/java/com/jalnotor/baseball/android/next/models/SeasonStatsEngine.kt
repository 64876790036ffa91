/*
 * Finds league leaders, award winners and all-star lists for a baseball season, with a few static
 * helpers for football seasons. The companion's calculateEverything builds an engine and runs the
 * batter pass, then the pitcher pass. Those passes fill the public leader tuples and two league
 * averages: runs per out and runs per nine innings. The instance award methods then rescan the
 * season and score players by VORP against those averages, so they need an engine built through
 * calculateEverything. The static helpers take a season directly and keep no state.
 */
package com.jalnotor.baseball.android.next.models

import android.support.v4.util.ArrayMap
import android.support.v4.util.Pair

import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.tools.Tuple

import java.util.Collections

/**
 * The private constructor leaves calculateEverything as the only way to get an engine, so the
 * leader fields and averages are always filled before a caller sees them.
 */
class SeasonStatsEngine private constructor() {

  // Engine tuples
  val bestBatterHits = Tuple<BaseballTeam, BaseballBatter>()
  /**
   * Each leader tuple pairs a team with one of its batters; both stay null until
   * calculateBattersStats sees the first batter, then always hold the current leader.
   */
  val bestBatterHr = Tuple<BaseballTeam, BaseballBatter>()
  val bestBatterRuns = Tuple<BaseballTeam, BaseballBatter>()
  val bestBatterRbi = Tuple<BaseballTeam, BaseballBatter>()
  val bestBatterAvg = Tuple<BaseballTeam, BaseballBatter>()
  val bestBatterOps = Tuple<BaseballTeam, BaseballBatter>()
  /**
   * Filled by the batter pass like the public tuples, but only readable inside this class.
   */
  private val bestBatterRc = Tuple<BaseballTeam, BaseballBatter>()
  /**
   * League runs created per out, set at the end of calculateBattersStats and passed as the
   * baseline to the batters' getSeasonVorp in getBatterMvp.
   */
  private var averageRunsPerOut: Double = 0.0

  /**
   * Pitcher leader tuples. Hits, WHIP and ERA keep the lowest value, while the rest keep the
   * highest.
   */
  val bestPitcherHits = Tuple<BaseballTeam, BaseballPitcher>()
  val bestPitcherIp = Tuple<BaseballTeam, BaseballPitcher>()
  val bestPitcherSo = Tuple<BaseballTeam, BaseballPitcher>()
  val bestPitcherWhip = Tuple<BaseballTeam, BaseballPitcher>()
  val bestPitcherEra = Tuple<BaseballTeam, BaseballPitcher>()
  val bestPitcherWins = Tuple<BaseballTeam, BaseballPitcher>()
  val bestPitcherSaves = Tuple<BaseballTeam, BaseballPitcher>()
  val bestPitcherPlayerWeek = Tuple<BaseballTeam, BaseballPitcher>()
  private val bestMvpPitcher = Tuple<BaseballTeam, BaseballPitcher>()
  /**
   * League runs per nine innings, set by calculatePitchersStats and used as the VORP baseline in
   * every pitcher award method.
   */
  var averageRuns9Average: Double = 0.0
    private set

  /**
   * One pass over every batter of every team updates all batter leader tuples at once and sums
   * runs created and outs for averageRunsPerOut.
   */
  private fun calculateBattersStats(season: BaseballSeason) {

    // Sum of runs created
    var totalRC = 0.0
    // Sum of all outs get my the batters
    var totalOuts = 0.0

    // Browsing all teams
    var i = 0
    val sizeI = season.listTeams.size
    while (i < sizeI) {
      var j = 0
      val team = season.listTeams[i]
      val sizeJ = team.listBatters.size

      // Browsing batters of the team
      while (j < sizeJ) {

        // Best average
        val batter = team.listBatters[j]
        // This condition and the shorter form used for hits and runs mean the same thing: take the
        // batter if no leader exists yet or the leader's value is strictly lower. On a tie the
        // batter seen first keeps the spot.
        if (bestBatterAvg.first != null && bestBatterAvg.second!!.seasonAverage < batter.seasonAverage
            || bestBatterAvg.first == null) {
          bestBatterAvg.first = team
          bestBatterAvg.second = batter
        }

        // Total hits
        if (bestBatterHits.first == null || bestBatterHits.second!!.seasonHits < batter.seasonHits) {

          bestBatterHits.first = team
          bestBatterHits.second = batter

        }
        if (bestBatterRuns.first == null || bestBatterRuns.second!!.seasonRuns < batter.seasonRuns) {

          bestBatterRuns.first = team
          bestBatterRuns.second = batter

        }
        if (bestBatterRbi.first != null && bestBatterRbi.second!!.seasonRbi < batter.seasonRbi
            || bestBatterRbi.first == null) {
          bestBatterRbi.first = team
          bestBatterRbi.second = batter
        }
        if (bestBatterHr.first == null || bestBatterHr.second!!.seasonHomeruns < batter.seasonHomeruns) {
          bestBatterHr.first = team
          bestBatterHr.second = batter
        }
        if (bestBatterOps.first != null && bestBatterOps.second!!.seasonOps < batter.seasonOps
            || bestBatterOps.first == null) {
          bestBatterOps.first = team
          bestBatterOps.second = batter
        }
        if (bestBatterRc.first != null && bestBatterRc.second!!.seasonRunsCreated < batter.seasonRunsCreated
            || bestBatterRc.first == null) {
          bestBatterRc.first = team
          bestBatterRc.second = batter
        }

        totalRC += batter.seasonRunsCreated
        // Outs are counted as at-bats minus hits. For example, 500 at-bats with 140 hits add 360
        // outs. Both counts must be non-null or the !! throws.
        totalOuts += batter.seasonAtBat!! - batter.seasonHits!!
        j++
      }

      i++
    }
    // For example, 600 runs created over 3700 outs gives about 0.162. With no batters or no outs,
    // this double division yields NaN or Infinity instead of throwing.
    averageRunsPerOut = totalRC / totalOuts
  }

  /**
   * Mirrors the batter pass for pitchers, using setPitcherPairAsBest for each update, and sums
   * runs and innings for the league average.
   */
  private fun calculatePitchersStats(season: BaseballSeason) {
    // Sum of all runs in the league, for ERA
    var totalRuns = 0.0
    // Sum of all inning played
    var totalInnings = 0.0

    // Check each pitcher of each team
    for (team in season.listTeams) {
      for (pitcher in team.listPitchers) {
        if (bestPitcherSo.first == null || bestPitcherSo.second!!.seasonStrikeouts < pitcher.seasonStrikeouts) {
          setPitcherPairAsBest(bestPitcherSo, team, pitcher)
        }
        // The comparison is reversed here, so the tuple keeps the pitcher who allowed the fewest
        // hits.
        if (bestPitcherHits.first == null || bestPitcherHits.second!!.seasonHits > pitcher.seasonHits) {
          setPitcherPairAsBest(bestPitcherHits, team, pitcher)
        }
        if (bestPitcherIp.first != null && bestPitcherIp.second!!.seasonInningsPlayed < pitcher.seasonInningsPlayed || bestPitcherIp.first == null) {
          setPitcherPairAsBest(bestPitcherIp, team, pitcher)
        }
        // WHIP and ERA also use greater-than, so the lowest value wins; a tie leaves the earlier
        // pitcher in place.
        if (bestPitcherWhip.first != null && bestPitcherWhip.second!!.seasonWhip > pitcher.seasonWhip || bestPitcherWhip.first == null) {
          setPitcherPairAsBest(bestPitcherWhip, team, pitcher)
        }
        if (bestPitcherEra.first != null && bestPitcherEra.second!!.seasonEra > pitcher.seasonEra || bestPitcherEra.first == null) {
          setPitcherPairAsBest(bestPitcherEra, team, pitcher)
        }
        if (bestPitcherWins.first != null && bestPitcherWins.second!!.seasonWins < pitcher.seasonWins || bestPitcherWins.first == null) {
          setPitcherPairAsBest(bestPitcherWins, team, pitcher)
        }
        if (bestPitcherSaves.first != null && bestPitcherSaves.second!!.seasonSaves < pitcher.seasonSaves || bestPitcherSaves.first == null) {
          setPitcherPairAsBest(bestPitcherSaves, team, pitcher)
        }
        if (bestPitcherPlayerWeek.first != null && bestPitcherPlayerWeek.second!!.lastGameGameScore < pitcher.lastGameGameScore ||
            bestPitcherPlayerWeek.first == null) {
          setPitcherPairAsBest(bestPitcherPlayerWeek, team, pitcher)
        }
        if (bestMvpPitcher.first != null && bestMvpPitcher.second!!.mvpScore < pitcher.mvpScore || bestMvpPitcher.first == null) {
          setPitcherPairAsBest(bestMvpPitcher, team, pitcher)
        }
        // Every pitcher adds to the sums, including those with no innings, so relievers and
        // starters weigh in by the innings they actually pitched.
        totalRuns += pitcher.seasonRuns.toDouble()
        totalInnings += pitcher.seasonInningsPlayed
      }
    }

    // For example, 400 runs over 1200 innings gives 9 × 0.333 = 3.0. Zero total innings gives NaN
    // or Infinity.
    averageRuns9Average = 9 * (totalRuns / totalInnings)
  }

  private fun setPitcherPairAsBest(tuple: Tuple<BaseballTeam, BaseballPitcher>, first: BaseballTeam, second: BaseballPitcher) {
    tuple.first = first
    tuple.second = second
  }

  /**
   * Scans all batters and keeps the highest getSeasonVorp against averageRunsPerOut, the first
   * seen winning ties. An empty season returns a tuple with both parts null.
   */
  fun getBatterMvp(season: BaseballSeason): Tuple<BaseballTeam, BaseballBatter> {
    val tuple = Tuple<BaseballTeam, BaseballBatter>()

    for (team in season.listTeams) {
      for (baseballBatter in team.listBatters) {
        if (tuple.first == null || tuple.second!!.getSeasonVorp(averageRunsPerOut) < baseballBatter.getSeasonVorp(averageRunsPerOut)) {
          tuple.first = team
          tuple.second = baseballBatter
        }
      }
    }
    return tuple
  }

  /**
   * Same scan for pitchers, with averageRuns9Average as the baseline.
   */
  fun getMvpPitcher(season: BaseballSeason): Tuple<BaseballTeam, BaseballPitcher> {
    val tuple = Tuple<BaseballTeam, BaseballPitcher>()

    for (team in season.listTeams) {
      for (baseballPitcher in team.listPitchers) {
        if (tuple.first == null || tuple.second!!.getSeasonVorp(averageRuns9Average) < baseballPitcher.getSeasonVorp(averageRuns9Average)) {
          tuple.first = team
          tuple.second = baseballPitcher
        }
      }
    }
    return tuple
  }

  fun getBatterOfMonth(season: BaseballSeason): Tuple<BaseballTeam, BaseballBatter> {
    val tuple = Tuple<BaseballTeam, BaseballBatter>()

    for (team in season.listTeams) {
      for (baseballBatter in team.listBatters) {
        // && binds tighter than ||, so the first batter seen is taken whatever his at-bats. After
        // that, a batter replaces the holder only with a higher OPS and more than 12 at-bats.
        if (tuple.first == null || tuple.second!!.seasonOps < baseballBatter.seasonOps && baseballBatter.seasonAtBat!! > 12) {
          tuple.first = team
          tuple.second = baseballBatter
        }
      }
    }
    return tuple
  }

  fun getPitcherOfMonth(season: BaseballSeason): Tuple<BaseballTeam, BaseballPitcher> {
    val tuple = Tuple<BaseballTeam, BaseballPitcher>()

    for (team in season.listTeams) {
      for (baseballPitcher in team.listPitchers) {
        // The first pitcher seen is taken even if he is not a starter. Later, only starters with a
        // higher VORP replace him.
        if (tuple.first == null || tuple.second!!.getSeasonVorp(averageRuns9Average) < baseballPitcher.getSeasonVorp(averageRuns9Average) && baseballPitcher.isStarter) {
          tuple.first = team
          tuple.second = baseballPitcher
        }
      }
    }
    return tuple
  }

  fun getCloserYear(season: BaseballSeason): Tuple<BaseballTeam, BaseballPitcher> {
    val tuple = Tuple<BaseballTeam, BaseballPitcher>()

    for (team in season.listTeams) {
      for (baseballPitcher in team.listPitchers) {
        // Any pitcher replaces a holder who is a starter. Once a non-starter holds the tuple, only
        // non-starters with a higher VORP replace him. If every pitcher is a starter, the last one
        // scanned is returned.
        if (tuple.first == null || tuple.second!!.isStarter || tuple.second!!.getSeasonVorp(averageRuns9Average) < baseballPitcher.getSeasonVorp(averageRuns9Average) && !baseballPitcher.isStarter) {
          tuple.first = team
          tuple.second = baseballPitcher
        }
      }
    }
    return tuple
  }

  /**
   * Gathers all batters, orders them with RC_COMPARATOR and returns the first nine, each with its
   * team.
   */
  fun getAllStarBatters(season: BaseballSeason): List<Tuple<SportsTeam, BaseballBatter>> {
    val batters = ArrayList<BaseballBatter>()
    val map = ArrayMap<String, String>()

    for (team in season.listTeams) {
      for (b in team.listBatters) {
        batters.add(b)
        // Remembers each batter's team id so the team can be found again after sorting. If two
        // batters share an id, the later team overwrites the earlier one.
        map[b.id] = team.id
      }
    }

    // Sort, based on Runs Created
    Collections.sort<BaseballBatter>(batters, BaseballBatter.RC_COMPARATOR)
    // subList throws if the league has fewer than nine batters.
    val startBatters = batters.subList(0, 9)

    val startBattersTuples = ArrayList<Tuple<SportsTeam, BaseballBatter>>()
    for (b in startBatters) {
      // The team is looked up by the id stored above through season.getTeamById.
      startBattersTuples.add(Tuple(season.getTeamById(map[b.id]), b))
    }

    return startBattersTuples
  }

  /**
   * Returns nine pitchers: the first five under QUALITY_STARTS_COMPARATOR, then the first four
   * under BULLPEN_ALL_STAR_COMPARATOR. The league needs at least five pitchers.
   */
  fun getAllStarPitchers(season: BaseballSeason): ArrayList<Tuple<SportsTeam, BaseballPitcher>> {
    val pitchers = ArrayList<BaseballPitcher>()
    val map = ArrayMap<String, String>()

    for (team in season.listTeams) {
      for (p in team.listPitchers) {
        pitchers.add(p)
        map[p.id] = team.id
      }
    }

    // Sorts based on SP rankings
    Collections.sort<BaseballPitcher>(pitchers, BaseballPitcher.QUALITY_STARTS_COMPARATOR)

    // Copying the five picks fixes them before the same list is sorted again on the next step.
    val startPitchers = ArrayList(pitchers.subList(0, 5))

    // Sorts based on CL rankings
    Collections.sort<BaseballPitcher>(pitchers, BaseballPitcher.BULLPEN_ALL_STAR_COMPARATOR)
    // The pitchers here are taken from the list after the second sort.
    startPitchers.addAll(pitchers.subList(0, 4))

    val tuples = ArrayList<Tuple<SportsTeam, BaseballPitcher>>()
    for (b in startPitchers) {
      tuples.add(Tuple(season.getTeamById(map[b.id]), b))
    }

    return tuples
  }

  companion object {

    /**
     * Runs the batter pass, then the pitcher pass; each fills only its own fields and averages.
     */
    @JvmStatic
    fun calculateEverything(season: BaseballSeason): SeasonStatsEngine {
      val engine = SeasonStatsEngine()

      engine.calculateBattersStats(season)
      engine.calculatePitchersStats(season)

      return engine
    }

    /**
     * Computes the same runs-per-out figure as calculateBattersStats without building an engine.
     * For example, 600 runs created over 3700 outs gives about 0.162.
     */
    @JvmStatic
    fun getAverageRunsPerOut(season: BaseballSeason): Double {
      var sumRuns = 0.0
      var sumOuts = 0.0

      for (team in season.listTeams) {
        for (b in team.listBatters) {
          sumRuns += b.seasonRunsCreated
          sumOuts += (b.seasonAtBat!! - b.seasonHits!!).toDouble()
        }
      }

      return sumRuns / sumOuts
    }

    /**
     * Computes the same figure as averageRuns9Average without building an engine, converting
     * innings to double before summing.
     */
    @JvmStatic
    fun getAverageEra(season: BaseballSeason): Double {
      var sumRuns = 0.0
      var sumIp = 0.0

      for (team in season.listTeams) {
        for (p in team.listPitchers) {
          sumRuns += p.seasonRuns.toDouble()
          sumIp += p.seasonInningsPlayed.toDouble()
        }
      }

      return 9 * (sumRuns / sumIp)
    }

    /**
     * A level of -1 accepts every level and a null name accepts every name. The name match is a
     * case-sensitive substring test. Players keep their team order.
     */
    @JvmStatic
    fun getFilteredListPlayers(season: FootballSeason, level: Int, name: String?): List<FootballPlayer> {
      val players = ArrayList<FootballPlayer>()

      for (team in season.listTeams) {
        players.addAll(team.listPlayers.filter { player ->
          ((level == -1 || player.playerLevel == level)
              && (name == null || player.name.contains(name)))
        })
      }

      return players
    }

    /**
     * Keeps the player with the highest lastGameScore, the first seen winning ties. Both parts are
     * null for an empty season.
     */
    @JvmStatic
    fun getBestPlayerWeek(season: FootballSeason): Tuple<FootballTeam, FootballPlayer> {
      val tuple = Tuple<FootballTeam, FootballPlayer>()

      for (team in season.listTeams) {
        for (p in team.listPlayers) {
          if (tuple.first == null || tuple.second!!.lastGameScore < p.lastGameScore) {
            tuple.first = team
            tuple.second = p
          }
        }
      }

      return tuple
    }

    /**
     * Same scan, keeping the highest seasonGameScore.
     */
    @JvmStatic
    fun getMvpPlayer(season: FootballSeason): Tuple<FootballTeam, FootballPlayer> {
      val tuple = Tuple<FootballTeam, FootballPlayer>()

      for (team in season.listTeams) {
        for (p in team.listPlayers) {
          if (tuple.first == null || tuple.second!!.seasonGameScore < p.seasonGameScore) {
            tuple.first = team
            tuple.second = p
          }
        }
      }
      return tuple
    }

    /**
     * Sorts the list returned by allListPlayers in place by seasonGameScore, highest first.
     */
    @JvmStatic
    fun getMvpCandidates(season: FootballSeason): List<FootballPlayer> {
      val players = season.allListPlayers

      if (players.size > 1) {
        players.sortByDescending { it.seasonGameScore }
      }

      // Returns positions 1 and 2, the second and third scorers, leaving out the top one. subList
      // throws unless there are at least three players.
      return players.subList(1, 3)
    }

    /**
     * Keeps only rookie-level players, takes the one with the highest seasonGameScore, and pairs
     * him with the team found by getPlayerTeamById. first() throws NoSuchElementException when
     * there are no rookies.
     */
    @JvmStatic
    fun getRookieOfTheYear(season: FootballSeason): Tuple<SportsTeam, FootballPlayer> {
      // Level 0 marks a rookie
      val p = season.allListPlayers
          .filter { it -> it.playerLevel == SportsPlayer.PLAYER_LEVEL_ROOKIE }
          .sortedByDescending {it.seasonGameScore }
          .first()

      return Tuple(season.getPlayerTeamById(p.id), p)
    }

    @JvmStatic
    fun getAllStars(season: FootballSeason): List<Tuple<SportsTeam, FootballPlayer>> {
      val players = season.allListPlayers

      if (players.size > 1) {
        players.sortByDescending { it.seasonGameScore }
      }

      // Returns the top 24 scorers after the in-place sort above. subList throws with fewer than
      // 24 players.
      return players.subList(0, 24).map { player -> Tuple<SportsTeam, FootballPlayer>(season.getPlayerTeamById(player.id), player) }
    }

    /**
     * Returns three entries in a fixed order: batting title, RBI title, then home run title. Each
     * entry holds whoever the matching comparator puts first among qualified batters.
     */
    @JvmStatic
    fun getTripleCrownBatters(season: BaseballSeason): List<Pair<BaseballBatter, Int>> {
      val crown = ArrayList<Pair<BaseballBatter, Int>>()
      val batters = ArrayList<BaseballBatter>()

      // Gets batters
      for (team in season.listTeams) {
        for (b in team.listBatters) {
          // Only batters with at least 246 at-bats can win. If none qualify, batters[0] throws.
          if (b.seasonAtBat >= 246) {
            batters.add(b)
          }
        }
      }

      Collections.sort(batters, BaseballBatter.AVERAGE_COMPARATOR)
      // Each sort reorders the same list, so each title reads index 0 right after its own sort.
      crown.add(Pair(batters[0], BaseballBatter.BATTER_TITLE_BATTING_TITLE))

      Collections.sort(batters, BaseballBatter.RBI_COMPARATOR)
      crown.add(Pair(batters[0], BaseballBatter.BATTER_TITLE_RBI_TITLE))

      Collections.sort(batters, BaseballBatter.HR_COMPARATOR)
      crown.add(Pair(batters[0], BaseballBatter.BATTER_TITLE_HR_TITLE))

      return crown
    }

    /**
     * Same pattern for pitchers: ERA title, wins title, then strikeout title, in that order.
     */
    @JvmStatic
    fun getTripleCrownPitchers(season: BaseballSeason): List<Pair<BaseballPitcher, Int>> {
      val crown = ArrayList<Pair<BaseballPitcher, Int>>()
      val pitchers = ArrayList<BaseballPitcher>()

      // Gets pitchers
      for (team in season.listTeams) {
        for (p in team.listPitchers) {
          // Only pitchers with at least 82 innings qualify. An empty list makes pitchers[0] throw.
          if (p.seasonInningsPlayed >= 82) {
            pitchers.add(p)
          }
        }
      }

      Collections.sort(pitchers, BaseballPitcher.ERA_COMPARATOR)
      crown.add(Pair(pitchers[0], BaseballPitcher.PITCHER_TITLE_ERA_TITLE))

      Collections.sort(pitchers, BaseballPitcher.WINS_COMPARATOR)
      crown.add(Pair(pitchers[0], BaseballPitcher.PITCHER_TITLE_WINS_TITLE))

      Collections.sort(pitchers, BaseballPitcher.SO_COMPARATOR)
      crown.add(Pair(pitchers[0], BaseballPitcher.PITCHER_TITLE_K_TITLE))

      return crown
    }
  }

}
