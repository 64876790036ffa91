/*
 * Checks the scoreboard page of the season tab after game days have been played through the
 * engine, and the empty page before any are played. The filled test compares the first row with
 * the user's game of the last played day. It then rebinds that row's holder to another game,
 * checking that scores hidden for one game come back for the next. Finally it taps the row and
 * launches the result screen from the intent it started.
 */
package com.jalnotor.baseball.android.next.fragments

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.GameScoreActivity
import com.jalnotor.baseball.android.next.adapters.ScoreboardAdapter
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScoreboardFragmentTest {

    @After
    fun backToNextGame() = SeasonSteps.leave()

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun scoreboard_showsTheLastGameDay_aPlayedGameOpensItsResult() {
        val main = SeasonSteps.start()
        SeasonSteps.playDays(main, 2)
        val page = SeasonSteps.page<ScoreboardFragment>(SeasonSteps.openSeasonTab(main), 1)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val season = DataContainer.INSTANCE.season
        // After two played days the last finished day is index 1, the second day of the season.
        val lastDay = season.getGameDay(1)
        val userTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)

        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.emptyScoreboard).visibility)
        // One row per game of that day.
        assertEquals(lastDay.listGameScores.size, list.adapter!!.itemCount)
        // The user's game comes first, with its final score.
        val row = SeasonSteps.row(list, 0)
        val score = lastDay.getGameScoreByTeamId(userTeam.id)
        assertEquals(season.getTeamById(score.homeTeamId).teamCompleteName, text(row, R.id.firstTeamName))
        assertEquals(season.getTeamById(score.visitorTeamId).teamCompleteName, text(row, R.id.secondTeamName))
        assertEquals("${score.finalHomeTeamScore}", text(row, R.id.firstTeamScore))
        assertEquals("${score.finalVisitorTeamScore}", text(row, R.id.secondTeamScore))
        assertTrue(row.findViewById<View>(R.id.firstTeamScore).isShown)
        // The row, recycled for a game without a score and then for this game again, shows the scores.
        val adapter = list.adapter as ScoreboardAdapter
        val holder = list.findViewHolderForAdapterPosition(0) as ScoreboardAdapter.ViewHolder
        // Zero home and visitor scores make position 1 a game without a result, so binding it
        // should hide the score views.
        adapter.getGameScore(1).apply { finalHomeTeamScore = 0; finalVisitorTeamScore = 0 }
        adapter.onBindViewHolder(holder, 1)
        assertFalse(row.findViewById<View>(R.id.firstTeamScore).isShown)
        // Binding the same holder back to position 0 must show both scores again; a binding that
        // only hid these views and never showed them would fail here.
        adapter.onBindViewHolder(holder, 0)
        assertTrue(row.findViewById<View>(R.id.firstTeamScore).isShown && row.findViewById<View>(R.id.secondTeamScore).isShown)

        row.performClick()
        val intent = Driver.nextStarted()!!
        assertEquals(GameScoreActivity::class.java.name, intent.component!!.className)
        // The result screen is given the game by these two ids.
        assertEquals(lastDay.id, intent.getStringExtra("INTENT_GAMEDAY_ID"))
        assertEquals(score.id, intent.getStringExtra("INTENT_GAMESCORE_ID"))
        val result = Driver.launch<Activity>(intent)
        assertFalse(result.isFinishing)
        // A missing first entry in homeHitResults is expected to read as 0.
        assertEquals("${score.homeHitResults[0] ?: 0}", text(result.window.decorView, R.id.passingYardsHomeValue))
    }

    @Test
    fun onDayZero_theScoreboardIsEmpty() {
        val main = SeasonSteps.start()
        val season = SeasonSteps.openSeasonTab(main)
        val page = SeasonSteps.page<ScoreboardFragment>(season, 1)

        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.emptyScoreboard).visibility)
        // On day zero no adapter is set at all, not merely an empty one.
        assertNull(page.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter)
    }
}
