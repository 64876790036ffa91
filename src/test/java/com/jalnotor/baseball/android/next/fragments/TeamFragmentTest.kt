/*
 * Checks the next-game tab's dashboard and its offseason form, starting from NextGameSteps.home()
 * and reading the engine's data through NextGameSteps.data. Each tap goes through
 * NextGameSteps.tap, which idles the main looper so the following tap is taken. started() reads
 * the intent from Driver.nextStarted() and checks its class name. Engine calls such as
 * startNextSeason and playDaysUntil put the season in the state under test before the screen is
 * reopened or tapped.
 */
package com.jalnotor.baseball.android.next.fragments

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.ChallengesActivity
import com.jalnotor.baseball.android.next.activities.DraftActivity
import com.jalnotor.baseball.android.next.activities.GameActivity
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.activities.RosterActivity
import com.jalnotor.baseball.android.next.activities.TeamDetailsActivity
import com.jalnotor.baseball.android.next.activities.inbox.InboxListActivity
import com.jalnotor.baseball.android.next.fragments.NextGameSteps.data
import com.jalnotor.baseball.android.next.fragments.NextGameSteps.started
import com.jalnotor.baseball.android.next.fragments.NextGameSteps.tap
import com.jalnotor.baseball.android.next.models.realm.RealmGuardian
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J6: the team dashboard of the next-game tab, and where its taps lead. */
@RunWith(RobolectricTestRunner::class)
class TeamFragmentTest {

