/*
 * Tests the draft screen from grid entry 9 in two phases. Scouting comes first, with favourites
 * and position chips. Draft day follows, reached by playing days with SeasonSteps and opened
 * through GridSteps.play. Draft state lives in DataContainer.INSTANCE as draftClass and in the
 * season's draftDay and isDraftOpen. Rows are read through the activity's adapter. The draft-day
 * test runs three rounds. Each round waits for the turn toast, checks how many rows remain, and
 * picks from the scout report. At the end it checks that every team grew by three players and that
 * the draft closed.
 */
package com.jalnotor.baseball.android.next.activities

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.fragments.SeasonSteps
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.DraftClass
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J29: the scouting list (favourites, position filters) and draft day. */
@RunWith(RobolectricTestRunner::class)
class DraftActivityTest {
    @After
    fun leave() = GridSteps.leave()

    private val data = DataContainer.INSTANCE

    private fun list(draft: DraftActivity) = draft.findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun j29_scouting_favouritesAndPositionFilters() {
        val draft = GridSteps.open<DraftActivity>(GridSteps.start(), 9)
        val list = list(draft)
        assertEquals(View.VISIBLE, draft.findViewById<View>(R.id.draftScoutingHint).visibility)
        // Scouting lists 75 prospects.
        assertEquals(75, list.adapter!!.itemCount)
        val prospect = draft.adapter.getPlayer(3)

        // Tapping a row toggles the favourite: the first tap adds it with a toast, and the second
        // tap removes it.
        ManageSteps.tap(list, 3)
        assertEquals("${prospect.name} added to your favorites", ManageSteps.toast())
        assertEquals(listOf(prospect.id), data.draftClass.listFavoritePlayers)
        ManageSteps.tap(list, 3)
        assertTrue(data.draftClass.listFavoritePlayers.isEmpty())

        // The menu's filters item opens the panel; a chip keeps that position only, a second tap clears it.
        ManageSteps.choose(draft, R.id.action_filters)
        assertEquals(View.VISIBLE, draft.findViewById<View>(R.id.filtersLayout).visibility)
        val chips = draft.findViewById<RecyclerView>(R.id.filtersRecyclerView)
        // Chips are tapped by the prospect's playerPosition value, so the chip index must equal
        // the position value.
        ManageSteps.tap(chips, prospect.playerPosition)
        val shown = (0 until list.adapter!!.itemCount).map { draft.adapter.getPlayer(it) }
        assertTrue(shown.contains(prospect) && shown.size < 75)
        assertTrue(shown.all { it.playerPosition == prospect.playerPosition })
        ManageSteps.tap(chips, prospect.playerPosition)
        assertEquals(75, list.adapter!!.itemCount)
        // The arrow closes the panel and its scrim after an animation, which settling lets finish.
        draft.findViewById<View>(R.id.filtersArrow).performClick()
        Driver.settle(10)
        assertEquals(View.GONE, draft.findViewById<View>(R.id.filtersLayout).visibility)
        assertEquals(View.GONE, draft.findViewById<View>(R.id.filtersScrim).visibility)
    }

    @Test
    fun j29_draftDay_teamsPickInTurnAndTheUserPicksFromTheScoutReport() {
        val main = GridSteps.start()
        // A favourite marked while scouting is revealed by the scouts over the following days: his rating shows.
        var scouting = GridSteps.open<DraftActivity>(main, 9)
        val favourite = scouting.adapter.getPlayer(10)
        ManageSteps.tap(list(scouting), 10)
        scouting.finish()
        SeasonSteps.playDays(main, data.season.draftDay - 1)
        scouting = GridSteps.open(main, 9)
        assertEquals(favourite.id, scouting.adapter.getPlayer(0).id)
        assertEquals(View.VISIBLE, SeasonSteps.row(list(scouting), 0).findViewById<View>(R.id.draftRating).visibility)
        scouting.finish()
        SeasonSteps.playDays(main, 1)
        val season = data.season
        assertTrue(season.isDraftOpen)
        val sizes = season.listTeams.associate { it.id to it.listPlayers.size }
        // userTurn is the user's index when teams are sorted by ascending win percentage. It
        // equals the number of teams that pick before the user in every round.
        val userTurn = season.listTeams.sortedBy { season.getTeamStatsById(it.id).percentage }.indexOfFirst { it.id == data.playerTeamId }

        GridSteps.play(main)
        val draft = Driver.launch<DraftActivity>(Driver.nextStarted()!!)
        val list = list(draft)
        assertEquals(View.VISIBLE, draft.findViewById<View>(R.id.draftHint).visibility)
        draft.findViewById<View>(R.id.draftHint).performClick()
        val picked = ArrayList<String>()
        // A drafted row fades out of the list (here slowly enough to be tapped when the turn comes back).
        list.itemAnimator!!.removeDuration = 3_600_000
        var fading: View? = null
        for (round in 1..3) {
            Driver.waitUntil("the user's turn") { ManageSteps.toast() == "It is your turn to pick a player" }
            assertEquals(View.GONE, draft.findViewById<View>(R.id.loadingScreen).visibility)
            // Each full round removes one prospect per team, and the teams ahead of the user
            // remove more. With 10 teams and userTurn 4, round 2 leaves 75 - 10 - 4 = 61.
            assertEquals(75 - (round - 1) * sizes.size - userTurn, list.adapter!!.itemCount)
            if (round == 2) {
                // A tap on the row drafted last round, still fading out, opens nothing.
                fading!!.performClick()
                // Tapping the fading row drafts nothing, so the count is unchanged.
                assertEquals(75 - sizes.size - userTurn, list.adapter!!.itemCount)
            }
            val prospect = draft.adapter.getPlayer(0)
            if (round == 1) {
                // Cancel on the scout report leaves the turn to the user.
                SeasonSteps.row(list, 0).performClick()
                // Cancelling the report keeps the same prospect at the top and leaves the turn
                // with the user.
                ManageSteps.dialog().findViewById<View>(R.id.cancelButton).performClick()
                assertEquals(prospect, draft.adapter.getPlayer(0))
            }
            fading = SeasonSteps.row(list, 0)
            fading.performClick()
            val report = ManageSteps.dialog()
            // The report index is (rating - 10) floor-divided by 10, with a minimum of 0. A rating
            // of 47 gives 3, and a rating of 5 gives floorDiv(-5, 10) = -1, raised to 0.
            val level = maxOf(0, Math.floorDiv(DraftClass.getDraftRating(prospect) - 10, 10))
            assertEquals(draft.resources.getStringArray(R.array.scout_report_description)[level],
                    report.findViewById<TextView>(R.id.scoutReport).text.toString())
            report.findViewById<View>(R.id.draftButton).performClick()
            assertEquals("${prospect.name} joins your team", ManageSteps.toast())
            picked.add(prospect.id)
        }
        // After the third pick the screen finishes. Every team holds exactly three more players,
        // the draft is closed and draftClass is cleared.
        Driver.waitUntil("the end of the draft") { draft.isFinishing }

        val team = ManageSteps.team
        assertEquals("The draft is over for ${team.name}", ManageSteps.toast())
        assertTrue(team.listPlayers.map { it.id }.containsAll(picked))
        season.listTeams.forEach { assertEquals(sizes[it.id]!! + 3, it.listPlayers.size) }
        assertFalse(season.isDraftOpen)
        assertNull(data.draftClass)

        // Once the draft is over, the scouting list is refused.
        val closed = GridSteps.open<DraftActivity>(main, 9)
        assertEquals("The draft is over", ManageSteps.toast())
        assertTrue(closed.isFinishing)
    }
}
