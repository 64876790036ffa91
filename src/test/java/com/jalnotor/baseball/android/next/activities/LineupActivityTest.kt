package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.views.LineupSquadView
import com.jalnotor.football.android.next.R
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LineupActivityTest {

    /** The offence page (the pager also holds its title strip). */
    private fun page(lineup: LineupActivity): View =
            (0 until lineup.pager.childCount).map { lineup.pager.getChildAt(it) }.first { it is LineupSquadView }

    @After
    fun backToNextGame() = ManageSteps.leave()

    /** J23: the offence page, a player swapped for a replacement, the menu's screens and auto-organise. */
    @Test
    fun lineupSwapsAPlayerAndItsMenuActs() {
        ManageSteps.start()
        val lineup = Driver.launch<LineupActivity>(Intent(Driver.app, LineupActivity::class.java))
        assertEquals(3, lineup.pager.adapter!!.count)
        // A generated roster is not in organised order: organise it first, so that organising again undoes the swap.
        ManageSteps.choose(lineup, R.id.action_organize_team)
        val team = ManageSteps.team
        val page = page(lineup)
        val starter = team.listPlayers.first { it.isOffensive() }
        // Auto-organise keeps the order of players of equal rating, so the swap takes one rated otherwise.
        val candidates = team.getPotentialReplacementPlayers(starter, starter.playerPosition)
        // Generated quarterbacks may all share the starter's rating: the last backup is made a 60.
        candidates.last().apply { careerPassingTotalYards = 0; careerPassingMade = careerPassingAttempts / 2 }
        val pick = candidates.indexOfFirst { it.playerRating != starter.playerRating }
        val replacement = candidates[pick]
        ManageSteps.click(page.findViewById<View>(R.id.squadPosition0))
        assertEquals(starter.name, page.findViewById<TextView>(R.id.playerName).text.toString())
        val replacements = page.findViewById<ViewGroup>(R.id.replacementPlayersLayout)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.replacementContainer).visibility)
        replacements.getChildAt(pick).performClick()
        assertEquals(replacement.id, team.listPlayers.first { it.isOffensive() }.id)
        assertEquals(replacement.name, page.findViewById<TextView>(R.id.playerName).text.toString())

        ManageSteps.choose(lineup, R.id.action_organize_team)
        // The best-rated player is back in the first slot (players of equal rating may come in either order).
        val first = ManageSteps.team.listPlayers.first { it.isOffensive() }
        assertEquals(starter.playerRating, first.playerRating)
        val shown = page(lineup)
        ManageSteps.click(shown.findViewById<View>(R.id.squadPosition0))
        assertEquals(first.name, shown.findViewById<TextView>(R.id.playerName).text.toString())

        ManageSteps.choose(lineup, R.id.action_roster)
        assertEquals(team.id, Driver.nextStarted()!!.getStringExtra("INTENT_TEAM_ID"))
        ManageSteps.choose(lineup, R.id.action_free_agents)
        assertEquals("Free Agents", Driver.nextStarted()!!.getStringExtra("INTENT_TEAM_ID"))
        ManageSteps.choose(lineup, R.id.action_minor_team)
        assertEquals(MinorTeamActivity::class.java.name, Driver.nextStarted()!!.component!!.className)
    }

    /** Another team's lineup offers no replacements and only the roster in its menu. */
    @Test
    fun otherTeamLineupIsReadOnly() {
        ManageSteps.start()
        val other = DataContainer.INSTANCE.season.listTeams.first { it.id != DataContainer.INSTANCE.playerTeamId }
        val lineup = Driver.launch<LineupActivity>(Intent(Driver.app, LineupActivity::class.java).putExtra("INTENT_TEAM_ID", other.id))
        val menu = ManageSteps.menu(lineup)
        assertNull(menu.findItem(R.id.action_organize_team))
        assertNull(menu.findItem(R.id.action_free_agents))
        assertNull(menu.findItem(R.id.action_minor_team))
        val page = page(lineup)
        ManageSteps.click(page.findViewById<View>(R.id.squadPosition0))
        assertNotEquals(View.VISIBLE, page.findViewById<View>(R.id.replacementContainer).visibility)
    }
}
