package com.jalnotor.baseball.android.next.activities

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerTitleStrip
import android.support.v4.view.ViewPager
import com.jalnotor.baseball.android.next.fragments.ScoreboardFragment
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.football.android.next.R

/**
 * The season's game days, one scoreboard page each with its games and results, opened on the
 * current day.
 */
class ScheduleActivity : SportsBaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_schedule

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupTitledActionBar(R.string.schedule)

        val season = DataContainer.INSTANCE.season
        val teamColor = season.getTeamById(DataContainer.INSTANCE.playerTeamId).colorAsInt
        createActionBarBackground(teamColor)
        setStatusBarColor(teamColor)
        findViewById<PagerTitleStrip>(R.id.pagerTitleStrip).setBackgroundColor(teamColor)

        val pager = findViewById<ViewPager>(R.id.pager)
        pager.adapter = ScheduleAdapter(supportFragmentManager, season)
        // Once every day is played the current day is past the list, so the last day is shown.
        pager.currentItem = Math.min(season.currentDay, season.listGamedaysIds.size - 1)

        sendEvent("SCREEN_SCHEDULE")
    }

    private inner class ScheduleAdapter(fm: FragmentManager, season: FootballSeason) : FragmentStatePagerAdapter(fm) {

        // Counted once: the pages stay those of the season as it was when the screen opened.
        private val gameDaysCount = season.listGamedaysIds.size

        // Page 0 is game day index 0, which ScoreboardFragment reads as day 1.
        override fun getItem(position: Int): Fragment {
            val fragment = ScoreboardFragment()
            val arguments = Bundle()
            arguments.putInt(ScoreboardFragment.ARGS_DAY, position + 1)
            fragment.arguments = arguments
            return fragment
        }

        override fun getCount(): Int = gameDaysCount

        override fun getPageTitle(position: Int): CharSequence =
                getString(R.string.season_standings_gameday_label, position + 1)
    }
}
