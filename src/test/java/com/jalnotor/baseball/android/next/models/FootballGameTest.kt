package com.jalnotor.baseball.android.next.models

import com.jalnotor.cyengine.models.football.GameStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FootballGameTest {

    @Test
    fun playNextAction_playsTheGameToAWinner() {
        val context = EngineFixture.context
        val season = EngineFixture.newSeason()
        val score = season.currentGameDay.listGameScores[0]
        val game = FootballGame(season.getTeamById(score.homeTeamId), season.getTeamById(score.visitorTeamId))
        val engine = DataContainer.INSTANCE.getOnFieldPersonaEngine(context)
        val strategies = DataContainer.INSTANCE.getGameStrategies(context)

        var actions = 0
        while (!game.isFinished && actions < 2000) {
            val offense = game.currentOffenseTeam.getOffensiveStrategy(game.driveNumber, game.distanceToGoal, strategies.listOffenseStrategies)
            val defense = game.currentDefenseTeam.getDefensiveStrategy(game.driveNumber, game.distanceToGoal, strategies.listDefenseStrategies)
            game.playNextAction(engine, offense, defense)
            actions++
        }

        assertTrue(game.isFinished)
        assertNotEquals(game.homeTeamScore, game.visitorTeamScore)
        assertTrue(game.winnerScore > game.loserScore)
    }

    @Test
    fun punt_handsTheBallOverFiftyYardsDownTheField() {
        val season = EngineFixture.newSeason()
        val game = FootballGame(season.listTeams[0], season.listTeams[1])
        val punt = GameStrategy().also { it.type = GameStrategy.TYPE_PUNT }
        val defense = DataContainer.INSTANCE.getGameStrategies(EngineFixture.context).listDefenseStrategies[0]
        val offenseTeam = game.currentOffenseTeam
        val distance = game.distanceToGoal

        val result = game.playNextAction(DataContainer.INSTANCE.getOnFieldPersonaEngine(EngineFixture.context), punt, defense)

        assertEquals(GameDriveResult.TYPE_PUNT, result.actionType)
        assertNotEquals(offenseTeam.id, game.currentOffenseTeam.id)
        assertEquals(0, game.driveNumber)
        assertTrue(game.distanceToGoal - Math.min(distance + 50, 85) in 0..10)
    }
}
