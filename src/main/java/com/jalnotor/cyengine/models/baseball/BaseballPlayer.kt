/*
 * Keeps a baseball player's stats as a career part plus a current-season part and exposes their
 * sums as runs, hits, homeruns, walks and strikeouts. Game code bumps the season counters through
 * the increase methods, finishGame settles morale or energy, and updatePlayerAfterSeason folds
 * each season counter into its career part. Subclasses supply the ratings, position letter,
 * notable facts and WAR.
 */
package com.jalnotor.cyengine.models.baseball

import com.jalnotor.cyengine.BaseballGameConsts.MAX_BONUS_HITS
import com.jalnotor.cyengine.GameConsts.ENERGY_REST_BONUS
import com.jalnotor.cyengine.GameConsts.MORAL_LOSS_MALUS
import com.jalnotor.cyengine.GameConsts.MORAL_WIN_BONUS
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.tools.RandomExtension
import java.util.Collections

abstract class BaseballPlayer : SportsPlayer() {

    /**
     * Matched against HAND_RIGHT (0) and HAND_LEFT (1); the default is right.
     */
    var hand: Int = 0

    /**
     * Initial fields hold totals from earlier seasons and season fields the current one; the
     * getters below add each pair.
     */
    protected var initialRuns: Double = 0.0
    var seasonRuns: Double = 0.0
        protected set
    protected var initialHits: Double = 0.0
    var seasonHits: Double = 0.0
        protected set
    var bonusHits: Double = 0.0
        protected set
    protected var initialHomeruns: Double = 0.0
    var seasonHomeruns: Double = 0.0
        protected set
    protected var initialBaseOnBall: Double = 0.0
    var seasonWalks: Double = 0.0
        protected set
    var initialStrikeouts: Double = 0.0
        protected set
    var seasonStrikeouts: Double = 0.0
        protected set

    var listTitles: MutableList<Int> = ArrayList()
        protected set

    val runs: Double
        get() = initialRuns + seasonRuns

    /**
     * Drawn once when the player is created and never changed afterwards.
     */
    val defenseRating: Int = RandomExtension.nextInt(20, 99)

    val strikeouts: Double
        get() = initialStrikeouts + seasonStrikeouts

    val hits: Double
        get() = initialHits + seasonHits

    val homeruns: Double
        get() = initialHomeruns + seasonHomeruns

    val walks: Double
        get() = initialBaseOnBall + seasonWalks

    abstract val notableFactsAboutPlayer: String

    val contractFormatted: Double
        get() {
            return currentContract?.money ?: 0.0
        }

    abstract val playerRating: Int

    abstract val realDefenseRating: Int

    abstract val positionLetter: String

    /**
     * Adds the delta, then clamps the result to the range from minus MAX_BONUS_HITS to
     * MAX_BONUS_HITS.
     */
    fun addOrRemoveHitsBonus(value: Double) {
        bonusHits += value
        if (bonusHits > MAX_BONUS_HITS) {
            bonusHits = MAX_BONUS_HITS.toDouble()
        }
        if (bonusHits < 0 && bonusHits < -MAX_BONUS_HITS) {
            bonusHits = -MAX_BONUS_HITS.toDouble()
        }
    }

    protected open fun finishGame(won: Boolean, played: Boolean) {
        if (played) {
            seasonGames++
            if (won) {
                addOrRemoveMorale(MORAL_WIN_BONUS)
            } else {
                addOrRemoveMorale(MORAL_LOSS_MALUS)
            }
            // A bonus beyond 10 either way is wiped after each played game, so 12 becomes 0 while
            // 10 is kept.
            if (bonusHits > 10 || bonusHits < -10) {
                bonusHits = 0.0
            }
            checkForTitles()
        } else {
            // A player who sat out gains rest energy; no game is counted and morale is untouched.
            addOrRemoveEnergy(ENERGY_REST_BONUS)
        }
    }

    /**
     * Runs the parent rollover first, then moves each season counter into its initial field; with
     * 100 earlier hits and 30 this season, initialHits becomes 130, seasonHits 0, and hits still
     * reads 130.
     */
    override fun updatePlayerAfterSeason() {
        super.updatePlayerAfterSeason()
        initialRuns += seasonRuns
        seasonRuns = 0.0

        initialHits += seasonHits
        seasonHits = 0.0

        initialBaseOnBall += seasonWalks
        seasonWalks = 0.0

        initialHomeruns += seasonHomeruns
        seasonHomeruns = 0.0

        initialStrikeouts += seasonStrikeouts
        seasonStrikeouts = 0.0
    }

    open fun addTitle(title: Int) {
        // Non-positive codes are dropped; duplicates are kept.
        if (title <= 0) {
            return
        }

        listTitles.add(title)
    }

    open fun increaseRuns() {
        // Season runs stop growing at 10000.
        if (seasonRuns < 10000) {
            seasonRuns += 1.0
        }
    }

    /**
     * Uses the highest title code n and returns titles[n - 1], so code 1 maps to the first label;
     * null when no title is held.
     */
    fun getTitleLabel(titles: Array<String>): String? {
        if (listTitles.isEmpty()) {
            return null
        }

        return titles[Collections.max(listTitles) - 1]
    }

    open fun increaseHits() {
        seasonHits += 1.0
    }

    open fun increaseHomeruns() {
        seasonHomeruns += 1.0
    }

    fun increaseBaseOnBall() {
        seasonWalks += 1.0
    }

    abstract fun getSeasonWar(currentHomeRunAverage: Double): Double

    companion object {
        const val HAND_RIGHT = 0
        const val HAND_LEFT = 1

        const val serialVersionUID = 6869765952235930242L
    }
}
