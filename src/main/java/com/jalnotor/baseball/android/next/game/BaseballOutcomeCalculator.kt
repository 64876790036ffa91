package com.jalnotor.baseball.android.next.game

import android.support.v4.util.ArrayMap
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.GameHit
import com.jalnotor.cyengine.tools.Tuple
import java.util.Random
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Compute at bat outcome calculator.
 */
object BaseballOutcomeCalculator {

    /**
     * Returns an outcome code: 0 out, 1 walk, 2 single, 3 double, 4 triple, 5 homerun, 8
     * strikeout. Momentum is centered on 50.
     */
    @JvmStatic
    fun rollAtBatOutcome(batter: BaseballBatter, pitcher: BaseballPitcher, powerBonusBatter: Float, powerBonusPitcher: Float, inning: Int, momentum: Int): Int {

        // Weight the batter plate appearances by energy, morale and power bonus
        var avgHits = (batter.atBat + batter.walks) * (1 - (batter.energy * 1.5 + batter.morale + powerBonusBatter - 125) / 1000.0)
        // Zero weighted appearances would divide by zero in the rates below. 0.1 keeps them
        // finite.
        if (avgHits == 0.0) {
            avgHits = 0.1
        }

        // avgHits shrinks as energy and morale rise. Energy 100 and morale 100 with no bonus give
        // 150+100-125 = 125, a factor of 0.875, so 100 appearances count as 87.5 and these rates
        // grow. Energy 50 and morale 50 give a factor of 1.
        val averageHr = batter.homeruns / avgHits
        val averageThird = batter.tripleHits / avgHits
        val averageDouble = batter.doubleHits / avgHits

        // This mirrors the batter weighting. The same 125 gives a factor of 1.125, so more batters
        // count as faced and the pitcher's allowed rates drop.
        val pitcherHitsPerBat = (pitcher.inningsPlayed * 3 + pitcher.hits + pitcher.walks) * (1 + (pitcher.energy * 1.5 + pitcher.morale + powerBonusPitcher - 125) / 1000.0)

        val avgHitsBatters = pitcher.hits / pitcherHitsPerBat

        // Odds-ratio blend of the batter average and the pitcher hits-allowed rate against a 0.252
        // baseline. Example: a .300 batter facing a pitcher at exactly .252 gives .300*.252/.252 =
        // .300, then .300 / (.700*.748/.748 + .300) = .300. A baseline pitcher leaves the average
        // unchanged.
        var hasHits = batter.average * avgHitsBatters / 0.252
        hasHits /= (1 - batter.average) * (1 - avgHitsBatters) / 0.748 + hasHits

        // Set another boost to players with same prefered field position/current field position
        if (batter.preferedPosition != null && (batter.preferedPosition == batter.currentPosition || batter.isPlayingAtUtilitySpot)) {
            hasHits += 0.01
        }

        // Give a little boost to DH
        if (batter.currentPosition != null && batter.currentPosition == "DH") {
            hasHits += 0.01
        }

        // Give a nice boost/nerf if the player has very good/bad luck
        if (batter.bonusHits > 0) {
            hasHits += batter.bonusHits * 0.003
        }
        if (pitcher.bonusHits < 0) {
            hasHits -= abs(pitcher.bonusHits * 0.003)
        }

        // Give a small boost if the player has very good potential
        if (batter.potential > 0) {
            hasHits += batter.potential * 0.002
        }
        if (pitcher.potential > 0) {
            hasHits -= abs(pitcher.potential * 0.002)
        }

        /*
         *  Hand effect: give an advantage when the orientation is not the same.
         */
        // Bat is right and pitcher is lefty -> +2%
        if (batter.hand == 1 && pitcher.hand == 0) {
            hasHits += 0.02

            // Bat is lefty and pitcher is right -> +2%
        } else if (batter.hand == 0 && pitcher.hand == 1) {
            hasHits += 0.02
        }

        // Cap the chance to hit at 33%
        var fixAverage = 0.33

        // Easy ego boost
        if (inning > 16) {
            hasHits *= 3
            fixAverage = 0.99
        } else if (inning > 12) {
            hasHits *= 1.2
            fixAverage = 0.495
        }

        // Compute momentum boost, modify by -0.001 for each momentum points (if momentum is 30, +2% ...)
        hasHits -= (momentum - 50) / 1000.0

        // If has hits go over 1.15 x average or go over the fix average, then set it to the lowest of both
        if (hasHits > batter.average * 1.15 || hasHits > fixAverage) {
            // Example: a .300 hitter is capped at min(.345, .33) = .33 through inning 12. After
            // inning 16 the cap becomes min(.345, .99).
            hasHits = min(batter.average * 1.15, fixAverage)
        }

        // Ugly fix, if game is going on for 16 innings, there must be hits
        if (inning > 16 && hasHits < 0.26f) {
            hasHits = 0.26
        }

        // Random check if the batter has hit
        if (random.nextDouble() < hasHits) {

            // Compute whether the hit is a HR, a triple, a double, or a single otherwise
            val homerunFactor = averageHr * 3.25 + ((pitcher.homeruns / pitcherHitsPerBat) / 2)
            // The thresholds are cumulative: triple includes homerun and double includes triple.
            // One roll of randHr picks the first band it falls under, and anything above
            // doubleFactor is a single.
            val tripleFactor = averageThird + (((pitcher.hits * 0.24) / pitcherHitsPerBat) / 2) + homerunFactor
            val doubleFactor = averageDouble + (((pitcher.hits * 0.174) / pitcherHitsPerBat) / 2) + tripleFactor

            val randHr = Math.random()

            // Analyze the result: 5 homerun, 4 triple, 3 double, 2 single
            return if (homerunFactor > randHr) {
                5
            } else if (tripleFactor > randHr) {
                4
            } else if (doubleFactor > randHr) {
                3
            } else {
                2
            }

        } else {

            // Compute whether the hitter will walk or strike out
            val pitcherWalPerBat = pitcher.walks / (pitcher.inningsPlayed * 3).toDouble()
            val batterWalPerPa = (batter.walks / (batter.atBat + batter.walks)).toDouble()

            // Get the highest and lowest probabilities
            val maxWal = max(batterWalPerPa, pitcherWalPerBat)
            val minWal = min(batterWalPerPa, pitcherWalPerBat)

            // Weighted probability to walk
            val walkProbability = computeRateAgainstBaseline(maxWal, minWal)

            // Walk while the probability is ok
            if (random.nextDouble() < walkProbability) {

                return 1
            } else {

                // Compute strikeout average regarding pitcher & batter
                val pitcherStrkPerIp = pitcher.strikeouts / (pitcher.inningsPlayed * 3).toDouble()
                val batterStrkPerPa = (batter.strikeouts / (batter.atBat + batter.walks)).toDouble()

                // Get the highest and lowest probabilities
                val maxStrk = max(batterStrkPerPa, pitcherStrkPerIp)
                val minStrk = min(batterStrkPerPa, pitcherStrkPerIp)

                // Weighted probability to strikeout
                val strikeOutProbability = computeRateAgainstBaseline(maxStrk, minStrk)

                // Strikeout while the probability is ok, else it's out!
                return if (random.nextDouble() < strikeOutProbability) {
                    8
                } else 0
            }
        }
    }

