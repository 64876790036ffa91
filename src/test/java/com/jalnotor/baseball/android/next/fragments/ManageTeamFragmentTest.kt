/*
 * Tests the manage tab's grid of screens. The first test saves one trade offer and one inbox
 * message before the grid is built, so both counts show in titles. It then taps the ten items in
 * order and checks the activity each one starts, with the team id extra on the two roster items.
 * The second test checks that a recycled view holder drops the turned picture of the item it held
 * before.
 */
package com.jalnotor.baseball.android.next.fragments

import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.*
import com.jalnotor.baseball.android.next.activities.ManageSteps.manageTab
import com.jalnotor.baseball.android.next.activities.ManageSteps.tap
import com.jalnotor.baseball.android.next.activities.inbox.InboxListActivity
import com.jalnotor.baseball.android.next.adapters.ManageTeamAdapter
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.TradeOffer
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.football.android.next.R
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManageTeamFragmentTest {

    @After
    fun backToNextGame() = ManageSteps.leave()

    /** J19: ten items, the inbox and trade counts in their titles, each item opening its screen. */
    @Test
    fun gridShowsTenItemsWithCountsAndOpensEachScreen() {
        val main = ManageSteps.start()
        val team = ManageSteps.team
        // The offer swaps the other team's first player for the user's first.
        val other = DataContainer.INSTANCE.season.listTeams.first { it.id != team.id }
        DataContainer.INSTANCE.saveTradeOffers(listOf(TradeOffer(other.id, team.id,
                listOf(other.listPlayers[0].id), listOf(team.listPlayers[0].id))))
        val realm = RealmGuardian.getRealm()
        RealmGuardian.sendGenericInboxMessage(realm, "League", "Welcome", "Hello coach", null)
        // Read after sending, since the new game may already hold messages; the expected inbox
        // title is built from this count.
        val unread = RealmGuardian.getUnreadMessagesCount(realm)
        realm.close()

        val grid = manageTab(main)
        assertEquals(10, grid.adapter!!.itemCount)
        fun title(i: Int): String {
            return ManageSteps.row(grid, i).itemView.findViewById<TextView>(R.id.itemName).text.toString()
        }
        // Titles carry counts in brackets: the inbox its unread messages, the trades item its
        // saved offers.
        assertEquals("Inbox ($unread)", title(0))
        assertEquals("Roster", title(1))
        assertEquals("Trades (1)", title(7))
        assertEquals("Draft", title(9))

        // Listed in grid order; RosterActivity appears twice, at 1 for the user's team and at 5
        // for free agents.
        val expected = listOf(InboxListActivity::class, RosterActivity::class, DailyBonusActivity::class,
                CoachingActivity::class, IapActivity::class, RosterActivity::class, MinorTeamActivity::class,
                TradesListActivity::class, AwardsActivity::class, DraftActivity::class)
        expected.forEachIndexed { i, type ->
            tap(grid, i)
            val intent = Driver.nextStarted()!!
            assertEquals("item $i", type.java.name, intent.component!!.className)
            // The two roster items differ only in INTENT_TEAM_ID: the team's id, or the literal
            // Free Agents.
            if (i == 1) assertEquals(team.id, intent.getStringExtra("INTENT_TEAM_ID"))
            if (i == 5) assertEquals("Free Agents", intent.getStringExtra("INTENT_TEAM_ID"))
        }
    }

    /** The fifth item's picture turns over; the row recycled for another item shows that item's picture upright. */
    @Test
    fun aRecycledRowOfTheTurnedPicture_showsTheNextPictureUpright() {
        val grid = manageTab(ManageSteps.start())
        // Position 4 is the fifth item; the cast exposes the holder's image.
        val holder = ManageSteps.row(grid, 4) as ManageTeamAdapter.ViewHolder
        // The turn runs by itself; waitUntil polls until rotationY reaches 180.
        Driver.waitUntil("the turned picture") { holder.itemImage.rotationY == 180f }

        (grid.adapter as ManageTeamAdapter).onBindViewHolder(holder, 5)
        // Binding the same holder to item 5 imitates recycling; settle lets anything the bind
        // starts run out.
        Driver.settle(20)
        // The tolerance is 0, so a picture left even partly turned fails.
        assertEquals(0f, holder.itemImage.rotationY, 0f)
    }
}
