/*
 * Exercises FootballGame and PlayOutcomes: a full game played action by action with strategies
 * chosen by each team, a single punt, many running plays, passes to receivers who never catch, and
 * the completion and pass-yard rolls called directly. Each game test builds a season through
 * EngineFixture and takes the on-field persona engine and strategy lists from DataContainer. Rare
 * random outcomes are reached by repeating an action hundreds or thousands of times and asserting
 * on every result.
 */
package com.jalnotor.baseball.android.next.models

import com.jalnotor.baseball.android.next.game.PlayOutcomes
import com.jalnotor.cyengine.models.football.FootballPlayer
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
        // The game pairs the home and visitor teams of the current day's first fixture.
        val game = FootballGame(season.getTeamById(score.homeTeamId), season.getTeamById(score.visitorTeamId))
        val engine = DataContainer.INSTANCE.getOnFieldPersonaEngine(context)
        val strategies = DataContainer.INSTANCE.getGameStrategies(context)

        var actions = 0
        // The 2000-action cap makes a game that never ends fail the assertion instead of hanging
        // the test.
        while (!game.isFinished && actions < 2000) {
            // Strategies are chosen again for each action because drive number and distance to
            // goal change after every play.
            val offense = game.currentOffenseTeam.getOffensiveStrategy(game.driveNumber, game.distanceToGoal, strategies.listOffenseStrategies)
            val defense = game.currentDefenseTeam.getDefensiveStrategy(game.driveNumber, game.distanceToGoal, strategies.listDefenseStrategies)
            game.playNextAction(engine, offense, defense)
            actions++
        }

        assertTrue(game.isFinished)
        // Unequal scores mean the game cannot end tied, and winnerScore and loserScore must agree
        // with that.
        assertNotEquals(game.homeTeamScore, game.visitorTeamScore)
        assertTrue(game.winnerScore > game.loserScore)
    }

    @Test
    fun punt_handsTheBallOverFiftyYardsDownTheField() {
        val season = EngineFixture.newSeason()
        val game = FootballGame(season.listTeams[0], season.listTeams[1])
        // A bare GameStrategy whose only setting is the punt type.
        val punt = GameStrategy().also { it.type = GameStrategy.TYPE_PUNT }
        val defense = DataContainer.INSTANCE.getGameStrategies(EngineFixture.context).listDefenseStrategies[0]
        val offenseTeam = game.currentOffenseTeam
        val distance = game.distanceToGoal

        val result = game.playNextAction(DataContainer.INSTANCE.getOnFieldPersonaEngine(EngineFixture.context), punt, defense)

        assertEquals(GameDriveResult.TYPE_PUNT, result.actionType)
        assertNotEquals(offenseTeam.id, game.currentOffenseTeam.id)
        // The drive counter restarts at 0 for the team that now has the ball.
        assertEquals(0, game.driveNumber)
        // The spot is the old distance plus 50, capped at 85, and the new distance must be 0 to 10
        // beyond it: from 20 the spot is 70 and the result must lie in 70..80; from 40 it is
        // capped at 85, giving 85..95.
        assertTrue(game.distanceToGoal - Math.min(distance + 50, 85) in 0..10)
    }

    @Test
    fun runningPlay_staysARunWhenARusherBeatsAGuard() {
        val season = EngineFixture.newSeason()
        val engine = DataContainer.INSTANCE.getOnFieldPersonaEngine(EngineFixture.context)
        val strategies = DataContainer.INSTANCE.getGameStrategies(EngineFixture.context)
        val run = strategies.listOffenseStrategies.first { it.type == GameStrategy.TYPE_RUNNING_PLAY }
        val defense = strategies.listDefenseStrategies[0]

        // A rusher gets past a guard on about one play in a hundred; passes and sacks are counted
        // in the passing and other plays
        var game = FootballGame(season.listTeams[0], season.listTeams[1])
        // Two thousand runs over several games make the rare case likely to occur; a finished game
        // is replaced so every action is still played.
        repeat(2000) {
            if (game.isFinished) game = FootballGame(season.listTeams[0], season.listTeams[1])
            game.playNextAction(engine, run, defense)
            for (stats in listOf(game.homeTeamStats, game.visitorTeamStats)) {
                // Both teams' passing and other play counters must stay at 0, so each run action,
                // even one where a rusher beats a guard, is counted only as a run.
                assertEquals(0, stats.get(FootballGame.GAME_STAT_PASSING_PLAYS, 0) + stats.get(FootballGame.GAME_STAT_OTHER_PLAYS, 0))
            }
        }
    }

    @Test
    fun droppedPasses_addNoPassingYards() {
        val season = EngineFixture.newSeason()
        val teams = listOf(season.listTeams[0], season.listTeams[1])
        // Quarterbacks who complete every throw, and no one who has ever caught a ball
        teams.flatMap { it.listPlayersOnOffense }.forEach {
            it.careerPassingAttempts = 100; it.careerPassingMade = 100; it.careerPassingTotalYards = 1000
            it.careerReceivingTargets = 100; it.careerReceivingReceptions = 0; it.careerReceivingYards = 0
        }
        val strategies = DataContainer.INSTANCE.getGameStrategies(EngineFixture.context)
        val pass = strategies.listOffenseStrategies.first { it.type == GameStrategy.TYPE_PASSING_PLAY }
        val game = FootballGame(teams[0], teams[1])
        val engine = DataContainer.INSTANCE.getOnFieldPersonaEngine(EngineFixture.context)

        repeat(20) { game.playNextAction(engine, pass, strategies.listDefenseStrategies[0]) }

        // Thrown for yards, and dropped or intercepted
        assertTrue(teams.flatMap { it.listPlayersOnOffense }.any { it.seasonReceivingTargets > 0 })
        // Thrown passes still add no passing yards for either team.
        assertEquals(0, game.homeTeamStats.get(FootballGame.GAME_STAT_PASSING_YARDS, 0) + game.visitorTeamStats.get(FootballGame.GAME_STAT_PASSING_YARDS, 0))
    }

    @Test
    fun completion_dropsWithAThrowLongerThanTheReceiversAverage() {
        // Half of his targets caught at 10 yards a catch: a 60-yard throw takes 0.5 off his chance
        val receiver = FootballPlayer().apply { careerReceivingTargets = 100; careerReceivingReceptions = 50; careerReceivingYards = 500 }

        // None of 500 rolls may succeed, so the chance must reach zero: a 50 % catch rate less 0.5
        // leaves nothing. The defender is a default FootballPlayer.
        assertTrue((1..500).none { PlayOutcomes.rollCompletion(receiver, FootballPlayer(), 60) })
    }

    @Test
    fun passYards_followTheStrategiesBonus() {
        // One completion in twenty, which the deep pass's -5 % takes away
        val quarterback = FootballPlayer().apply { careerPassingAttempts = 20; careerPassingMade = 1; careerPassingTotalYards = 10 }
        // The deep pass sets passBonus -5; the value 2 goes both into its distanceType and into
        // the computePassYards call.
        val deepPass = GameStrategy().apply { type = GameStrategy.TYPE_PASSING_PLAY; distanceType = 2; passBonus = -5 }

        // Every one of 500 calls must return 0, so no random draw may leave a completion; the
        // defensive strategy is a default GameStrategy.
        assertTrue((1..500).all { PlayOutcomes.computePassYards(quarterback, FootballPlayer(), 0.0, 2, deepPass, GameStrategy()) == 0 })
    }
}
