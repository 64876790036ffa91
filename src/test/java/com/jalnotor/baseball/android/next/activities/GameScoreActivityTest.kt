/*
 * Drives the game-result screen under Robolectric. One test plays the user's game to its end by
 * skipping it, then checks the shown scores, yards and shared text against the season's GameScore
 * model. Another launches the screen with missing or unknown ids. A third rewrites a score on the
 * model before opening the screen, to check the wording of the shared text. Every test reads the
 * season through NextGameSteps.data, so each one first calls NextGameSteps.home().
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.fragments.NextGameSteps
import com.jalnotor.baseball.android.next.fragments.NextGameSteps.data
import com.jalnotor.baseball.android.next.fragments.NextGameSteps.started
import com.jalnotor.baseball.android.next.fragments.NextGameSteps.tap
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J10: the result of the user's game, and its sharing. */
@RunWith(RobolectricTestRunner::class)
class GameScoreActivityTest {

    @Test
    fun j10_afterTheGame_showsTheScoreAndYardsPerSide_andSharesTheResult() {
        val main = NextGameSteps.home()
        tap(main, R.id.playButton)
        // Launches the game screen from the intent the play tap started. Skipping the game ends
        // it, and the test waits for GameActivity to finish before opening the score screen the
        // same way.
        val game = Driver.launch<GameActivity>(started(GameActivity::class.java))
        ManageSteps.choose(game, R.id.action_skip_game)
        Driver.waitUntil { game.isFinishing }
        val screen = Driver.launch<GameScoreActivity>(started(GameScoreActivity::class.java))

        val score = data.season.currentGameDay.getGameScoreByTeamId(data.playerTeamId)
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        assertEquals(score.finalHomeTeamScore.toString(), text(R.id.homeTeamScore))
        assertEquals(score.finalVisitorTeamScore.toString(), text(R.id.awayTeamScore))
        // The screen shows index 0 of the hit results as passing yards and index 1 as rushing
        // yards. An absent entry is expected to read 0.
        assertEquals((score.homeHitResults[0] ?: 0).toString(), text(R.id.passingYardsHomeValue))
        assertEquals((score.homeHitResults[1] ?: 0).toString(), text(R.id.rushingYardsHomeValue))
        assertEquals((score.visitorHitResults[0] ?: 0).toString(), text(R.id.passingYardsVisitorValue))
        assertEquals((score.visitorHitResults[1] ?: 0).toString(), text(R.id.rushingYardsVisitorValue))

        ManageSteps.choose(screen, R.id.action_share)
        // Sharing starts a chooser whose EXTRA_INTENT holds the send intent carrying the text.
        // That text must start with the winner's full name and end with the winner's and loser's
        // scores, e.g. 21-10.
        val chooser = Driver.nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val winner = data.season.getTeamById(score.winnerTeamId).teamCompleteName
        assertTrue(shared, shared.startsWith(winner) && shared.endsWith("${score.winnerScore}-${score.loserScore}"))
    }

    @Test
    fun missingOrUnknownExtras_closeTheScreen() {
        val main = NextGameSteps.home()
        val dayId = data.season.currentGameDay.id
        val scoreId = data.season.currentGameDay.getGameScoreByTeamId(data.playerTeamId).id
        fun open(day: String?, score: String?): GameScoreActivity {
            val intent = Intent(main, GameScoreActivity::class.java)
            if (day != null) intent.putExtra("INTENT_GAMEDAY_ID", day)
            if (score != null) intent.putExtra("INTENT_GAMESCORE_ID", score)
            return Driver.launch(intent)
        }
        // The screen closes itself unless both ids are given and both resolve; each of these four
        // calls leaves one id missing or unknown.
        assertTrue(open(dayId, null).isFinishing)
        assertTrue(open(null, scoreId).isFinishing)
        assertTrue(open("no-such-day", scoreId).isFinishing)
        assertTrue(open(dayId, "no-such-score").isFinishing)
    }

    @Test
    fun sharing_callsAnElevenPointWinSolid_andAThreePointWinVeryClose() {
        NextGameSteps.home()
        val day = data.season.currentGameDay
        val score = day.getGameScoreByTeamId(data.playerTeamId)
        fun shared(home: Int, visitor: Int): String {
            // The score is changed on the model itself, so the screen launched next reads these
            // values.
            score.finalHomeTeamScore = home
            score.finalVisitorTeamScore = visitor
            val screen = Driver.launch<GameScoreActivity>(Intent(Driver.app, GameScoreActivity::class.java)
                    .putExtra("INTENT_GAMEDAY_ID", day.id).putExtra("INTENT_GAMESCORE_ID", score.id))
            ManageSteps.choose(screen, R.id.action_share)
            return Driver.nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        }
        // 21-10 is an 11-point win and must be called solid; 17-14 is a 3-point win and must be
        // called very close.
        val solid = shared(21, 10)
        assertTrue(solid, solid.endsWith(" in a solid game: 21-10"))
        val veryClose = shared(17, 14)
        assertTrue(veryClose, veryClose.endsWith(" in a very close game: 17-14"))
    }
}
