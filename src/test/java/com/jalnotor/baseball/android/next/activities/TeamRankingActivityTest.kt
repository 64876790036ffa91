/*
 * After three played days, opens the team rankings from the season stats page and walks all four
 * ranking pages. On each page it checks the titles, that there is one row per team, and that the
 * first eight rows are ranked 1 to 8 with falling figures. On the last page it checks the row
 * layout, then that a tap opens the team's details and a long press opens its lineup. shownPage
 * finds the visible page among the pager's children and is called again after each page change.
 */
package com.jalnotor.baseball.android.next.activities

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.fragments.SeasonStatsFragment
import com.jalnotor.baseball.android.next.fragments.SeasonSteps
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.views.GenericTeamRankingView
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TeamRankingActivityTest {

    @After
    fun backToNextGame() = SeasonSteps.leave()

    /** The ranking page the pager shows now. */
    private fun shownPage(pager: ViewPager): RecyclerView {
        // The pager keeps neighbouring pages as children too. The page on screen starts at the
        // pager's scroll offset, so single picks it, and it throws if none or several match.
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }
                .filterIsInstance<GenericTeamRankingView>().single { it.left == pager.scrollX }
        return page.findViewById(R.id.rankingRecyclerview)
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun fourRankings_fromTheBestDown_aTeamTapOpensThatTeam() {
        val main = SeasonSteps.start()
        SeasonSteps.playDays(main, 3)
        // Page 2 of the season tab holds the stats that carry the team ranking button.
        val stats = SeasonSteps.page<SeasonStatsFragment>(SeasonSteps.openSeasonTab(main), 2)
        stats.requireView().findViewById<View>(R.id.teamRankingButton).performClick()
        val rankings = Driver.launch<TeamRankingActivity>(Driver.nextStarted()!!)
        val season = DataContainer.INSTANCE.season
        val pager = rankings.findViewById<ViewPager>(R.id.viewPager)

        assertEquals(listOf("Total offense", "Passing yards", "Rushing yards", "Fans"),
                (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        for (page in 0 until 4) {
            // Jumping without animation and then settling lays the page out before it is searched.
            pager.setCurrentItem(page, false)
            Driver.settle(3)
            val list = shownPage(pager)
            // Every team has a row, and there is no extra leading row.
            assertEquals(season.listTeams.size, list.adapter!!.itemCount)
            // Read as each row shows: rows scrolled away are reused.
            val rows = (0 until 8).map { SeasonSteps.row(list, it).let { row -> text(row, R.id.teamName) to text(row, R.id.teamPct) } }
            // Each name reads like '3. ' followed by the team, so the text before the first dot
            // must run from 1 to 8 in order.
            assertEquals((1..8).toList(), rows.map { it.first.substringBefore(".").toInt() })
            val values = rows.map { it.second.toDouble() }
            assertEquals(values.sortedDescending(), values)
        }

        // The loop leaves the pager on page 3, so this is the top row of the Fans ranking.
        val row = SeasonSteps.row(shownPage(pager), 0)
        // Only the name and the three figures share a phone's row, as in the standings.
        for (id in listOf(R.id.teamGb, R.id.teamStrk, R.id.teamL10)) assertEquals(View.GONE, row.findViewById<View>(id).visibility)
        // The rank prefix up to '. ' is dropped so the rest matches the team's full name.
        val team = season.listTeams.single { it.teamCompleteName == text(row, R.id.teamName).substringAfter(". ") }
        row.performClick()
        Driver.nextStarted()!!.let {
            assertEquals(TeamDetailsActivity::class.java.name, it.component!!.className)
            assertEquals(team.id, it.getStringExtra("INTENT_TEAM_ID"))
        }
        // A long press on the same row opens the team's lineup instead.
        row.performLongClick()
        Driver.nextStarted()!!.let {
            assertEquals(LineupActivity::class.java.name, it.component!!.className)
            assertEquals(team.id, it.getStringExtra("INTENT_TEAM_ID"))
        }
    }
}
