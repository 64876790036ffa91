/*
 * Tests the contract offer screen, reached in three ways: for a free agent through the roster and
 * player details, for an own player through the contract dialog, and directly by an intent
 * carrying INTENT_TEAM_ID and INTENT_PLAYER_ID. The screen's buttons and labels are checked
 * together with the engine objects behind them: a player's received offers, the team's extension
 * budget and the team's free-agent budget. The third test adds pending offers straight into the
 * players' offer lists and then reads the remaining budget each screen shows. @After returns
 * through ManageSteps.leave.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.cyengine.models.baseball.SportsContract
import com.jalnotor.football.android.next.R
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContractOfferActivityTest {

    @After
    fun backToNextGame() = ManageSteps.leave()

    /** J25: an offer to a free agent; over the budget it cannot be sent, under 1 it is refused, within it is made. */
    @Test
    fun offerWithinBudgetIsMadeOverBudgetRefused() {
        val main = ManageSteps.start()
        val team = ManageSteps.team
        // Roster entry 5 lists free agents. Tapping row 1 starts the player details screen.
        val free = ManageSteps.open<RosterActivity>(main, 5)
        ManageSteps.tap(free.findViewById<RecyclerView>(R.id.recyclerView), 1)
        val details = Driver.launch<PlayerDetailsActivity>(Driver.nextStarted()!!)
        // The offer intent is captured before launch so that its player id can be used to find the
        // model player whose offers are checked later.
        ManageSteps.click(details.findViewById<View>(R.id.enrolValidateButton))
        val intent = Driver.nextStarted()!!
        val player = DataContainer.INSTANCE.season.getFreeAgentsTeam(details).getPlayerById(intent.getStringExtra("INTENT_PLAYER_ID"))
        val offer = Driver.launch<ContractOfferActivity>(intent)
        val validate = offer.findViewById<View>(R.id.validateButton)

        // On a 320 dp phone the amount shows between the four buttons, all inside the row
        assertTrue(offer.findViewById<View>(R.id.contractMoneyField).width > 0)
        // Each amount button must have a width and end within its parent's width, so none is
        // pushed out of the row.
        for (id in listOf(R.id.removeMillionToContractButton, R.id.removeHundredToContractButton, R.id.addHundredToContractButton, R.id.addMillionToContractButton)) {
            val button = offer.findViewById<View>(id)
            assertTrue(button.width > 0 && button.right <= (button.parent as View).width)
        }

        // A hundred presses drive the field to 100.0, far over the budget. The validate button
        // hides, and the info text gains the not-enough-money message.
        repeat(100) { ManageSteps.click(offer.findViewById<View>(R.id.addMillionToContractButton)) }
        assertEquals("100.0", offer.findViewById<TextView>(R.id.contractMoneyField).text.toString())
        assertEquals(View.GONE, validate.visibility)
        assertTrue(offer.findViewById<TextView>(R.id.contractPlayerInfo).text.contains(offer.getString(R.string.contract_not_enough_money)))

        // A hundred removals stop at 0.5 rather than going below it. The validate button shows
        // again.
        repeat(100) { ManageSteps.click(offer.findViewById<View>(R.id.removeMillionToContractButton)) }
        assertEquals("0.5", offer.findViewById<TextView>(R.id.contractMoneyField).text.toString())
        assertEquals(View.VISIBLE, validate.visibility)
        ManageSteps.click(validate)
        // 0.5 is under 1, so validating records no offer from this team.
        assertFalse(player.hasAlreadyReceivedOfferFromTeam(team.id))
        // One million-step raises 0.5 to 1.5, which is the amount expected in the recorded offer.
        ManageSteps.click(offer.findViewById<View>(R.id.addMillionToContractButton))
        ManageSteps.click(offer.findViewById<View>(R.id.increaseYearsButton))
        ManageSteps.click(validate)
        val made = player.getContractOfferedByTeam(team.id)!!
        assertEquals(1.5, made.money, 0.001)
        // The duration starts at the years the player wants, and one press adds a year, capped at
        // 5. Wanting 3 gives 4; wanting 5 stays at 5.
        assertEquals(minOf(player.yearsWantedForContract + 1, 5), made.duration)
        assertEquals(offer.getString(R.string.contract_offer_sent, player.name), ManageSteps.toast())
        assertTrue(offer.isFinishing)
    }

    /** An own player in his last contract year: the contract dialog's offer opens an extension, on the extension budget. */
    @Test
    fun extensionFromTheContractDialog() {
        val main = ManageSteps.start()
        val team = ManageSteps.team
        // Takes the first own player who is eligible for an extension and has morale of at least
        // 25. first throws if the fresh team has no such player.
        val player = team.listPlayers.first { it.isEligibleForExtension && it.morale >= 25 }
        val details = ManageSteps.openOwn(main, player)
        ManageSteps.choose(details, R.id.action_contract)
        val button = ManageSteps.dialog().findViewById<View>(R.id.offerContractButton)
        assertEquals(View.VISIBLE, button.visibility)
        ManageSteps.click(button)
        val offer = Driver.launch<ContractOfferActivity>(Driver.nextStarted()!!)
        assertEquals(player.name, offer.findViewById<TextView>(R.id.playerName).text.toString())
        // The budget is matched to one decimal with the default locale's format, so 12.34 has to
        // appear as "12.3".
        assertTrue(offer.findViewById<TextView>(R.id.totalRemainingMoney).text.toString()
                .contains(String.format("%.1f", team.moneyForExtension)))
    }

    /** Extensions and free-agent offers draw on separate budgets: a pending offer from one leaves the other whole. */
    @Test
    fun eachBudgetCountsOnlyItsOwnPendingOffers() {
        val main = ManageSteps.start()
        val team = ManageSteps.team
        val free = DataContainer.INSTANCE.season.getFreeAgentsTeam(main)
        // Engine preparation: one pending extension and one pending free-agent offer, 5.0 each.
        team.listPlayers[0].listOfferedContract.add(SportsContract(2, 5.0, true, false).apply { teamId = team.id })
        free.listPlayers[0].listOfferedContract.add(SportsContract(2, 5.0, false, false, team.id, team.popularity))
        // Opens a new offer screen for a team id and a player id and returns its remaining-budget
        // text. The free-agent case passes the free-agent team's id.
        fun remaining(teamId: String, playerId: String) = Driver.launch<ContractOfferActivity>(
                Intent(main, ContractOfferActivity::class.java).putExtra("INTENT_TEAM_ID", teamId).putExtra("INTENT_PLAYER_ID", playerId))
                .findViewById<TextView>(R.id.totalRemainingMoney).text.toString()

        // Only the pending extension is taken off the extension budget. If the free-agent offer
        // were counted too, the figure would be 10.0 lower.
        assertEquals(main.getString(R.string.contract_remaining_budgect_extension, team.moneyForExtension - 5.0),
                remaining(team.id, team.listPlayers[1].id))
        // The free-agent budget loses only the pending free-agent offer of 5.0.
        assertEquals(main.getString(R.string.contract_remaining_budgect, team.moneyForFreeAgents - 5.0),
                remaining(free.id, free.listPlayers[1].id))
    }
}
