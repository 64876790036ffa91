package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.fragments.NextGameSteps
import com.jalnotor.baseball.android.next.fragments.NextGameSteps.data
import com.jalnotor.baseball.android.next.fragments.NextGameSteps.started
import com.jalnotor.baseball.android.next.fragments.NextGameSteps.tap
import com.jalnotor.baseball.android.next.models.FootballGame
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J9: the user plays today's game play by play; its result goes into the season. */
@RunWith(RobolectricTestRunner::class)
class GameActivityTest {

    /** From the dashboard's play button to the game screen. */
    private fun openGame(main: MainActivity): GameActivity {
        tap(main, R.id.playButton)
        return Driver.launch(started(GameActivity::class.java))
    }

    /** One play with what the spinner shows; it is over when the screen is redrawn. */
    private fun play(game: GameActivity) {
        val spinner = game.findViewById<Spinner>(R.id.strategiesSpinner)
        val shown = spinner.adapter
        tap(game, R.id.playNextActionButton)
        Driver.waitUntil { spinner.adapter !== shown }
    }

    private fun choices(game: GameActivity): List<String> {
        val spinner = game.findViewById<Spinner>(R.id.strategiesSpinner)
        return (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
    }

    private fun skip(game: GameActivity) {
        ManageSteps.choose(game, R.id.action_skip_game)
        Driver.waitUntil { game.isFinishing }
    }

    @Test
    fun j9_playByPlay_withAChosenPlayTypeAndStrategy_thenSkipped_recordsTheResultInTheSeason() {
        val main = NextGameSteps.home()
        val game = openGame(main)
        assertEquals("0", game.findViewById<TextView>(R.id.homeTeamScore).text.toString())
        assertTrue(data.currentGame != null)

        // The other side attacks first when the user's team is the visitor
        var plays = 0
        while (data.currentGame!!.currentOffenseTeam.id != data.playerTeamId && plays++ < 60) play(game)
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.playTypesLayout).visibility)
        tap(game, R.id.playTypePassingButton)
        assertTrue("Short pass" in choices(game) && "Inside run" !in choices(game))
        tap(game, R.id.playTypeRunningButton)
        assertTrue("Inside run" in choices(game) && "Short pass" !in choices(game))

        val before = data.currentGame!!
        game.findViewById<Spinner>(R.id.strategiesSpinner).setSelection(choices(game).indexOf("Outside run"))
        play(game)
        val after = data.currentGame!!
        assertEquals(View.VISIBLE, game.findViewById<View>(R.id.actionTitle).visibility)
        assertTrue(game.findViewById<TextView>(R.id.actionText).text.isNotBlank())
        // A play moves the ball, counts a down or hands the ball over (a first down sets the down back to 0)
        fun field(game: FootballGame) = listOf(game.driveNumber, game.distanceToGoal, game.currentOffenseTeam.id)
        assertNotEquals(field(before), field(after))

        skip(game)
        val season = data.season
        val score = season.currentGameDay.getGameScoreByTeamId(data.playerTeamId)
        assertTrue(score.hasBeenPlayed())
        assertTrue(season.hasToFinishDay)
        assertNull(data.currentGame)
        val stats = season.getTeamStatsById(data.playerTeamId)
        assertEquals(1, stats.wins + stats.loses)
        assertEquals(score.id, started(GameScoreActivity::class.java).getStringExtra("INTENT_GAMESCORE_ID"))
        // The day's game is over: the game screen does not open it again
        assertTrue(Driver.launch<GameActivity>(Intent(main, GameActivity::class.java)).isFinishing)
    }

    @Test
    fun leftGame_isSaved_andResumesWhereItStood() {
        val main = NextGameSteps.home()
        val game = openGame(main)
        repeat(4) { play(game) }
        val distance = game.findViewById<TextView>(R.id.distanceToGoalLabel).text.toString()
        game.finish() // the user leaves the game

        NextGameSteps.comeBack(main)
        assertEquals(main.getString(R.string.game_in_progress), main.findViewById<TextView>(R.id.nextGameCardTitle).text.toString())
        val saved = data.currentGame!!
        val resumed = openGame(main)
        assertEquals(saved.homeTeamScore.toString(), resumed.findViewById<TextView>(R.id.homeTeamScore).text.toString())
        assertEquals(saved.visitorTeamScore.toString(), resumed.findViewById<TextView>(R.id.awayTeamScore).text.toString())
        assertEquals(distance, resumed.findViewById<TextView>(R.id.distanceToGoalLabel).text.toString())
    }

    @Test
    fun tieAtTheEndOfRegulation_goesToOvertime_andTheGameEndsWithAWinner() {
        val main = NextGameSteps.home()
        openGame(main).finish()
        // Engine preparation: both sides punt on every possession, so regulation ends 0-0
        val tied = data.currentGame!!
        val strategies = data.getGameStrategies(main)
        val punt = strategies.listOffenseStrategies.first { it.type == 2 }
        while (tied.currentQuarter == 1)
            tied.playNextAction(data.getOnFieldPersonaEngine(main), punt, strategies.listDefenseStrategies[0])
        assertEquals(-1, tied.currentQuarter)
        assertFalse(tied.isFinished)
        data.saveCurrentGame(tied)

        val game = openGame(main)
        assertFalse(game.isFinishing)
        skip(game)
        val score = data.season.currentGameDay.getGameScoreByTeamId(data.playerTeamId)
        assertNotEquals(score.finalHomeTeamScore, score.finalVisitorTeamScore)
    }

    @Test
    fun skipDuringARunningPlay_doesNothingUntilThePlayIsShown() {
        val main = NextGameSteps.home()
        val game = openGame(main)
        // The game the screen plays (the stored one is read back as a copy).
        val played = GameActivity::class.java.getDeclaredField("currentGame").apply { isAccessible = true }.get(game) as FootballGame
        val spinner = game.findViewById<Spinner>(R.id.strategiesSpinner)
        val shown = spinner.adapter
        // A play starts in the background; the skip is chosen before the screen shows its result.
        game.findViewById<View>(R.id.playNextActionButton).performClick()
        game.onOptionsItemSelected(ManageSteps.menu(game).findItem(R.id.action_skip_game))
        assertFalse(played.isFinished)
        assertFalse(game.isFinishing)

        Driver.waitUntil { spinner.adapter !== shown }
        skip(game)
        assertTrue(played.isFinished)
        assertNull(data.currentGame)
    }
}
