/*
 * Tests the end-of-season screen. seasonOver plays to the day before the season's last through
 * NextGameSteps, then sets the user's record to 99 wins and no losses. It plays on until the
 * season completes, reopens the app and waits for EndSeasonFragment in the content frame. One test
 * checks the playoff rank, the award and the keep-team path into the offseason. The other checks
 * that a new team is confirmed first: no keeps the game, while yes clears the player and starts
 * team creation.
 */
package com.jalnotor.baseball.android.next.fragments

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.CreateTeamActivity
import com.jalnotor.baseball.android.next.activities.LineupActivity
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.adapters.StandingsAdapter
import com.jalnotor.baseball.android.next.fragments.NextGameSteps.data
import com.jalnotor.baseball.android.next.fragments.NextGameSteps.started
import com.jalnotor.baseball.android.next.fragments.NextGameSteps.tap
import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J11: the end of the season, its rank and awards, and what comes next. */
@RunWith(RobolectricTestRunner::class)
class EndSeasonFragmentTest {

    /** Engine preparation: the season is played to its end with the team on top of its conference; the app is opened. */
    private fun seasonOver(): MainActivity {
        val first = NextGameSteps.home()
        // Stopping one day short lets the record below be set before the season closes.
        NextGameSteps.playDaysUntil(first, data.season.daysInSeason - 1)
        NextGameSteps.setRecord(99, 0)
        // The days left after that are not fixed here, so they are played one at a time until the
        // season reports itself complete.
        while (!data.season.isSeasonComplete) SeasonSteps.playDays(first, 1)
        // waitUntil polls until the reopened activity shows the end-of-season fragment.
        val main = NextGameSteps.reopen(first)
        Driver.waitUntil { main.supportFragmentManager.findFragmentById(R.id.contentFrame) is EndSeasonFragment }
        return main
    }

    @Test
    fun j11_showsThePlayoffRankAndAward_andKeepingTheTeamLeadsIntoTheOffseason() {
        val main = seasonOver()
        val rank = data.season.getTeamPlayoffsRanking(data.playerTeamId)
        // The standings order from StandingsAdapter tells whether the user's team tops its
        // conference, which decides the title check below.
        val firstOfConference = StandingsAdapter(ArrayList(data.season.listTeams), data.season.listTeamsStats).teams
                .first { it.conference == NextGameSteps.team.conference }.id == data.playerTeamId
        // The 99-0 record must land the team in the top three, where the award image shows.
        assertTrue(rank in 1..3)
        assertEquals(TextFormatter.withOrdinalSuffix(rank), main.findViewById<TextView>(R.id.endSeasonStanding).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.awardImage).visibility)
        assertTrue(main.getString(R.string.achievement_road_to_the_baseball_cup) in data.listAchievementsToUnlock)
        tap(main, R.id.editLineupButton)
        // The lineup screen is opened for the user's own team.
        assertEquals(data.playerTeamId, started(LineupActivity::class.java).getStringExtra("INTENT_TEAM_ID"))

        // Keeping the team starts the next season: a toast, the offseason state and a second
        // counted season.
        tap(main, R.id.endSeasonKeepTeamButton)
        Driver.waitUntil { main.supportFragmentManager.findFragmentById(R.id.contentFrame) is NextGameFragment }
        assertEquals(main.getString(R.string.season_new_season), ShadowToast.getTextOfLatestToast())
        assertTrue(data.season.isOffseason)
        assertEquals(2, data.player.seasonsCount)
        // The title is expected exactly when the team was first of its conference, so both sides
        // of the equality are booleans.
        assertEquals(firstOfConference, 8 in data.player.listPlayerTitles) // the conference champion's title
        // The safe call lets the poll go on while the card is not yet in the layout.
        Driver.waitUntil { main.findViewById<View>(R.id.offseasonCard)?.visibility == View.VISIBLE }
    }

    @Test
    fun newTeam_isAskedFirst_thenTheGameStartsOverWithTeamCreation() {
        val main = seasonOver()
        tap(main, R.id.endSeasonNewTeamButton)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button cancels and the game is kept.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(data.player != null)

        tap(main, R.id.endSeasonNewTeamButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button ends the game: main finishes, team creation starts and the player is
        // cleared.
        Driver.waitUntil { main.isFinishing }
        started(CreateTeamActivity::class.java)
        assertNull(data.player)
    }
}