    @Test
    fun j6_dashboard_showsTeamGameFeedInboxAndChallenges_andItsTapsOpenTheirScreens() {
        val main = NextGameSteps.home()
        fun view(id: Int) = main.findViewById<View>(id)
        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
        val season = data.season
        val score = season.currentGameDay.getGameScoreByTeamId(data.playerTeamId)
        // Whether the user plays at home decides which side of the card shows the user's stats and
        // which side is the opponent.
        val userIsHome = score.homeTeamId == data.playerTeamId
        val opponentId = if (userIsHome) score.visitorTeamId else score.homeTeamId

        assertEquals(NextGameSteps.team.teamCompleteName, text(R.id.teamName))
        assertEquals(View.VISIBLE, view(R.id.nextGameCard).visibility)
        // A new season starts with no games played, so the user's side ends with a zero record.
        assertTrue(text(if (userIsHome) R.id.nextGameHomeTeamStats else R.id.nextGameAwayTeamStats).endsWith("0 wins, 0 losses"))
        assertEquals(View.VISIBLE, view(R.id.inboxCard).visibility)
        // The unread count shown must equal the one RealmGuardian counts at the time of the check.
        assertEquals(RealmGuardian.getUnreadMessagesCount(RealmGuardian.getRealm()).toString(), text(R.id.inboxUnreadCount))
        assertEquals(View.VISIBLE, view(R.id.challengesCard).visibility)
        assertEquals(data.player.listChallengesInProgress.size.toString(), text(R.id.challengesCountLabel))

        // A post of the feed shows its author's biography
        val post = RealmGuardian.getPersonnaMessages(RealmGuardian.getRealm())[0]!!
        tap(main.findViewById<RecyclerView>(R.id.personaRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView)
        // The commentator is found by replacing "c" with "0" in the post's authorId and parsing
        // the result as a number. The dialog must show that commentator's name after "@", and the
        // bio.
        val author = data.getPersonaEngine(main)!!.getCommentatorById(post.authorId.replace("c", "0").toInt())!!
        val bio = ShadowDialog.getLatestDialog()
        assertTrue(bio.isShowing)
        assertEquals("@" + author.name, bio.findViewById<TextView>(R.id.personaAuthor).text.toString())
        assertEquals(author.bio, bio.findViewById<TextView>(R.id.personaBio).text.toString())
        bio.dismiss()

        assertTrue(view(R.id.playButton).isShown)
        tap(main, R.id.playButton)
        started(GameActivity::class.java)
        val opponent = if (userIsHome) R.id.nextGameAwayTeamLayout else R.id.nextGameHomeTeamLayout
        // A tap on the opponent's side opens its details and a long press opens its roster, both
        // with the opponent's id.
        tap(main, opponent)
        assertEquals(opponentId, started(TeamDetailsActivity::class.java).getStringExtra("INTENT_TEAM_ID"))
        view(opponent).performLongClick()
        assertEquals(opponentId, started(RosterActivity::class.java).getStringExtra("INTENT_TEAM_ID"))
        tap(main, if (userIsHome) R.id.nextGameHomeTeamLayout else R.id.nextGameAwayTeamLayout)
        // Tapping the user's own side starts nothing.
        assertNull(Driver.nextStarted())
        tap(main, R.id.inboxCard)
        started(InboxListActivity::class.java)
        tap(main, R.id.challengesCard)
        started(ChallengesActivity::class.java)

        // The lineup button shows the user's own team: the manage-team tab
        tap(main, R.id.lineupButton)
        // The lineup button switches tabs inside MainActivity instead of starting a screen, so the
        // test waits for the fragment.
        Driver.waitUntil("the manage-team tab") { main.supportFragmentManager.findFragmentById(R.id.contentFrame) is ManageTeamFragment }
    }

    @Test
    fun j8_offseason_advancesWeeks_opensFreeAgents_andStartsTheSeason() {
        val first = NextGameSteps.home()
        // The season is ended through the engine, and the app is opened again so the main screen
        // is built in the offseason state.
        data.startNextSeason(first) // engine: the season ends and the team is kept (J11)
        val main = NextGameSteps.reopen(first)
        Driver.waitUntil { main.findViewById<View>(R.id.offseasonCard)?.visibility == View.VISIBLE }
        fun view(id: Int) = main.findViewById<View>(id)
        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
        // offseasonDay 0 shows as week 1; after three advances offseasonDay is 3 and the title
        // reads week 4.
        assertEquals(main.getString(R.string.offseason_week, 1), text(R.id.offseasonTitle))
        assertEquals(View.GONE, view(R.id.nextGameCard).visibility)
        assertFalse(view(R.id.playButton).isShown) // no game is played in the offseason
        assertEquals(View.GONE, view(R.id.startSeasonButton).visibility)

        repeat(3) { tap(main, R.id.advancedOffseasonButton) }
        assertEquals(3, data.season.offseasonDay)
        assertEquals(main.getString(R.string.offseason_advance_success), ShadowToast.getTextOfLatestToast())
        assertEquals(main.getString(R.string.offseason_week, 4), text(R.id.offseasonTitle))
        // The start-season button, hidden in week 1, shows by week 4.
        assertEquals(View.VISIBLE, view(R.id.startSeasonButton).visibility)

        tap(main, R.id.offseasonFreeAgentsButton)
        val freeAgents = started(RosterActivity::class.java)
        // Free agents are opened through the roster screen with "Free Agents" in place of a team
        // id, and with contracts shown.
        assertEquals("Free Agents", freeAgents.getStringExtra("INTENT_TEAM_ID"))
        assertTrue(freeAgents.getBooleanExtra("INTENT_DISPLAY_CONTRACT", false))
        // Launching the roster from that intent must not finish it at once.
        assertFalse(Driver.launch<RosterActivity>(freeAgents).isFinishing)

        tap(main, R.id.startSeasonButton)
        assertFalse(data.season.isOffseason)
        assertEquals(View.GONE, view(R.id.offseasonCard).visibility)
        assertEquals(View.VISIBLE, view(R.id.nextGameCard).visibility)
        assertTrue(view(R.id.playButton).isShown)
    }

    @Test
    fun playButton_onDraftDay_opensTheDraft() {
        val main = NextGameSteps.home()
        // Days are played until the current day equals the draft day, so the play button is tapped
        // on that day.
        NextGameSteps.playDaysUntil(main, data.season.draftDay)
        assertTrue(main.findViewById<View>(R.id.playButton).isShown)
        tap(main, R.id.playButton)
        val intent = started(DraftActivity::class.java)
        assertTrue(intent.getBooleanExtra("INTENT_DRAFT_DAY", false))
        val draft = Driver.launch<DraftActivity>(intent)
        assertEquals(View.VISIBLE, draft.findViewById<View>(R.id.draftHint).visibility)
    }

    @Test
    fun ownTeamDetails_withNoGameToday_handOverToItsRoster() {
        val main = NextGameSteps.home()
        data.startNextSeason(main) // engine: the offseason, no game today
        val details = Driver.launch<TeamDetailsActivity>(
                Intent(main, TeamDetailsActivity::class.java).putExtra("INTENT_TEAM_ID", data.playerTeamId))
        // For the user's own team on a day without a game, the details screen finishes at once and
        // starts the roster screen with the same team id.
        assertTrue(details.isFinishing)
        assertEquals(data.playerTeamId, started(RosterActivity::class.java).getStringExtra("INTENT_TEAM_ID"))
    }
}
