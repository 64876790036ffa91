package com.jalnotor.baseball.android.next.fragments

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.jalnotor.baseball.android.next.adapters.StandingsAdapter
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class T6DebugTest {
    @After
    fun backToNextGame() = SeasonSteps.leave()

    @Test
    fun debug() {
        val main = SeasonSteps.start()
        SeasonSteps.playDays(main, 3)
        val season = DataContainer.INSTANCE.season
        println("DBG list before " + season.listTeams.map { it.conference.toString() + ":" + String.format("%.3f", season.getTeamStatsById(it.id).percentage) })
        val page = SeasonSteps.page<StandingsFragment>(SeasonSteps.openSeasonTab(main), 0)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as StandingsAdapter
        println("DBG same list " + (adapter.teams === season.listTeams) + " season same " + (season === DataContainer.INSTANCE.season))
        println("DBG adapter " + adapter.teams.map { it.conference.toString() + ":" + String.format("%.3f", season.getTeamStatsById(it.id).percentage) + ":" + it.teamCompleteName })
        println("DBG list h=" + list.height + " children=" + list.childCount)
        for (p in 0 until 12) {
            val row = SeasonSteps.row(list, p)
            println("DBG row $p holderPos=" + list.findViewHolderForAdapterPosition(p)!!.adapterPosition + " " + (row.findViewById<TextView>(R.id.teamName)?.text) + " " + row.findViewById<TextView>(R.id.teamPct)?.text)
        }
    }
}
