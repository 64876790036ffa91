/*
 * Drives the trade builder screen under Robolectric. Each test starts the game through ManageSteps
 * and opens the trades item of the manage grid. It then launches TradeActivity from the intent
 * that item started. Players are added through each side's add button, which opens a list dialog
 * that pick answers by position, so the position is computed from the same filtered roster the
 * dialog shows. The first test builds a deal, then validates, undoes, edits and completes it; the
 * second cuts the coach's money so that three leaving players still leave it short, and checks the
 * refusal.
 */
package com.jalnotor.baseball.android.next.activities

import android.app.Activity
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.game.TradeOfferGenerator
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TradeActivityTest {

    /**
     * JUnit runs this after each test, even a failing one, and hands the cleanup to
     * ManageSteps.leave.
     */
    @After
    fun backToNextGame() = ManageSteps.leave()

    /** Picks, in the latest list dialog, the item at a position. */
    private fun pick(position: Int) {
        // The cast fails the test if the last click opened anything other than an AlertDialog.
        val list = (ManageSteps.dialog() as AlertDialog).listView
        // Clicking the dialog's ListView at a position, with a null view, fires the dialog's item
        // listener as a tap would; the id passed is just the position again.
        list.performItemClick(null, position, position.toLong())
        // Driver.settle lets queued work finish so the builder has redrawn before the caller
        // checks it.
        Driver.settle(2)
    }

    /** Adds a player to one side through its add button and the picker. */
    private fun add(trade: TradeActivity, buttonId: Int, team: FootballTeam, player: FootballPlayer, chosen: List<FootballPlayer> = emptyList()) {
        ManageSteps.click(trade.findViewById<View>(buttonId))
        // The position counts the roster without chosen, matching a picker that no longer lists
        // players already added. With chosen = [A] and roster [A, B, C], C is at position 1; a
        // player missing from that list gives -1.
        pick(team.listPlayers.filter { it !in chosen }.indexOf(player))
    }

    /** J26: with no offers the trades item opens the builder; partner, a player each side, validate, undo, complete. */
    @Test
    fun tradeBuilderValidatesUndoesAndCompletes() {
        val main = ManageSteps.start()
        val coach = ManageSteps.team
        // Item 7 of the manage grid is the trades item. With no saved offers the list finishes at
        // once and starts the builder instead, as the next two lines check and follow.
        val trades = ManageSteps.open<TradesListActivity>(main, 7)
        assertTrue(trades.isFinishing)
        // The started activity is not created by itself; Driver.launch builds the TradeActivity
        // from the intent the list started.
        val trade = Driver.launch<TradeActivity>(Driver.nextStarted()!!)

        ManageSteps.click(trade.findViewById<View>(R.id.secondTeamLogo))
        // The partners dialog leaves out the coach's team and orders by CityComparator, so pick(1)
        // selects partners[1].
        val partners = DataContainer.INSTANCE.season.listTeams.filter { it.id != coach.id }.sortedWith(CityComparator())
        pick(1)
        val partner = partners[1]
        assertEquals(trade.getString(R.string.trade_second_team_offer_formatter, partner.teamCompleteName),
                trade.findViewById<TextView>(R.id.secondTeamOfferTitle).text.toString())

        // A deal the partner accepts: one of its players for one of the coach's, both affordable.
        val (mine, theirs) = coach.listPlayers.flatMap { m -> partner.listPlayers.map { m to it } }.first { (m, t) ->
            TradeOfferGenerator.isTradeValid(coach, partner, listOf(t), listOf(m)) &&
                    TradeOfferGenerator.compareTeamRatings(listOf(m), listOf(t)) <= 0 }
        // The partner's player goes in first, so for a moment only one side is filled: one row
        // shows and validate stays hidden.
        add(trade, R.id.secondTeamAddPlayerButton, partner, theirs)
        assertEquals(1, trade.findViewById<ViewGroup>(R.id.secondTeamPlayersLayout).childCount)
        assertEquals(View.GONE, trade.findViewById<View>(R.id.validateTradeButton).visibility)
        add(trade, R.id.coachTeamAddPlayerButton, coach, mine)
        // Only once both sides hold a player does the feedback turn to the okay text and validate
        // appear.
        assertEquals(trade.getString(R.string.trade_feedback_okay), trade.findViewById<TextView>(R.id.feedbackTradeLabel).text.toString())
        val validate = trade.findViewById<View>(R.id.validateTradeButton)
        assertEquals(View.VISIBLE, validate.visibility)

        // Validating does not trade at once: an undo bar appears, and undo returns the builder to
        // its editable state with validate shown again.
        ManageSteps.click(validate)
        assertEquals(View.VISIBLE, trade.findViewById<View>(R.id.undoLayout).visibility)
        ManageSteps.click(trade.findViewById<View>(R.id.undoButton))
        assertEquals(trade.getString(R.string.trade_undo_success), ManageSteps.toast())
        assertEquals(View.VISIBLE, validate.visibility)
        // After undo the deal can be changed again: a second player of the partner is added.
        val extra = partner.listPlayers.first { it != theirs }
        // theirs is still on that side, so it is passed as chosen to keep extra's picker position
        // right.
        add(trade, R.id.secondTeamAddPlayerButton, partner, extra, listOf(theirs))
        assertEquals(2, trade.findViewById<ViewGroup>(R.id.secondTeamPlayersLayout).childCount)
        // Clearing the second row removes extra and restores the one-for-one deal.
        ManageSteps.click(trade.findViewById<ViewGroup>(R.id.secondTeamPlayersLayout).getChildAt(1).findViewById<View>(R.id.playerClearIcon))
        assertEquals(1, trade.findViewById<ViewGroup>(R.id.secondTeamPlayersLayout).childCount)

        ManageSteps.click(validate)
        // This time the undo window is left to run out; waitUntil polls until the activity
        // finishes, and the players are then checked on their new teams.
        Driver.waitUntil("the trade completed after its undo window") { trade.isFinishing }
        assertNotNull(coach.getPlayerById(theirs.id))
        assertNotNull(partner.getPlayerById(mine.id))
        assertEquals(trade.getString(R.string.trade_success), ManageSteps.toast())
        // RESULT_OK tells the screen that started the builder the trade went through.
        assertEquals(Activity.RESULT_OK, shadowOf(trade).resultCode)
        assertTrue(trade.isFinishing)
    }

    /** Three cheap players for the partner's dearest: the payroll refusal, no validate button; three per side at most. */
    @Test
    fun payrollRefusalAndThreePlayersASide() {
        val main = ManageSteps.start()
        val coach = ManageSteps.team
        ManageSteps.open<TradesListActivity>(main, 7)
        val trade = Driver.launch<TradeActivity>(Driver.nextStarted()!!)
        val partner = DataContainer.INSTANCE.season.listTeams[1]
        // The coach's three lowest-paid players, a player without a contract counting as 0.0.
        val mine = coach.listPlayers.sortedBy { it.currentContract?.money ?: 0.0 }.take(3)
        // The partner's highest-paid player; !! fails the test on an empty roster.
        val theirs = partner.listPlayers.maxByOrNull { it.currentContract?.money ?: 0.0 }!!
        // Engine preparation: the coach's margin of 5 is counted after the three leave, below any non-rookie's pay.
        coach.addMoneyBonus(-mine.sumOf { it.currentContract?.money ?: 0.0 })
        // Each add passes the players already added, since they drop out of the picker; after the
        // third the coach's add button is hidden, capping the side at three.
        mine.forEachIndexed { i, p -> add(trade, R.id.coachTeamAddPlayerButton, coach, p, mine.take(i)) }
        add(trade, R.id.secondTeamAddPlayerButton, partner, theirs)
        assertEquals(View.GONE, trade.findViewById<View>(R.id.coachTeamAddPlayerButton).visibility)
        val label = trade.findViewById<TextView>(R.id.feedbackTradeLabel).text.toString()
        assertEquals(View.GONE, trade.findViewById<View>(R.id.validateTradeButton).visibility)
        // Only the text before the first bracket is compared, so the amount formatted into the
        // message does not matter.
        assertTrue(label.startsWith(trade.getString(R.string.trade_error_money_coach_team, 0.0).substringBefore("(")))
    }
}
