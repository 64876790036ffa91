/*
 * Checks the minor-team screen reached from item 6 of the manage-team grid. The first visit
 * creates DataContainer's minor team and shows its empty state. A player then added through the
 * model appears as a row, and that row opens his details.
 */
package com.jalnotor.baseball.android.next.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MinorTeamActivityTest {

    @After
    fun backToNextGame() = ManageSteps.leave()

    /** J28: created on the first visit and empty; a player sent there is listed and opens his details. */
    @Test
    fun minorTeamIsCreatedListsItsPlayersAndOpensThem() {
        val main = ManageSteps.start()
        val minor = ManageSteps.open<MinorTeamActivity>(main, 6)
        val created = DataContainer.INSTANCE.minorTeam
        assertNotNull(created)
        assertTrue(minor.findViewById<TextView>(R.id.teamName).text.isNotEmpty())
        assertEquals(View.VISIBLE, minor.findViewById<View>(R.id.emptyListPlayers).visibility)

        val team = ManageSteps.team
        val player = team.listPlayers.last()
        // The player is moved on the model directly. The screen is opened again from the grid so
        // that a new activity lists him.
        created!!.addPlayerToMinorTeam(team, player)
        val again = ManageSteps.open<MinorTeamActivity>(main, 6)
        val rows = again.findViewById<ViewGroup>(R.id.playersContainer)
        assertEquals(View.VISIBLE, rows.visibility)
        assertEquals(1, rows.childCount)
        assertEquals(player.name, rows.getChildAt(0).findViewById<TextView>(R.id.playerName).text.toString())
        rows.getChildAt(0).performClick()
        val intent = Driver.nextStarted()!!
        assertEquals(player.id, intent.getStringExtra("INTENT_PLAYER_ID"))
        // The row hands the details screen the player's id and the minor-team flag; the screen
        // staying open shows it found the player there.
        assertTrue(intent.getBooleanExtra("INTENT_MINOR_TEAM", false))
        val details = Driver.launch<PlayerDetailsActivity>(intent)
        assertTrue(!details.isFinishing)
    }
}
