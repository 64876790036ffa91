/*
 * Checks the stats page of the season tab after four played days: the best and worst team labels,
 * where their rows lead, and the team-ranking button. shown() parses a label back into a team id
 * and a percentage text. The checks therefore compare against the season's stats rather than fixed
 * names.
 */
package com.jalnotor.baseball.android.next.fragments

import android.view.View
import android.widget.TextView
import com.jalnotor.baseball.android.next.Driver
import com.jalnotor.baseball.android.next.activities.TeamDetailsActivity
import com.jalnotor.baseball.android.next.activities.TeamRankingActivity
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.football.android.next.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SeasonStatsFragmentTest {

    @After
    fun backToNextGame() = SeasonSteps.leave()

    /** The team id and the percentage a "<prefix><team> (<pct>)" label shows. */
    private fun shown(view: View, id: Int, prefix: String): Pair<String, String> {
        val text = view.findViewById<TextView>(id).text.toString()
        val name = text.removePrefix(prefix).substringBeforeLast(" (")
        val team = DataContainer.INSTANCE.season.listTeams.single { it.getTeamCompleteName(false) == name }
        return team.id to text.substringAfterLast("(").removeSuffix(")")
    }

    @Test
    fun seasonStats_showBestAndWorstTeams_andLeadToThemAndToTeamRankings() {
        val main = SeasonSteps.start()
        SeasonSteps.playDays(main, 4)
        // Index 2 is the stats page outside the playoffs.
        val view = SeasonSteps.page<SeasonStatsFragment>(SeasonSteps.openSeasonTab(main), 2).requireView()
        val season = DataContainer.INSTANCE.season
        // Ties aside, the labels name a team with the best (worst) win percentage, and show it.
        val pcts = season.listTeamsStats.map { it.percentage }
        val (bestId, bestPct) = shown(view, R.id.bestTeamLabel, "Best team: ")
        val (worstId, worstPct) = shown(view, R.id.worstTeamLabel, "Worst team: ")
        // Percentages are compared, not ids, so a tie for best or worst still passes.
        assertEquals(pcts.maxOrNull()!!, season.getTeamStatsById(bestId).percentage, 0.0)
        assertEquals(pcts.minOrNull()!!, season.getTeamStatsById(worstId).percentage, 0.0)
        // The label formats with three decimals in US style, e.g. 0.75 shows as "0.750".
        assertEquals(String.format(Locale.US, "%.3f", pcts.maxOrNull()), bestPct)
        assertEquals(String.format(Locale.US, "%.3f", pcts.minOrNull()), worstPct)

        SeasonSteps.tap(view.findViewById<View>(R.id.bestTeamLayout))
        Driver.nextStarted()!!.let {
            assertEquals(TeamDetailsActivity::class.java.name, it.component!!.className)
            assertEquals(bestId, it.getStringExtra("INTENT_TEAM_ID"))
        }
        SeasonSteps.tap(view.findViewById<View>(R.id.worstTeamLayout))
        assertEquals(worstId, Driver.nextStarted()!!.getStringExtra("INTENT_TEAM_ID"))

        SeasonSteps.tap(view.findViewById<View>(R.id.teamRankingButton))
        assertEquals(TeamRankingActivity::class.java.name, Driver.nextStarted()!!.component!!.className)
    }
}
