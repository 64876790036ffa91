/*
 * Checks the standings page of the season tab after three played days, in portrait, in landscape
 * and on a tablet. standings() starts the app, plays the days and opens page 0. row() scrolls a
 * position into view and lets the list lay out before its holder is read. The list holds a header
 * per conference, each followed by that conference's teams, and a tap or a long press on a team
 * row starts the team's details or its lineup.
 */
package com.jalnotor.baseball.android.next.fragments

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.LineupActivity
import com.jalnotor.baseball.android.next.activities.TeamDetailsActivity
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class StandingsFragmentTest {

    @After
    fun backToNextGame() = SeasonSteps.leave()

    private fun standings(): RecyclerView {
        val main = SeasonSteps.start()
        SeasonSteps.playDays(main, 3)
        val page = SeasonSteps.page<StandingsFragment>(SeasonSteps.openSeasonTab(main), 0)
        return page.requireView().findViewById(R.id.recyclerView)
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun standings_byConference_tapOpensTheTeam_longPressItsLineup() {
        val list = standings()
        val season = DataContainer.INSTANCE.season

        // Two conference headers plus one row per team. With 20 teams that is 22 rows: the East
        // header at 0 and its teams at 1 to 10, the West header at 11 and its teams at 12 to 21.
        assertEquals(season.listTeams.size + 2, list.adapter!!.itemCount)
        assertEquals("East Conference", text(SeasonSteps.row(list, 0), R.id.conferenceName))
        assertEquals("West Conference", text(SeasonSteps.row(list, 11), R.id.conferenceName))
        // Each conference's rows go from the best win percentage down.
        for (block in listOf(1..10, 12..21)) {
            // Read as each row shows: rows scrolled away are reused.
            val rows = block.map { SeasonSteps.row(list, it).let { row -> listOf(R.id.teamName, R.id.teamPct, R.id.teamWins, R.id.teamLoses).map { id -> text(row, id) } } }
            val teams = rows.map { row -> season.listTeams.single { it.teamCompleteName == row[0] } }
            assertEquals(1, teams.map { it.conference }.distinct().size)
            val pcts = rows.map { it[1].toDouble() }
            // Percentages must already be in descending order.
            assertEquals(pcts.sortedDescending(), pcts)
            rows.zip(teams).forEach { (row, team) ->
                val stats = season.getTeamStatsById(team.id)
                assertEquals(listOf("${stats.wins}", "${stats.loses}"), row.subList(2, 4))
                // Three played days mean three games per team, so wins plus losses is 3.
                assertEquals(3, stats.wins + stats.loses)
            }
        }
        // Portrait phone: no stats columns.
        assertEquals(View.GONE, SeasonSteps.row(list, 1).findViewById<View>(R.id.teamGb).visibility)

        val row = SeasonSteps.row(list, 12)
        val team = season.listTeams.single { it.teamCompleteName == text(row, R.id.teamName) }
        row.performClick()
        val details = Driver.nextStarted()!!
        assertEquals(TeamDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(team.id, details.getStringExtra("INTENT_TEAM_ID"))
        SeasonSteps.row(list, 12).performLongClick()
        val lineup = Driver.nextStarted()!!
        assertEquals(LineupActivity::class.java.name, lineup.component!!.className)
        assertEquals(team.id, lineup.getStringExtra("INTENT_TEAM_ID"))
    }

    @Test
    @Config(qualifiers = "land")
    fun inLandscape_theStatsColumnsShow() {
        val list = standings()
        for (position in listOf(0, 1, 2)) {
            val row = SeasonSteps.row(list, position)
            for (id in listOf(R.id.teamGb, R.id.teamStrk, R.id.teamL10)) {
                assertEquals(View.VISIBLE, row.findViewById<View>(id).visibility)
            }
        }
        val leader = SeasonSteps.row(list, 1)
        // The leader of a conference is shown with "-" games behind.
        assertEquals("-", text(leader, R.id.teamGb))
        // The last-ten column reads as wins and losses of one digit each, e.g. "2-1" after three
        // games.
        assertTrue(text(leader, R.id.teamL10).matches(Regex("\\d-\\d")))
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun onATablet_theStatsColumnsShow() {
        // Without the land qualifier, a smallest width of 600dp alone must make the streak column
        // show.
        val row = SeasonSteps.row(standings(), 1)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.teamStrk).visibility)
    }
}
