/*
 * Opens the user's roster and then the free agents through ManageSteps, and checks that each list
 * has one row more than the team has players. It also checks that tapping a row starts the player
 * details with both the team id and the player id. ManageSteps.leave runs after the test.
 */
package com.jalnotor.baseball.android.next.activities

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RosterActivityTest {

    @After
    fun backToNextGame() = ManageSteps.leave()

    /** J22: the roster and the free agents, each a header and a row per player; a row opens the player. */
    @Test
    fun rosterAndFreeAgentsListPlayersAndOpenThem() {
        val main = ManageSteps.start()
        val team = ManageSteps.team
        val roster = ManageSteps.open<RosterActivity>(main, 1)
        val list = roster.findViewById<RecyclerView>(R.id.recyclerView)
        // The extra row sits at position 0, so players start at position 1.
        assertEquals(team.listPlayers.size + 1, list.adapter!!.itemCount)
        // The first player row follows the team's order under the position comparator.
        val first = team.listPlayers.sortedWith(FootballPlayer.POSITION_COMPARATOR)[0]
        assertTrue(ManageSteps.row(list, 1).itemView.findViewById<TextView>(R.id.playerName).text.contains(first.name))
        ManageSteps.tap(list, 1)
        val intent = Driver.nextStarted()!!
        assertEquals(PlayerDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals(team.id, intent.getStringExtra("INTENT_TEAM_ID"))
        assertEquals(first.id, intent.getStringExtra("INTENT_PLAYER_ID"))

        val free = ManageSteps.open<RosterActivity>(main, 5)
        // The free agents form a team of their own, and that team's id is what a tapped row must
        // pass.
        val agents = DataContainer.INSTANCE.season.getFreeAgentsTeam(free)
        val freeList = free.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(agents.listPlayers.size + 1, freeList.adapter!!.itemCount)
        ManageSteps.tap(freeList, 1)
        assertEquals(agents.id, Driver.nextStarted()!!.getStringExtra("INTENT_TEAM_ID"))
    }
}
