package com.jalnotor.baseball.android.next.fragments

import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.MainActivity
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R

/** The season tab's shared steps: game days played through the engine, the tab and its pages. */
object SeasonSteps {
    private var main: MainActivity? = null

    /** The app from its start with a new season, on the next-game tab. */
    fun start(): MainActivity = Driver.startWithTeam().also { main = it }

    /** Back to the next-game tab, which MainActivity keeps for the next start (after each test). */
    fun leave() {
        main?.findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.selectedItemId = R.id.menu_next_game
        main = null
        Driver.settle(3)
    }

    /** Finishes game days as the next-game screen does, then saves the season. */
    fun playDays(main: MainActivity, days: Int) {
        val data = DataContainer.INSTANCE
        val season = data.season
        repeat(days) { season.finishCurrentGameDay(main.applicationContext, data.playerTeamId, data.getPostmanEngine(main), main) }
        data.saveSeason(season)
        data.savePlayer()
    }

    /** Plays until the playoffs start. */
    fun playToPlayoffs(main: MainActivity) = playDays(main, DataContainer.INSTANCE.season.daysInSeason - DataContainer.INSTANCE.season.currentDay)

    /** The user taps the season tab. */
    fun openSeasonTab(main: MainActivity): SeasonFragment {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.menu_season
        // The tab's fragment is made in the background.
        Driver.waitUntil("the season tab") { (main.supportFragmentManager.findFragmentById(R.id.contentFrame) as? SeasonFragment)?.view != null }
        Driver.settle()
        return main.supportFragmentManager.findFragmentById(R.id.contentFrame) as SeasonFragment
    }

    /** The user swipes the season tab to a page; gives that page's fragment. */
    inline fun <reified T : Fragment> page(season: SeasonFragment, index: Int): T {
        season.requireView().findViewById<ViewPager>(R.id.pager).currentItem = index
        Driver.settle(10)
        return season.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** A tap, then the frame after it (ButterKnife takes no second tap in the same frame). */
    fun tap(view: View) {
        view.performClick()
        Driver.settle(1)
    }

    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        Driver.settle(2)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
