/*
 * Shows the league's best and worst teams, each with a logo, a label carrying its win percentage,
 * and a tap that opens that team's details. Both teams come from the two ends of the season's
 * sorted team stats and are kept in lateinit fields, so the click handlers can reach them later. A
 * separate button opens the full team ranking screen. When DataContainer has no season, nothing is
 * drawn and the team clicks do nothing.
 */
package com.jalnotor.baseball.android.next.fragments

import android.content.Intent
import android.os.Bundle
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.OnClick
import com.jalnotor.baseball.android.next.activities.TeamRankingActivity
import com.jalnotor.baseball.android.next.drawing.ColorUtils
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.football.android.next.R
import java.util.Locale

class SeasonStatsFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_season_stats


    /**
     * These are assigned only in showSeason. Without a season, a click on either team does nothing.
     */
    private lateinit var bestTeam: SportsTeam
    private lateinit var worstTeam: SportsTeam

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val season = DataContainer.INSTANCE.season
        // A null season skips showSeason, which leaves bestTeam and worstTeam unassigned.
        if (season != null) {
            showSeason(season)
        }
    }

    private fun showSeason(season: FootballSeason) {
        val listTeamStats = season.sortedListTeamStats
        // The list is read as sorted from worst to best, so the first entry is the worst team and
        // the last is the best. It must hold at least one entry, and with a single team that team
        // fills both slots.
        val worstTeamStats = listTeamStats[0]
        val bestTeamStats = listTeamStats[listTeamStats.size - 1]

        val worstTeamId = worstTeamStats.teamId
        val bestTeamId = bestTeamStats.teamId

        worstTeam = season.getTeamById(worstTeamId)
        bestTeam = season.getTeamById(bestTeamId)

        // The view is non-null here because showSeason is only called from onViewCreated.
        val bestTeamImageView = view!!.findViewById<ImageView>(R.id.bestTeamLogo)
        val bestTeamLabelTextView = view!!.findViewById<TextView>(R.id.bestTeamLabel)
        val bestTeamLogo = bestTeam.logo
        // Locale.US keeps a decimal point whatever the device locale, so a percentage of 0.5
        // prints as 0.500.
        val bestTeamLabel = getString(R.string.league_best_team_label, bestTeam.getTeamCompleteName(false), String.format(Locale.US, "%.3f", bestTeamStats.percentage))
        showTeamLogo(bestTeamImageView, bestTeamLabelTextView, bestTeamLogo, bestTeamLabel, bestTeam.getColorAsInt())

        val worstTeamImageView = view!!.findViewById<ImageView>(R.id.worstTeamLogo)
        val worstTeamLabelTextView = view!!.findViewById<TextView>(R.id.worstTeamLabel)
        val worstTeamLogo = worstTeam.logo
        val worstTeamLabel = getString(R.string.league_worst_team_label, worstTeam.getTeamCompleteName(false), String.format(Locale.US, "%.3f", worstTeamStats.percentage))
        showTeamLogo(worstTeamImageView, worstTeamLabelTextView, worstTeamLogo, worstTeamLabel, worstTeam.getColorAsInt())
    }

    private fun showTeamLogo(imageView: ImageView, textView: TextView, index: Int, text: String, @ColorInt color: Int) {
        // index is the team's logo value, used as a position in the shared list of drawable
        // resources.
        @DrawableRes val resId = DataContainer.INSTANCE.listTeamLogos[index]

        // Logos above index 34 are shown as they are, the others are tinted with the team color
        if (index > 34) {
            // For example, index 35 is used unchanged, while 34 gets a copy tinted with the colour
            // passed in by showSeason.
            imageView.setImageResource(resId)
        } else {
            imageView.setImageDrawable(ColorUtils.getTintedDrawable(context, resId, color))
        }

        textView.text = text
    }


    @OnClick(R.id.bestTeamLayout)
    fun onBestTeamClick() {
        // The isInitialized check stops a click that comes before showSeason from throwing an
        // uninitialised-property exception.
        if (::bestTeam.isInitialized) getMainActivity()?.openTeamDetails(bestTeam.id)
    }


    @OnClick(R.id.worstTeamLayout)
    fun onWorstTeamClick() {
        if (::worstTeam.isInitialized) getMainActivity()?.openTeamDetails(worstTeam.id)
    }

    @OnClick(R.id.teamRankingButton)
    fun onTeamRankingClick() {
        startActivity(Intent(context, TeamRankingActivity::class.java))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
