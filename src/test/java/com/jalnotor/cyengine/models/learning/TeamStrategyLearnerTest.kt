/*
 * Checks how TeamStrategyLearner picks plays and how it remembers games. The first test expects,
 * with the first argument at 3, a field goal when the second argument is 30 and a punt at 60, and
 * only running or passing plays when the first argument is 1. The second test records picks across
 * a won game and a lost game, then checks the favourite ids after a Java serialization round trip.
 */
package com.jalnotor.cyengine.models.learning

import com.jalnotor.cyengine.models.football.GameStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class TeamStrategyLearnerTest {

    private fun strategy(id: Int, type: Int) = GameStrategy().also { it.id = id; it.type = type }

    private val run = strategy(1, GameStrategy.TYPE_RUNNING_PLAY)
    private val pass = strategy(2, GameStrategy.TYPE_PASSING_PLAY)
    private val punt = strategy(3, GameStrategy.TYPE_PUNT)
    private val fieldGoal = strategy(4, GameStrategy.TYPE_FG)
    private val offense = listOf(run, pass, punt, fieldGoal)

    @Test
    fun lastDown_kicksWithinRange_puntsBeyond_andPlaysOtherwise() {
        val learner = TeamStrategyLearner()
        assertEquals(fieldGoal, learner.getOffensiveStrategy(3, 30, offense))
        assertEquals(punt, learner.getOffensiveStrategy(3, 60, offense))
        // An early-down pick may differ between calls, so it is drawn 20 times, and each draw must
        // be a run or a pass, never a kick.
        repeat(20) {
            val type = learner.getOffensiveStrategy(1, 30, offense).type
            assertTrue(type == GameStrategy.TYPE_RUNNING_PLAY || type == GameStrategy.TYPE_PASSING_PLAY)
        }
        assertNull(learner.getDefensiveStrategy(0, 10, emptyList()))
    }

    @Test
    fun gameResults_makeWinningStrategiesFavourites_andSurviveSerialization() {
        val learner = TeamStrategyLearner()
        assertEquals(-1, learner.favoritePassingStrategy)

        learner.getOffensiveStrategy(0, 50, listOf(pass))
        learner.getOffensiveStrategy(0, 50, listOf(run))
        learner.getDefensiveStrategy(0, 50, listOf(strategy(7, 0)))
        learner.onGameEnd(true)
        // Pass 5 is used only in the lost game, and the checks below expect the won game's pass,
        // run and defence ids (2, 1 and 7) to stay the favourites.
        learner.getOffensiveStrategy(0, 50, listOf(strategy(5, GameStrategy.TYPE_PASSING_PLAY)))
        learner.onGameEnd(false)

        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(learner) }.toByteArray()
        val copy = ObjectInputStream(ByteArrayInputStream(bytes)).readObject() as IStrategyLearner
        assertEquals(2, copy.favoritePassingStrategy)
        assertEquals(1, copy.favoriteRunningStrategy)
        assertEquals(7, copy.favoriteDefenseStrategy)
    }
}
