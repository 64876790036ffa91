/*
 * Robolectric tests of the challenges screen, which is opened from the next-game tab's challenges
 * card. A new season lists one challenge with its reward label and no claim button. Once challenge
 * 0 is waiting for its reward, the row shows a claim button, and a claim adds 5 popularity,
 * finishes challenge 0, unlocks four more and briefly shows a rewards panel. During a game in
 * progress, the claim is refused. Player state is read from DataContainer.INSTANCE, and each test
 * starts with GridSteps.start.
 */
package com.jalnotor.baseball.android.next.activities

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.fragments.SeasonSteps
import com.jalnotor.baseball.android.next.game.ChallengeManager
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J35: the challenges list, and a waiting challenge's reward claimed. */
@RunWith(RobolectricTestRunner::class)
class ChallengesActivityTest {
    /**
     * Puts MainActivity back on the next-game tab, which the next test's start expects.
     */
    @After
    fun leave() = GridSteps.leave()

    /**
     * This getter re-reads DataContainer.INSTANCE on each access, so it always gives the current
     * player.
     */
    private val player get() = DataContainer.INSTANCE.player

    /** The challenges card of the next-game tab. */
    private fun openChallenges(main: MainActivity): ChallengesActivity {
        main.findViewById<View>(R.id.challengesCard).performClick()
        // The click only records an intent; Driver.launch builds the screen from it, and the !!
        // fails if nothing was started.
        return Driver.launch(Driver.nextStarted()!!)
    }

    private fun list(challenges: ChallengesActivity) = challenges.findViewById<RecyclerView>(R.id.recyclerView)

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** The first challenge (set the lineup) done, as the lineup screen reports it. */
    private fun lineupSet() {
        ChallengeManager.advanceChallenge(player, 0)
        // The test goes on only once challenge 0 is in the waiting list.
        Driver.waitUntil("challenge 0 to wait for its reward") { player.listWaitingChallenges.contains(0) }
    }

    @Test
    fun j35_waitingChallenge_rewardClaimed() {
        val main = GridSteps.start()
        var challenges = openChallenges(main)
        var row = SeasonSteps.row(list(challenges), 0)
        assertEquals(1, list(challenges).adapter!!.itemCount)
        assertEquals("Set your lineup", text(row, R.id.challengeName))
        assertEquals("+5 popularity", text(row, R.id.challengeRewardLabel))
        assertEquals(View.GONE, row.findViewById<View>(R.id.challengeGetRewardButton).visibility)
        // The screen is closed so that the next open builds its list from the updated player.
        challenges.finish()

        lineupSet()
        challenges = openChallenges(main)
        row = SeasonSteps.row(list(challenges), 0)
        assertEquals(View.GONE, row.findViewById<View>(R.id.challengeRewardLabel).visibility)
        val team = ManageSteps.team
        // Read before the claim so that the +5 can be checked.
        val popularity = team.popularity
        row.findViewById<View>(R.id.challengeGetRewardButton).performClick()

        assertEquals(popularity + 5, team.popularity)
        assertEquals(listOf(0), player.listFinishedChallenges)
        // Sorted because only the unlocked challenges are fixed, not their order.
        assertEquals(listOf(1, 2, 3, 26), player.listChallengesInProgress.sorted())
        assertEquals(View.VISIBLE, challenges.findViewById<View>(R.id.rewardsLayout).visibility)
        assertEquals("+5 popularity", challenges.findViewById<TextView>(R.id.rewardsLabel).text.toString())
        // The rewards panel covers the list at first; the list comes back later.
        Driver.waitUntil("the list back") { list(challenges).visibility == View.VISIBLE }
        assertEquals(View.GONE, challenges.findViewById<View>(R.id.rewardsLayout).visibility)
        // The unlocked challenges, the featured one first.
        assertEquals(4, list(challenges).adapter!!.itemCount)
        assertEquals("First win", text(SeasonSteps.row(list(challenges), 0), R.id.challengeName))
    }

    @Test
    fun j35_rewardRefusedDuringAGame() {
        val main = GridSteps.start()
        lineupSet()
        // With a game in progress, the claim below is refused.
        GridSteps.startGame(main)
        val challenges = openChallenges(main)
        val popularity = ManageSteps.team.popularity
        SeasonSteps.row(list(challenges), 0).findViewById<View>(R.id.challengeGetRewardButton).performClick()
        assertEquals("This reward could not be claimed", ManageSteps.toast())
        assertTrue(player.listWaitingChallenges.contains(0))
        assertEquals(popularity, ManageSteps.team.popularity)
    }
}
