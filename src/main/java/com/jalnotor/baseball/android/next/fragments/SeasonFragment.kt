/*
 * Builds the season screen: a pager of sections, with the title strip and a toolbar-like layout
 * coloured with the player's team colour and a label showing the current game day. The schedule,
 * search and debug buttons pass the request to the host activity. Long presses on the schedule and
 * search buttons show the button's name as a toast.
 */
package com.jalnotor.baseball.android.next.fragments

import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.PagerTitleStrip
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.OnClick
import butterknife.OnLongClick
import com.jalnotor.baseball.android.next.adapters.SectionsPagerAdapter
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R

class SeasonFragment : CachedViewFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_season

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val season = DataContainer.INSTANCE.season
        // The player's team must be found in the season, because the non-null assertion below
        // throws when it is missing.
        val team = season.getTeamById(DataContainer.INSTANCE.playerTeamId)

        // Apply team colors
        val pagerTitleStrip: PagerTitleStrip = view.findViewById(R.id.pagerTitleStrip)
        // Color.parseColor throws IllegalArgumentException if the team's colour string cannot be
        // parsed.
        pagerTitleStrip.setBackgroundColor(Color.parseColor(team!!.color))

        // Create and apply adapter
        val sectionsPagerAdapter = SectionsPagerAdapter(context, childFragmentManager, season.isInPlayoffs)
        // The adapter uses the child fragment manager, so its pages are nested in this fragment,
        // and it is told whether the season is in the playoffs.
        val viewPager: ViewPager = view.findViewById(R.id.pager)
        viewPager.adapter = sectionsPagerAdapter

        // Apply team color to fake toolbar
        val fakeToolbar: LinearLayout = view.findViewById(R.id.fakeToolbar)
        fakeToolbar.setBackgroundColor(team.getColorAsInt())

        val fakeToolbarLabel: TextView = view.findViewById(R.id.fakeToolbarTitle)
        // The current day is zero-based, so day 0 is shown as game day 1.
        fakeToolbarLabel.text = getString(R.string.season_standings_gameday_label, season.getCurrentDay() + 1)

        logEvent("SCREEN_SEASON")
    }


    @OnClick(R.id.scheduleButton)
    fun onScheduleClick() {
        // Does nothing when there is no host activity.
        hostActivity?.openSchedule()
    }


    @OnLongClick(R.id.scheduleButton)
    fun onScheduleLongClick(): Boolean {
        ToastUtils.showToast(context, R.string.schedule)
        // Returning true consumes the long press, so onScheduleClick does not also run.
        return true
    }

    @OnClick(R.id.searchButton)
    fun onSearchClick() {
        hostActivity?.openSearch()
    }

    @OnLongClick(R.id.searchButton)
    fun onSearchLongClick(): Boolean {
        ToastUtils.showToast(context, R.string.search)
        return true
    }

    @OnClick(R.id.devCaveButton)
    fun onDevCaveClick() {
        hostActivity?.openDebug()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
