/*
 * Checks the season tab's header, its pager pages in the regular season and in the playoffs, and
 * its two buttons. titles() reads the page titles from the pager's adapter. Each test starts the
 * app through SeasonSteps, and the @After hook goes back to the next-game tab so the next start
 * opens there.
 */
package com.jalnotor.baseball.android.next.fragments

import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.ScheduleActivity
import com.jalnotor.baseball.android.next.activities.SearchActivity
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SeasonFragmentTest {

    @After
    fun backToNextGame() = SeasonSteps.leave()

    private fun titles(season: SeasonFragment): List<String> {
        val adapter = season.requireView().findViewById<ViewPager>(R.id.pager).adapter!!
        return (0 until adapter.count).map { adapter.getPageTitle(it).toString() }
    }

    @Test
    fun seasonTab_showsTheDayAndItsPages_andOpensScheduleAndSearch() {
        val main = SeasonSteps.start()
        SeasonSteps.playDays(main, 2)
        val season = SeasonSteps.openSeasonTab(main)
        val view = season.requireView()

        // After two played days the title reads the third week: current day 2 shows as "Week 3".
        assertEquals("Week 3", view.findViewById<TextView>(R.id.fakeToolbarTitle).text.toString())
        assertEquals(listOf("Standings", "Scoreboard", "Stats"), titles(season))
        // Only one standings fragment must exist right after the tab opens.
        assertEquals(1, season.childFragmentManager.fragments.filterIsInstance<StandingsFragment>().size)

        // SeasonSteps.tap lets a frame pass, so the second button's tap is taken.
        SeasonSteps.tap(view.findViewById<View>(R.id.scheduleButton))
        assertEquals(ScheduleActivity::class.java.name, Driver.nextStarted()!!.component!!.className)
        SeasonSteps.tap(view.findViewById<View>(R.id.searchButton))
        assertEquals(SearchActivity::class.java.name, Driver.nextStarted()!!.component!!.className)

        // A long press names the button and opens nothing.
        view.findViewById<View>(R.id.scheduleButton).performLongClick()
        assertEquals("Schedule", ShadowToast.getTextOfLatestToast())
        view.findViewById<View>(R.id.searchButton).performLongClick()
        assertEquals("Search", ShadowToast.getTextOfLatestToast())
        // Neither long press started a screen; the two starts above were already taken from the
        // driver.
        assertNull(Driver.nextStarted())
    }

    @Test
    fun duringThePlayoffs_thePlayoffsPageComesFirst() {
        val main = SeasonSteps.start()
        SeasonSteps.playToPlayoffs(main)
        val season = SeasonSteps.openSeasonTab(main)

        // In the playoffs an extra page comes first and the others move one index up, as the
        // lookups by type below check.
        assertEquals(listOf("Playoffs", "Standings", "Scoreboard", "Stats"), titles(season))
        SeasonSteps.page<PlayoffsFragment>(season, 0)
        SeasonSteps.page<StandingsFragment>(season, 1)
        SeasonSteps.page<ScoreboardFragment>(season, 2)
        SeasonSteps.page<SeasonStatsFragment>(season, 3)
    }
}
