/*
 * Drives a season through the engine into the playoffs and checks the bracket page of the season
 * tab and how the four playoff teams are seeded. SeasonSteps plays the days and opens the tab, and
 * the @After hook returns to the next-game tab before the next test starts the app. The first test
 * reads the semifinal wins after one playoff day, then plays until the season is complete and
 * reads the final and the trophies. The second compares the seeds with the win percentages inside
 * each conference and with the first playoff day's games.
 */
package com.jalnotor.baseball.android.next.fragments

import android.support.design.widget.BottomNavigationView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayoffsFragmentTest {

    @After
    fun backToNextGame() = SeasonSteps.leave()

    private fun bracket(main: MainActivity): View {
        // Away from the season tab and back, as the user would, so the page is built anew.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.menu_settings
        Driver.waitUntil("the more tab") { main.supportFragmentManager.findFragmentById(R.id.contentFrame) is MoreFragment }
        // Page 0 is the bracket, because the playoffs page comes first while the playoffs are on.
        return SeasonSteps.page<PlayoffsFragment>(SeasonSteps.openSeasonTab(main), 0).requireView()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    private fun name(id: String) = DataContainer.INSTANCE.season.getTeamById(id).teamCompleteName

    @Test
    fun bracket_showsTheSemifinalsWithTheirWins_thenTheFinalAndTheChampion() {
        val main = SeasonSteps.start()
        SeasonSteps.playToPlayoffs(main)
        SeasonSteps.playDays(main, 1)
        val season = DataContainer.INSTANCE.season
        val seeds = season.listPlayoffsTeamIds
        val wins = seeds.map { season.getTeamStatsById(it).playoffsWins }

        var view = bracket(main)
        // The bracket lists the semifinals as seed 1 against seed 4 and seed 2 against seed 3, so
        // the names are expected in the order seeds 0, 3, 1, 2.
        assertEquals(listOf(name(seeds[0]), name(seeds[3]), name(seeds[1]), name(seeds[2])),
                listOf(R.id.firstTeamName, R.id.secondTeamName, R.id.thirdTeamName, R.id.fourthTeamName).map { text(view, it) })
        // The score line shows playoff wins, e.g. 1 win for the first seed and 0 for the fourth
        // reads "1 - 0".
        assertEquals("${wins[0]} - ${wins[3]}", text(view, R.id.firstTeamsScore))
        assertEquals("${wins[1]} - ${wins[2]}", text(view, R.id.secondTeamsScore))
        assertEquals(View.GONE, view.findViewById<View>(R.id.finaleLayout).visibility)

        var days = 0
        // At most five more days are played: days++ compares before it adds, so the loop stops
        // after the fifth day even if the season is still running, and the next assert then fails.
        while (!season.isSeasonComplete && days++ < 5) SeasonSteps.playDays(main, 1)
        assertTrue(season.isSeasonComplete)
        view = bracket(main)
        val finale = season.listPlayoffsFinaleTeamIds
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.finaleLayout).visibility)
        assertEquals(name(finale[0]), text(view, R.id.finaleFirstTeamName))
        assertEquals(name(finale[1]), text(view, R.id.finaleSecondTeamName))
        assertEquals(View.GONE, view.findViewById<View>(R.id.firstTeamsScore).visibility)
        val trophies = listOf(R.id.finaleFirstTeamLogo, R.id.finaleSecondTeamLogo)
                .map { shadowOf(view.findViewById<ImageView>(it).drawable).createdFromResId }
        // Whichever finalist is the champion must get the champion drawable; the other must get
        // playoffs_second.
        val championFirst = season.playoffsChampionTeamId == finale[0]
        assertEquals(if (championFirst) listOf(R.drawable.champion, R.drawable.playoffs_second)
                else listOf(R.drawable.playoffs_second, R.drawable.champion), trophies)
    }

    @Test
    fun playoffSeeding_takesTheTwoBestOfEachConference_firstMeetsFourth() {
        val main = SeasonSteps.start()
        SeasonSteps.playToPlayoffs(main)
        val season = DataContainer.INSTANCE.season
        val seeds = season.listPlayoffsTeamIds.map { season.getTeamById(it) }
        val pct = { id: String -> season.getTeamStatsById(id).percentage }

        // Seeds 0 and 1 form one pair and seeds 2 and 3 the other. Each pair must share a
        // conference, be ordered by percentage, and match or beat every other team of that
        // conference.
        for (pair in listOf(seeds.subList(0, 2), seeds.subList(2, 4))) {
            val conference = pair[0].conference
            assertEquals(conference, pair[1].conference)
            assertTrue(pct(pair[0].id) >= pct(pair[1].id))
            season.listTeams.filter { it.conference == conference && it !in pair }
                    .forEach { assertTrue(pct(pair[1].id) >= pct(it.id)) }
        }
        assertTrue(seeds[0].conference != seeds[2].conference)
        val firstDay = season.currentGameDay.listGameScores.map { it.homeTeamId to it.visitorTeamId }
        // The first playoff day must hold exactly these two games, in this order, with the better
        // seed at home.
        assertEquals(listOf(seeds[0].id to seeds[3].id, seeds[1].id to seeds[2].id), firstDay)
    }
}
