/*
 * Opens another team's details from the season standings and checks what they show. The helper
 * scans the standings for the first row naming a team that is not the user's and that passes an
 * optional filter. It then taps that row and launches whatever the tap starts. After two days, the
 * details show the team's name and its next game but hide the play button and the user's own
 * cards. After the regular season, a team out of the playoffs has no game, and its details give
 * way to its roster. SeasonSteps.leave runs after each test.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.fragments.SeasonSteps
import com.jalnotor.baseball.android.next.fragments.StandingsFragment
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TeamDetailsActivityTest {

    @After
    fun backToNextGame() = SeasonSteps.leave()

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /** From the standings, the user taps the first team of a conference that is not theirs. */
    private fun openOtherTeam(main: MainActivity, pick: (FootballTeam) -> Boolean = { true }): Pair<FootballTeam, Activity> {
        // During the playoffs the standings are read from page 1 of the season tab, otherwise from
        // page 0.
        val page = SeasonSteps.page<StandingsFragment>(SeasonSteps.openSeasonTab(main), if (DataContainer.INSTANCE.season.isInPlayoffs) 1 else 0)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val season = DataContainer.INSTANCE.season
        // Starts at position 1, past the list's first row. Each row's team is found by its full
        // name, so single throws if a name matches no team or more than one.
        val position = (1 until list.adapter!!.itemCount).filter { it != 11 }.first { position ->
            val team = season.listTeams.single { it.teamCompleteName == text(SeasonSteps.row(list, position), R.id.teamName) }
            team.id != DataContainer.INSTANCE.playerTeamId && pick(team)
        }
        // The chosen row is fetched again, and its team read again, before the row is clicked.
        val row = SeasonSteps.row(list, position)
        val team = season.listTeams.single { it.teamCompleteName == text(row, R.id.teamName) }
        row.performClick()
        // Whatever the tap started is launched and returned, even if it finishes at once, as in
        // the second test.
        return team to Driver.launch(Driver.nextStarted()!!)
    }

    @Test
    fun teamDetails_ofAnotherTeam_showItsDashboardWithoutTheUsersCards() {
        val main = SeasonSteps.start()
        SeasonSteps.playDays(main, 2)
        val (team, details) = openOtherTeam(main)
        val root = details.window.decorView
        // The team's game on the current game day, whose two sides the card must name.
        val game = DataContainer.INSTANCE.season.currentGameDay.getGameScoreByTeamId(team.id)

        assertFalse(details.isFinishing)
        assertEquals(team.teamCompleteName, (details as TeamDetailsActivity).supportActionBar!!.title.toString())
        assertEquals(team.teamCompleteName, text(root, R.id.teamName))
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.nextGameCard).visibility)
        assertEquals(DataContainer.INSTANCE.season.getTeamById(game.homeTeamId).teamCompleteName, text(root, R.id.nextGameHomeTeamName))
        assertEquals(DataContainer.INSTANCE.season.getTeamById(game.visitorTeamId).teamCompleteName, text(root, R.id.nextGameAwayTeamName))
        // These views belong to the user's own team and must stay hidden here.
        for (id in listOf(R.id.playButton, R.id.inboxCard, R.id.personaCard, R.id.challengesCard)) {
            assertEquals(View.GONE, root.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun aTeamWithNoGameToday_opensItsRosterInstead() {
        val main = SeasonSteps.start()
        SeasonSteps.playToPlayoffs(main)
        val season = DataContainer.INSTANCE.season
        // Only teams outside the playoffs qualify, so the chosen team has no game to show.
        val (team, details) = openOtherTeam(main) { it.id !in season.listPlayoffsTeamIds }

        // The details finish at once and start the roster for the same team.
        assertTrue(details.isFinishing)
        Driver.nextStarted()!!.let {
            assertEquals(RosterActivity::class.java.name, it.component!!.className)
            assertEquals(team.id, it.getStringExtra("INTENT_TEAM_ID"))
        }
    }
}
