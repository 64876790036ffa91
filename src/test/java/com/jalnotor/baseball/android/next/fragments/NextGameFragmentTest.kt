/*
 * Starts the app with a team in a chosen city and, once loading is over, checks that a first
 * season exists. The season must be recorded both in memory and in Paper storage. The dashboard
 * must show the team's name, the game it plays on the current day in home and away order, and a
 * non-empty first post in the persona feed.
 */
package com.jalnotor.baseball.android.next.fragments

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.Player
import com.jalnotor.football.android.next.R
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J5: the next-game tab creates the first season and shows the team, its next game and the feed. */
@RunWith(RobolectricTestRunner::class)
class NextGameFragmentTest {
    /**
     * The shared DataContainer instance; the test reads the season and player the app built
     * through it rather than through the views.
     */
    private val data = DataContainer.INSTANCE

    @Test
    fun j5_firstVisit_generatesTheSeason_andShowsTeamNextGameAndFeed() {
        val main = Driver.startWithTeam(city = 1, team = "Rockets")
        // The checks below read the season, which is only expected to be complete once the loading
        // screen is gone.
        Driver.waitUntil("the loading screen to go") { main.findViewById<View>(R.id.loadingScreen)?.visibility == View.GONE }

        val season = data.season
        assertEquals(20, season.listTeams.size)
        assertEquals(16, season.listGamedaysIds.size)
        assertEquals(season.id, data.player.currentSeasonId)
        // Reading the "PREFS_USER" record back from Paper proves the new season id was saved, not
        // only set in memory.
        assertEquals(season.id, Paper.book().read<Player>("PREFS_USER").currentSeasonId)

        fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
        assertEquals("The Atlanta Rockets", text(R.id.teamName))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.nextGameCard).visibility)
        assertEquals(main.getString(R.string.next_game), text(R.id.nextGameCardTitle))
        // The user's game on the current day; its home and visitor ids give the names the card
        // must show, in that order.
        val score = season.currentGameDay.getGameScoreByTeamId(data.playerTeamId)
        assertEquals(season.getTeamById(score.homeTeamId).teamCompleteName, text(R.id.nextGameHomeTeamName))
        assertEquals(season.getTeamById(score.visitorTeamId).teamCompleteName, text(R.id.nextGameAwayTeamName))
        assertTrue("The Atlanta Rockets" in listOf(text(R.id.nextGameHomeTeamName), text(R.id.nextGameAwayTeamName)))

        // The persona feed, read from the Realm stand-in, opens with the new-season post
        val feed = main.findViewById<RecyclerView>(R.id.personaRecyclerView)
        assertTrue(feed.adapter!!.itemCount >= 1)
        val post = feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.personaMessage)
        assertTrue(post.text.isNotBlank())
    }
}