    /**
     * Helpers for probabilities.
     * p(A) and p(B) is given, Ok.
     * p(a/b) = [p(a)*p(b)/p(c)] / [p(a)*p(b)/p(c)] + [(1-p(a))*((1-p(b))/(1-p(c)))]
     * where
     * p(c) = baseline probability
     */
    @JvmStatic
    private fun combineProbabilities(value1: Double, value2: Double, baseline: Double): Double {
        val intermediate = value1 * value2 / baseline
        // With value2 and baseline both 0.7, the result equals value1: x*0.7/0.7 = x, over x +
        // (1-x)*0.3/0.3 = 1. A value2 above the baseline pushes the result up, and one below
        // pushes it down.
        return intermediate / (intermediate + ((1 - value1) * (1 - value2) / (1 - baseline)))
    }

    @JvmStatic
    private fun computeRateAgainstBaseline(value: Double, baseline: Double): Double {
        // Example: value 0.10 and baseline 0.08 give 0.10 / 1.02 ≈ 0.098.
        return value / (1 - baseline + value)
    }

    @JvmStatic
    fun computePitchingScore(pitchingHitResults: Map<Int, ArrayList<GameHit>>): Int {

        // Id of the first hitter
        val hitterId = pitchingHitResults[1]!![0].hitterId
        var gameScore = 50

        pitchingHitResults.keys.forEach { innings ->

            for (hit in pitchingHitResults[innings]!!) {

                // Stop processing this inning if the hitter has changed
                if (hit.result == 7 && hit.hitterId != hitterId) {
                    // break leaves only this inning's list. Later innings are still scanned by
                    // forEach.
                    break
                } else if (hit.result == 7) {
                    gameScore += 3

                    // Plus two bonus pts if the player is still pitching after the 4th innings
                    if (innings > 4) {
                        // After inning 4, each matching result 7 is worth 5 points instead of 3.
                        gameScore += 2
                    }
                }

                if (hit.result == 8) {
                    gameScore++
                } else if (hit.result == 6) {
                    gameScore -= 4
                } else if (hit.result == 2 || hit.result == 3 || hit.result == 4 || hit.result == 5) {
                    gameScore -= 2
                } else if (hit.result == 1) {
                    gameScore--
                }
            }
        }

        return gameScore
    }

