/*
 * Tests the player-details screen for the user's own players and for another team's. It covers
 * renaming through a dialog, the contract dialog, moving a player to the minor team and back,
 * releasing a veteran, and the trade button. Own players are reached through the roster screen
 * with ManageSteps.openOwn; other players by launching the screen with team and player ids.
 * ManageSteps.choose builds a fresh menu on each call, so every check sees the items the current
 * state shows or hides.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.cyengine.models.SportsPlayer
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerDetailsActivityTest {

    @After
    fun backToNextGame() = ManageSteps.leave()

    /**
     * Chooses rename, types into the latest dialog and validates. ManageSteps.click idles the main
     * looper so the dialog takes the tap.
     */
    private fun rename(details: Activity, name: String) {
        ManageSteps.choose(details, R.id.action_rename)
        val dialog = ManageSteps.dialog()
        dialog.findViewById<EditText>(R.id.playerNameField).setText(name)
        ManageSteps.click(dialog.findViewById<View>(R.id.renameValidateButton))
    }

    /** J24: rename (refused when too short), the contract dialog, the minor team and back, release. */
    @Test
    fun renameContractMinorTeamAndRelease() {
        val main = ManageSteps.start()
        val team = ManageSteps.team
        // A generated player may be 32 with 32 games played, and so already free to release.
        val player = team.listPlayers.last { !it.isReadyForRetirement() }
        val details = ManageSteps.openOwn(main, player)
        val name = player.name

        // Two letters are refused: the invalid-name toast shows, the dialog stays open and the
        // name is kept. The next name has its slash and quote removed.
        rename(details, "Al")
        assertEquals(details.getString(R.string.player_rename_invalid), ManageSteps.toast())
        assertTrue(ManageSteps.dialog().isShowing)
        assertEquals(name, player.name)
        rename(details, "Joe/Mon\"tana")
        assertEquals("JoeMontana", player.name)

        ManageSteps.choose(details, R.id.action_contract)
        assertTrue(ManageSteps.dialog().findViewById<TextView>(R.id.contractMoney).text.isNotEmpty())

        val size = team.listPlayers.size
        // Adding a player to the minor team takes him off the roster, so the size drops by one,
        // and hides the add item. Removing him brings the size back.
        ManageSteps.choose(details, R.id.action_minor_team_add)
        assertEquals(details.getString(R.string.minor_team_add_success, player.name), ManageSteps.toast())
        assertEquals(size - 1, team.listPlayers.size)
        assertNotNull(DataContainer.INSTANCE.minorTeam!!.getPlayerById(player.id))
        assertNull(ManageSteps.menu(details).findItem(R.id.action_minor_team_add))
        ManageSteps.choose(details, R.id.action_minor_team_remove)
        assertEquals(details.getString(R.string.minor_team_remove_success, player.name), ManageSteps.toast())
        assertEquals(size, team.listPlayers.size)

        // The player was picked as not ready for retirement, so release is not offered for him.
        assertNull(ManageSteps.menu(details).findItem(R.id.action_release_player))
        // A roster may hold no player with 32 games (only elite and all-star players start with that many):
        // an elite veteran of 33 joins, ready for retirement, and may be released.
        val veteran = FootballPlayer.generatePlayer("Old Veteran", FootballPlayer.POSITION_KICKER, SportsPlayer.PLAYER_LEVEL_ELITE)
                .apply { age = 33; currentContract = SportsContract(1, 10.0) }
        team.addNewPlayer(veteran)
        val other = ManageSteps.openOwn(main, veteran)
        ManageSteps.choose(other, R.id.action_release_player)
        // Confirming with the release dialog's positive button removes the veteran from the team
        // and closes the screen with RESULT_OK.
        ManageSteps.click((ManageSteps.dialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        assertNull(team.getPlayerById(veteran.id))
        assertEquals(Activity.RESULT_OK, shadowOf(other).resultCode)
        assertTrue(other.isFinishing)
    }

    /** PlayerCard's trade button, for another team's player; the trade's result closes the screen. (Enrol: J25.) */
    @Test
    fun cardTradeButtonOpensTheTrade() {
        ManageSteps.start()
        val other = DataContainer.INSTANCE.season.listTeams.first { it.id != DataContainer.INSTANCE.playerTeamId }
        val target = other.listPlayers[0]
        val details = Driver.launch<PlayerDetailsActivity>(Intent(Driver.app, PlayerDetailsActivity::class.java)
                .putExtra("INTENT_TEAM_ID", other.id).putExtra("INTENT_PLAYER_ID", target.id))
        assertNull(ManageSteps.menu(details).findItem(R.id.action_rename))
        val trade = details.findViewById<View>(R.id.tradeValidateButton)
        assertEquals(View.VISIBLE, trade.visibility)
        ManageSteps.click(trade)
        // The trade is started for a result with request code 301 and the target's id. Feeding
        // RESULT_OK back to the details screen makes it finish.
        val forResult = shadowOf(details).nextStartedActivityForResult
        assertEquals(TradeActivity::class.java.name, forResult.intent.component!!.className)
        assertEquals(301, forResult.requestCode)
        assertEquals(target.id, forResult.intent.getStringExtra("INTENT_PLAYER_ID"))
        shadowOf(details).receiveResult(forResult.intent, Activity.RESULT_OK, null)
        assertTrue(details.isFinishing)
    }
}
