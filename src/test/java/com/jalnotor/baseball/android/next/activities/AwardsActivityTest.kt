package com.jalnotor.baseball.android.next.activities

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.fragments.SeasonSteps
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J30: the awards cabinet. */
@RunWith(RobolectricTestRunner::class)
class AwardsActivityTest {
    @After
    fun leave() = GridSteps.leave()


    private fun text(awards: AwardsActivity, id: Int) = awards.findViewById<TextView>(id).text.toString()

    private fun visibility(awards: AwardsActivity, id: Int) = awards.findViewById<View>(id).visibility

    private fun shelfAlphas(awards: AwardsActivity): List<Float> {
        val shelf = awards.findViewById<RecyclerView>(R.id.awardsShelfRecyclerView)
        return (0 until shelf.adapter!!.itemCount).map { SeasonSteps.row(shelf, it).alpha }
    }

    @Test
    fun j30_newCoach_hasTheShelfDimmedAndNoTitles() {
        val awards = GridSteps.open<AwardsActivity>(GridSteps.start(), 8)
        val team = ManageSteps.team
        assertEquals("Sam Coach", text(awards, R.id.coachName))
        assertEquals("Head coach of ${team.getTeamCompleteName(true)}", text(awards, R.id.coachSubtitle))
        assertEquals(List(9) { 0.4f }, shelfAlphas(awards))
        assertEquals(View.GONE, visibility(awards, R.id.teamAwardsCard))
        assertEquals("Seasons coached: 1", text(awards, R.id.awardsCoachSeasonsCount))
        assertEquals(View.GONE, visibility(awards, R.id.awardsDerekAward))
        assertEquals(View.GONE, visibility(awards, R.id.awardsJohnAward))
        val allStars = team.listPlayers.count { it.playerLevel == 3 }
        if (allStars > 0) assertEquals("All-Star players: $allStars", text(awards, R.id.awardsAllStars))
        else assertEquals(View.GONE, visibility(awards, R.id.awardsAllStars))
    }

    @Test
    fun j30_titlesCountedOnTheShelfAndTheCard() {
        val main = GridSteps.start()
        // As the end of two seasons gives them: a league title, two conference titles, the Derek award.
        listOf(8, 10, 8, 11).forEach { DataContainer.INSTANCE.player.addAwardTitle(it) }
        val awards = GridSteps.open<AwardsActivity>(main, 8)
        val conference = awards.resources.getStringArray(R.array.conferences)[ManageSteps.team.conference]

        assertEquals("League champion", text(awards, R.id.coachSubtitle))
        assertEquals(listOf(1f, 1f, 1f, 0.4f), shelfAlphas(awards).take(4))
        assertEquals(View.VISIBLE, visibility(awards, R.id.teamAwardsCard))
        assertEquals("League champion", text(awards, R.id.awardsBaseballCupChampion))
        assertEquals("$conference champion*2", text(awards, R.id.awardsConferenceChampion))
        assertEquals(View.GONE, visibility(awards, R.id.awardsCoachYear))
        assertEquals(View.VISIBLE, visibility(awards, R.id.awardsDerekAward))
        assertEquals(View.GONE, visibility(awards, R.id.awardsJohnAward))
    }

    @Test
    fun j30_rookiesOfTheYearCountTheRookieTitle() {
        val main = GridSteps.start()
        // Two players were rookie of the year (title 3); none of them was MVP (title 10).
        ManageSteps.team.listPlayers.take(2).forEach { it.addTitle(3) }
        val awards = GridSteps.open<AwardsActivity>(main, 8)

        assertEquals("Rookies of the year: 2", text(awards, R.id.awardsRoty))
        assertEquals(1f, shelfAlphas(awards)[6])
    }
}
