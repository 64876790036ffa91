package com.jalnotor.baseball.android.next.models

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
}
