/*
 * Plays two game days, opens the schedule from the season tab, and checks the pager and the two
 * scoreboard pages around the current week. A played day's first row must show the final scores
 * and open its game. An unplayed day's row hides the scores and starts nothing when tapped.
 * SeasonSteps.leave runs after the test.
 */
package com.jalnotor.baseball.android.next.activities

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.fragments.ScoreboardFragment
import com.jalnotor.baseball.android.next.fragments.SeasonSteps
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScheduleActivityTest {

    @After
    fun backToNextGame() = SeasonSteps.leave()

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun schedule_showsTheSeasonsGameDays_withTheirGamesAndResults() {
        val main = SeasonSteps.start()
        SeasonSteps.playDays(main, 2)
        SeasonSteps.openSeasonTab(main).requireView().findViewById<View>(R.id.scheduleButton).performClick()
        val schedule = Driver.launch<ScheduleActivity>(Driver.nextStarted()!!)
        val season = DataContainer.INSTANCE.season
        val pager = schedule.findViewById<ViewPager>(R.id.pager)

        // There is one page per game day. After two played days the pager opens on index 2, titled
        // Week 3, so page indexes count from 0 and week numbers from 1.
        assertEquals(season.listGamedaysIds.size, pager.adapter!!.count)
        assertEquals(2, pager.currentItem)
        assertEquals("Week 3", pager.adapter!!.getPageTitle(2).toString())

        // The pages beside the current one: week 2 with its results, week 3 still to play.
        val pages = schedule.supportFragmentManager.fragments.filterIsInstance<ScoreboardFragment>()
                .associateBy { it.arguments!!.getInt(ScoreboardFragment.ARGS_DAY) }
        // Only pages the pager has created exist as fragments; because they are keyed by ARGS_DAY,
        // getValue throws if week 2 or week 3 is missing.
        for (day in listOf(2, 3)) {
            val list = pages.getValue(day).requireView().findViewById<RecyclerView>(R.id.recyclerView)
            // ARGS_DAY counts from 1 while getGameDay counts from 0, so day 2 reads game day index
            // 1.
            val games = season.getGameDay(day - 1).listGameScores
            assertEquals(games.size, list.adapter!!.itemCount)
            val row = SeasonSteps.row(list, 0)
            // Row order is not assumed: the game is found by the home team name that the first row
            // shows, and then its visitor is checked.
            val game = games.single { season.getTeamById(it.homeTeamId).teamCompleteName == text(row, R.id.firstTeamName) }
            assertEquals(season.getTeamById(game.visitorTeamId).teamCompleteName, text(row, R.id.secondTeamName))
            if (day == 2) {
                assertEquals("${game.finalHomeTeamScore}", text(row, R.id.firstTeamScore))
                assertEquals("${game.finalVisitorTeamScore}", text(row, R.id.secondTeamScore))
                row.performClick()
                // A played game's row must pass that game's id.
                assertEquals(game.id, Driver.nextStarted()!!.getStringExtra("INTENT_GAMESCORE_ID"))
            } else {
                assertEquals(View.GONE, row.findViewById<View>(R.id.firstTeamScore).visibility)
                row.performClick()
                // nextStarted gives null when the tap started nothing.
                assertNull(Driver.nextStarted())
            }
        }
    }
}
