/*
 * Opens one inbox message and checks its details screen. openMessage deletes every message in the
 * realm and sends one from the user's first player with a given tag. It then closes the realm,
 * taps the only row of the inbox list and launches the details activity from the started intent.
 * The tag decides the action button's text and the screen it opens, which each test reads from the
 * intent the click started.
 */
package com.jalnotor.baseball.android.next.activities.inbox

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.*
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.football.android.next.R
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InboxDetailsActivityTest {

    @After
    fun backToNextGame() = ManageSteps.leave()

    private fun openMessage(tag: String): InboxDetailsActivity {
        val main = ManageSteps.start()
        val team = ManageSteps.team
        val realm = RealmGuardian.getRealm()
        // Clearing first leaves exactly one message, so row 0 is the one just sent.
        RealmGuardian.deleteAllMessages(realm)
        RealmGuardian.sendInboxMessageFromPlayer(realm, team.listPlayers[0], team.id, "About my place", "<b>Coach</b>, a word.", tag)
        realm.close()
        // Item 0 of the manage grid is the inbox.
        val inbox = ManageSteps.open<InboxListActivity>(main, 0)
        ManageSteps.tap(inbox.findViewById<RecyclerView>(R.id.recyclerView), 0)
        // The type argument of Driver.launch is inferred from the InboxDetailsActivity return
        // type.
        return Driver.launch(Driver.nextStarted()!!)
    }

    /** J21: a message shows, is marked read, its tag's button and the sender open screens, delete closes it. */
    @Test
    fun messageIsReadItsButtonActsAndDeleteCloses() {
        val message = openMessage("Minor Team")
        val player = ManageSteps.team.listPlayers[0]
        assertEquals("About my place", message.findViewById<TextView>(R.id.inboxSubject).text.toString())
        assertEquals(player.name, message.findViewById<TextView>(R.id.inboxSenderName).text.toString())
        val realm = RealmGuardian.getRealm()
        // Showing the message marks it read, so no unread message remains.
        assertEquals(0, RealmGuardian.getUnreadMessagesCount(realm))

        val button = message.findViewById<TextView>(R.id.inboxActionButton)
        assertEquals(message.getString(R.string.minor_team), button.text.toString())
        ManageSteps.click(button)
        // The Minor Team tag's button starts MinorTeamActivity.
        assertEquals(MinorTeamActivity::class.java.name, Driver.nextStarted()!!.component!!.className)
        ManageSteps.click(message.findViewById<TextView>(R.id.inboxSenderLetter))
        // Tapping the sender's letter starts a screen carrying that player's id.
        assertEquals(player.id, Driver.nextStarted()!!.getStringExtra("INTENT_PLAYER_ID"))

        // choose picks the delete item of the options menu; the screen finishes and the realm
        // holds no message.
        ManageSteps.choose(message, R.id.action_delete)
        assertTrue(message.isFinishing)
        assertEquals(0, RealmGuardian.getListInboxMessages(realm).size)
        realm.close()
    }

    /** The free agency tag's button opens the free agents' lineup. */
    @Test
    fun freeAgencyButtonOpensFreeAgents() {
        val message = openMessage("Free agency")
        ManageSteps.click(message.findViewById<TextView>(R.id.inboxActionButton))
        val intent = Driver.nextStarted()!!
        assertEquals(LineupActivity::class.java.name, intent.component!!.className)
        // The extra defaults to false, so the assert fails when the flag is missing.
        assertTrue(intent.getBooleanExtra("INTENT_FREE_AGENTS", false))
    }

    /** The power rankings tag's button opens the team rankings. */
    @Test
    fun powerRankingsButtonOpensTeamRankings() {
        val message = openMessage("Power Rankings")
        val button = message.findViewById<TextView>(R.id.inboxActionButton)
        assertEquals(message.getString(R.string.inbox_power_rankings), button.text.toString())
        ManageSteps.click(button)
        assertEquals(TeamRankingActivity::class.java.name, Driver.nextStarted()!!.component!!.className)
    }
}
