/*
 * Holds a draft pool of football players, the ids the user has marked as favorite and the ids
 * already revealed, plus static scoring functions. Favorites are reshuffled on every add, so the
 * favorite that potentiallySendScoutReport examines first is random. The companion turns baseball
 * batting, pitching, defense and speed stats into ratings scaled toward 80, some clamped to 0..80.
 * It combines these into sort keys and draft-pick quality values that rise with difficulty, and
 * football helpers turn ratio stats into ratings.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.cyengine.models.baseball.BaseballBatter
import com.jalnotor.cyengine.models.baseball.BaseballPitcher
import com.jalnotor.cyengine.models.baseball.BaseballPlayer
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.cyengine.postman.IPostmanEngine
import com.jalnotor.cyengine.tools.RandomExtension
import java.io.Serializable
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class DraftClass(val listPlayers: List<FootballPlayer>) : Serializable {
    val listFavoritePlayers = mutableListOf<String>()
    val listRevealedPlayers = mutableListOf<String>()

    fun getPlayerById(playerId: String): FootballPlayer? {
        return listPlayers.find { it.id == playerId }
    }

    fun addFavoritePlayer(player: SportsPlayer) {
        listFavoritePlayers.add(player.id)
        // Shuffling after each add randomizes the order in which potentiallySendScoutReport visits
        // favorites.
        listFavoritePlayers.shuffle()
    }

    fun removeFavoritePlayer(player: SportsPlayer) {
        // Removes one occurrence only, so an id added twice stays in the list once.
        listFavoritePlayers.remove(player.id)
    }

    fun potentiallySendScoutReport(playerTeam: SportsTeam, postmanEngine: IPostmanEngine) {
        // Only the first favorite not yet revealed gets a chance per call
        for (playerId in listFavoritePlayers) {
            if (listRevealedPlayers.contains(playerId)) continue

            // A roll under 75 reveals the player. An id with no matching player is not recorded
            // and stays eligible.
            if (RandomExtension.nextInt(0, 100) < 75) {
                val player = getPlayerById(playerId)
                if (player != null) {
                    listRevealedPlayers.add(playerId)
                }
            }

            // The loop stops here whether or not the roll succeeded.
            break
        }
    }

    companion object {
        @JvmStatic
        fun getBattersStrategySorter(player: BaseballBatter, difficulty: Int): Int {
            // Difficulty selects the formula. Difficulty 3 gives every batter the same key of 20,
            // and values above 3 use the else branch.
            return when (difficulty) {
                0 -> ((getHittingRating(player) * 2.5) + getPowerRating(player)).toInt()
                1 -> getPowerRating(player)
                // careerOps is scaled by 100; for example, OPS 0.750 with defense 50 gives 75 + 40
                // = 115.
                2 -> ((player.careerOps * 100) + getDefenseRating(player)).toInt()
                3 -> 20
                else -> (player.careerOps + (player.potential * 2 / 100)).toInt()
            }
        }

        @JvmStatic
        fun getPitchersStrategySorter(player: BaseballPitcher, difficulty: Int): Int {
            return when (difficulty) {
                0 -> getEraRating(player)
                1 -> getEraRating(player) + getCommandRating(player) + getStrikeoutsRating(player)
                2 -> getEraRating(player) + getDefenseRating(player)
                3 -> 20
                else -> getEraRating(player) + (player.potential * 2)
            }
        }

        @JvmStatic
        fun getDraftPickQuality(player: BaseballPlayer, difficulty: Int): Int {
            // The smart cast selects the private batter overload, so this call is not recursive.
            return if (player is BaseballBatter) {
                getDraftPickQuality(player, difficulty)
            } else {
                getDraftPickQuality(player as BaseballPitcher, difficulty)
            }
        }

        @JvmStatic
        private fun getDraftPickQuality(batter: BaseballBatter, difficulty: Int): Int {
            val offensiveCareer = batter.careerOps + (batter.potential / 100.0)
            // Branch order matters: the < tests run first, then >0.850 before >0.800. For example,
            // careerOps 0.700 with potential 10 gives 0.800, which is not above 0.800 and so
            // yields 40.
            var quality = when {
                offensiveCareer < 0.600 -> -20
                offensiveCareer < 0.700 -> 0
                offensiveCareer < 0.750 -> 20
                offensiveCareer > 0.850 -> 70
                offensiveCareer > 0.800 -> 60
                else -> 40
            }

            // Defense above 60 adds the excess and defense below 20 subtracts the shortfall;
            // values from 20 to 60 change nothing.
            if (batter.defenseRating > 60) {
                quality += (batter.defenseRating - 60)
            } else if (batter.defenseRating < 20) {
                quality -= (20 - batter.defenseRating)
            }

            val speedRating = getSpeedRating(batter)
            if (speedRating > 60) {
                // Speed adjustments are halved with integer division; for example, speed 75 adds
                // 7.
                quality += ((speedRating - 60) / 2)
            } else if (speedRating < 20) {
                quality -= ((20 - speedRating) / 2)
            }

            quality += (difficulty * 20)

            // The result is floored at 0 after the difficulty bonus; pitcher quality has no such
            // floor.
            return max(quality, 0)
        }

        @JvmStatic
        private fun getDraftPickQuality(pitcher: BaseballPitcher, difficulty: Int): Int {
            // The ERA rating is clamped to 0..80; for example, ERA 3.50 gives floor(1.5*27) = 40,
            // then potential and 20 per difficulty level are added.
            return getEraRating(pitcher) + pitcher.potential + (difficulty * 20)
        }

        @JvmStatic
        fun getDraftRating(player: FootballPlayer): Int {
            // Integer math truncates; for example, a rating of 77 gives 61.
            return player.playerRating * 80 / 100
        }

        @JvmStatic
        private fun getHittingRating(batter: BaseballBatter): Int {
            // Each 0.100 of OBP above 0.250 adds about 80, floored. The result is not clamped, so
            // OBP below 0.250 gives a negative value.
            return floor(((batter.obp - 0.250) * 80) / 0.100).toInt()
        }

        @JvmStatic
        private fun getPowerRating(batter: BaseballBatter): Int {
            // Each 0.200 of slugging above 0.200 adds about 80. The result is not clamped, so it
            // can go below 0 or above 80.
            return floor(((batter.sluggingAverage - 0.200) * 80) / 0.200).toInt()
        }

        @JvmStatic
        private fun getDefenseRating(player: BaseballPlayer): Int {
            return player.defenseRating * 80 / 100
        }

        @JvmStatic
        private fun getSpeedRating(batter: BaseballBatter): Int {
            // For example, a stealPercentage of 0.75 gives 60.
            return (batter.stealPercentage * 80).toInt()
        }

        @JvmStatic
        private fun getEraRating(pitcher: BaseballPitcher): Int {
            return max(0, min(80, floor((5.00 - pitcher.era) * 27).toInt()))
        }

        @JvmStatic
        private fun getCommandRating(pitcher: BaseballPitcher): Int {
            // walksPerNine of 2.20 or more gives 0, and each walk fewer adds 114, capped at 80, so
            // values below about 1.5 reach the cap.
            return max(0, min(80, floor((2.20 - pitcher.walksPerNine) * 114).toInt()))
        }

        @JvmStatic
        private fun getStrikeoutsRating(pitcher: BaseballPitcher): Int {
            // A strikeoutsPerNine of 16 or more reaches the cap of 80.
            return max(0, min(80, floor(pitcher.strikeoutsPerNine * 5).toInt()))
        }

        // Football

        @JvmStatic
        fun getPassingRating(player: FootballPlayer): Int {
            // The completion ratio is scaled to 80 and truncated; for example, 60 of 100 gives 48.
            return (player.getPassingMade().toDouble() / player.getPassingAttempts().toDouble() * 100 * 0.8).toInt()
        }

        @JvmStatic
        fun getReceivingRating(player: FootballPlayer): Int {
            return (player.getReceivingReceptions().toDouble() / player.getReceivingTargets().toDouble() * 100 * 0.8).toInt()
        }

        @JvmStatic
        fun getRunningRating(player: FootballPlayer): Int {
            // The average is truncated to whole yards before scaling; for example, 4.9 becomes 4,
            // giving 4*15*80/100 = 48. The result is not clamped.
            return (player.getRushingYardsAverage().toInt() * 15 * 80 / 100)
        }

        fun getSacksRating(player: FootballPlayer): Int {
            // Sacks per game played fall into bands of 0.5 that map to 0 through 80; for example,
            // 1.7 per game gives 40.
            val sacksAverage = player.getDefenseSacks().toDouble() / player.playedGames.toDouble()

            return when {
                sacksAverage < 1 -> 0
                sacksAverage < 1.5 -> 20
                sacksAverage < 2 -> 40
                sacksAverage < 2.5 -> 60
                else -> 80
            }
        }
    }
}
