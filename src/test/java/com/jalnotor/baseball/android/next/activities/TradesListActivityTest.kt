/*
 * Checks the list of incoming trade offers. Tests save TradeOffer records into DataContainer
 * before opening the trades item, so the list shows them instead of jumping to the builder. Rows
 * are read and clicked through ManageSteps.row. A row's view button starts a TradeActivity with
 * the offer id as an extra, and Driver.launch turns that into a live builder. Refusing removes an
 * offer from the adapter and the saved list, refusing the last one finishes the list, and
 * accepting in the builder completes the trade and clears the saved offer.
 */
package com.jalnotor.baseball.android.next.activities

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.game.TradeOfferGenerator
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.TradeOffer
import com.jalnotor.football.android.next.R
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TradesListActivityTest {

    @After
    fun backToNextGame() = ManageSteps.leave()

    /** J27: the offers listed; view opens the offer in the builder; refuse removes it, the last one closes the list. */
    @Test
    fun offersAreViewedAndRefused() {
        val main = ManageSteps.start()
        val team = ManageSteps.team
        // The first two other teams each offer their first player for a different player of the
        // user's, index i, so the two offers differ.
        val proposers = DataContainer.INSTANCE.season.listTeams.filter { it.id != team.id }.take(2)
        DataContainer.INSTANCE.saveTradeOffers(proposers.mapIndexed { i, t ->
            TradeOffer(t.id, team.id, listOf(t.listPlayers[0].id), listOf(team.listPlayers[i].id)) })
        // The ids checked below come from this read-back list, whose order the asserts take to
        // match proposers.
        val offers = DataContainer.INSTANCE.listTradeOffers

        val list = ManageSteps.open<TradesListActivity>(main, 7)
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, rows.adapter!!.itemCount)
        // A row title is built from the proposer's city, while the refuse toast below uses the
        // full team name.
        assertEquals(list.getString(R.string.trade_offer_card_title, proposers[0].city),
                ManageSteps.row(rows, 0).itemView.findViewById<TextView>(R.id.offerPlayer).text.toString())

        ManageSteps.click(ManageSteps.row(rows, 0).itemView.findViewById<View>(R.id.viewButton))
        val intent = Driver.nextStarted()!!
        // The offer travels to the builder as its id under INTENT_OFFER_ID.
        assertEquals(offers[0].id, intent.getStringExtra("INTENT_OFFER_ID"))
        val trade = Driver.launch<TradeActivity>(intent)
        // The builder opens filled from the offer: the proposer's player on the second side and
        // one player on the coach's.
        assertEquals(proposers[0].listPlayers[0].name, trade.findViewById<ViewGroup>(R.id.secondTeamPlayersLayout)
                .getChildAt(0).findViewById<TextView>(R.id.playerName).text.toString())
        assertEquals(1, trade.findViewById<ViewGroup>(R.id.coachTeamPlayersLayout).childCount)

        // The list activity is still alive under the launched builder, so its first row can be
        // refused directly.
        ManageSteps.click(ManageSteps.row(rows, 0).itemView.findViewById<View>(R.id.refuseButton))
        assertEquals(list.getString(R.string.trade_refuse_message, proposers[0].teamCompleteName), ManageSteps.toast())
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals(listOf(offers[1].id), DataContainer.INSTANCE.listTradeOffers.map { it.id })
        // Driver.settle lets the removal finish before row 0, now the second offer, is clicked.
        Driver.settle(5)
        ManageSteps.click(ManageSteps.row(rows, 0).itemView.findViewById<View>(R.id.refuseButton))
        // Refusing the last offer closes the list and leaves no saved offers.
        assertTrue(list.isFinishing)
        assertEquals(0, DataContainer.INSTANCE.listTradeOffers.size)
    }

    /** An offer taken as it stands is accepted whatever the ratings, and leaves the offers once done. */
    @Test
    fun acceptedOfferIsCompletedAndRemoved() {
        val main = ManageSteps.start()
        val team = ManageSteps.team
        val proposer = DataContainer.INSTANCE.season.listTeams.first { it.id != team.id }
        // An offer both teams can afford, its rating gap whatever it is.
        val (mine, theirs) = team.listPlayers.flatMap { m -> proposer.listPlayers.map { m to it } }
                .first { (m, t) -> TradeOfferGenerator.isTradeValid(team, proposer, listOf(t), listOf(m)) }
        // Unlike the builder test, only isTradeValid picks this pair; the rating comparison is not
        // applied.
        DataContainer.INSTANCE.saveTradeOffers(listOf(TradeOffer(proposer.id, team.id, listOf(theirs.id), listOf(mine.id))))
        val list = ManageSteps.open<TradesListActivity>(main, 7)
        ManageSteps.click(ManageSteps.row(list.findViewById(R.id.recyclerView), 0).itemView.findViewById<View>(R.id.viewButton))
        val trade = Driver.launch<TradeActivity>(Driver.nextStarted()!!)
        val validate = trade.findViewById<View>(R.id.validateTradeButton)
        // Validate shows at once because the offer fills both sides.
        assertEquals(View.VISIBLE, validate.visibility)
        ManageSteps.click(validate)
        // waitUntil polls through the undo window until the builder finishes.
        Driver.waitUntil("the trade completed after its undo window") { trade.isFinishing }
        assertTrue(trade.isFinishing)
        assertTrue(team.getPlayerById(theirs.id) != null)
        // Completing the trade also deletes the offer it came from.
        assertEquals(0, DataContainer.INSTANCE.listTradeOffers.size)
    }
}