    /**
     * Compute a check for no hitter and perfect game.
     * Quite simple, it just checks if the pitcher made 9 outs and didn't allow a hit.
     * @param pitchingHitResults the map of hit results from the pitcher.
     * @return a tuple containing first a boolean checking if it's a no-hitter & a boolean checking if it's a perfect game.
     */
    @JvmStatic
    fun checkNoHitterAndPerfectGame(pitchingHitResults: Map<Int, ArrayList<GameHit>>): Tuple<Boolean, Boolean> {

        // Id of the first hitter
        val hitterId = pitchingHitResults[1]!![0].hitterId
        var noHit = true
        var out = 0
        var perfectGame = true

        pitchingHitResults.keys.forEach { innings ->

            for (hit in pitchingHitResults[innings]!!) {

                // Stop processing this inning if the hitter has changed
                if (hit.result == 7 && hit.hitterId != hitterId) {
                    break
                } else if (hit.result == 7) {
                    out++
                }

                if (hit.result == 2 || hit.result == 3 || hit.result == 4 || hit.result == 5) {
                    noHit = false
                    perfectGame = false
                }
                if (hit.result == 1) {
                    perfectGame = false
                }
            }
        }

        // Exactly 9 counted results of 7 are required. Both 8 and 10 fail.
        val noHitter = noHit && out == 9
        val perfect = perfectGame && out == 9

        return Tuple(noHitter, perfect)
    }

    @JvmStatic
    fun computeHitterScore(results: List<Int>?): Int {
        // A null list returns the base score of 40.
        var gameScore = 40

        results?.forEach { result ->
            if (result == 8) {
                gameScore -= 3
            } else if (result == 0) {
                gameScore -= 2
            } else if (result == 2 || result == 3 || result == 4 || result == 1 || result == 9) {
                gameScore += 2
            } else if (result == 6) {
                gameScore += 3
            } else if (result == 5) {
                gameScore += 6
            }
        }

        return gameScore
    }

    /**
     * Roll a success or failure state for a player.
     */
    @JvmStatic
    fun rollSuccessChance(player: BaseballBatter?, majorPercentSkillForSuccess: Double): Boolean {

        // Level 1 and unlisted levels keep 0.3. A null player uses 0.15.
        var playerSuccess = 0.3
        if (player == null) {
            playerSuccess = 0.15
        } else {
            playerSuccess = when (player.playerLevel) {
                3 -> 0.5
                2 -> 0.4
                0 -> 0.2
                else -> playerSuccess
            }
        }

        // Set the major skill to success to a max of 90%
        val actionSkill = Math.min(majorPercentSkillForSuccess / 100, 0.9)

        // Roll against the combined probability
        return Math.random() < combineProbabilities(actionSkill, 1 - playerSuccess, 0.7f.toDouble())
    }

    /**
     * Create an handy map list with a list of results for each player.
     * @param hitResults a map with event ID as Integer and a list of every hits.
     * @return a map with base/hitter ID as String and results as integers.
     */
    @JvmStatic
    fun groupResultsByHitter(hitResults: Map<Int, ArrayList<GameHit>>): Map<String, List<Int>> {

        // Group results by player
        val map = ArrayMap<String, MutableList<Int>>()
        // Results equal to 8 are left out, so a hitter whose only results are 8 gets no entry.
        hitResults.values.forEach { event ->
            event.filter { it.result != 8 }.forEach { hit ->
                if (!map.containsKey(hit.hitterId)) {
                    map.put(hit.hitterId, ArrayList())
                }
                map[hit.hitterId]?.add(hit.result)
            }
        }

        return map
    }

    private val random = Random()
}
