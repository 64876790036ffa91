/*
 * Shows one football player's details screen: a rating badge in the team colour, a header and
 * card, season statistics and titles. bind stores the player, calls updateView and then draws the
 * titles through the base class. updateView fills the season statistic blocks first, then the
 * rating, header and card. Widgets are reached through findCachedView, which this class backs with
 * its own map so each id is searched only once per view, and the rankings button opens
 * RankingsActivity for the bound player.
 */
package com.jalnotor.baseball.android.next.views

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jalnotor.baseball.android.next.activities.RankingsActivity
import com.jalnotor.baseball.android.next.drawing.ColorUtils
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R
import com.google.android.flexbox.FlexboxLayout
import java.util.HashMap
import java.util.Locale

class PlayerFootballDetailsView(context: Context) : PlayerFootballBaseView(context) {

    /**
     * Backs the findCachedView override below; it is only initialised after the base constructor
     * has already run initViews, so no cached lookup may happen from initViews.
     */
    private val viewCacheById = HashMap<Int, View>()
    private lateinit var selectedPlayer: FootballPlayer

    override fun initViews() {
        // Inflates the layout as children of this view and lets ButterKnife connect
        // onRankingsClick to the rankings button.
        ButterKnife.bind(this, inflate(context, R.layout.view_player_football_details, this))
    }

    override fun bind(selectedTeam: FootballTeam, player: FootballPlayer, freeAgent: Boolean, minorTeam: Boolean) {
        super.bind(selectedTeam, player, freeAgent, minorTeam)
        // Must be assigned before updateView, which reads selectedPlayer throughout.
        this.selectedPlayer = player

        updateView()

        showPlayerTitles(
            findCachedView(R.id.playerTitlesLayout) as FlexboxLayout,
            findCachedView(R.id.awardsTitle) as TextView, player
        )
    }

    override fun updateView() {
        bindSeasonStats()

        // Tints the circle border with the team colour, so the badge outline and the rating digits
        // share one colour.
        val backgroundDrawable = ColorUtils
            .getTintedDrawable(context, R.drawable.circle_border, selectedTeam.colorAsInt)
        (findCachedView(R.id.playerRating) as TextView).background = backgroundDrawable
        (findCachedView(R.id.playerRating) as TextView).setTextColor(selectedTeam.colorAsInt)
        (findCachedView(R.id.playerRating) as TextView).text = String.format(Locale.US, "%d", selectedPlayer.playerRating)

        // Read from the shared DataContainer singleton on every update, so the card receives the
        // current trade window and offseason state.
        val season = DataContainer.INSTANCE.season

        (findCachedView(R.id.playerDetailsHeader) as PlayerDetailsHeaderView).setPlayer(selectedPlayer)
        (findCachedView(R.id.playerCard) as PlayerCard).bindPlayer(
            selectedPlayer,
            selectedTeam,
            season.areTradesOpen(),
            isFreeAgent(),
            season.isOffseason
        )

        // Free agents have no season line, so the season heading and its separator are hidden.
        if (isFreeAgent()) {
            (findCachedView(R.id.seasonStatsTitle) as TextView).visibility = View.GONE
            (findCachedView(R.id.seasonStatsSeparator) as View).visibility = View.GONE
        }
    }

    /**
     * Every value here is formatted with Locale.US, so digits and the "." decimal separator stay
     * the same whatever the device language; the passing ratio reads made/attempts, for example
     * 12/20.
     */
    private fun bindSeasonStats() {
        // Each stat block is made visible only when the player fits it: quarterbacks get passing,
        // potential receivers get receiving and rushers get rushing, and one player can match more
        // than one block.
        if (selectedPlayer.playerPosition == FootballPlayer.POSITION_QUATERBACK) {
            (findCachedView(R.id.seasonPassingTitle) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.seasonQbLabels) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.seasonQbValues) as LinearLayout).visibility = View.VISIBLE

            (findCachedView(R.id.seasonPassingRatio) as TextView).text =
                String.format(Locale.US, "%d/%d", selectedPlayer.seasonPassingMade, selectedPlayer.seasonPassingAttempts)
            (findCachedView(R.id.seasonPassingYards) as TextView).text =
                String.format(Locale.US, "%.1f", selectedPlayer.getSeasonPassingYardsAverage())
            (findCachedView(R.id.seasonPassingTouchdowns) as TextView).text =
                String.format(Locale.US, "%d", selectedPlayer.seasonPassingTouchdown)
            (findCachedView(R.id.seasonPassingSacks) as TextView).text =
                String.format(Locale.US, "%d", selectedPlayer.seasonPassingSacks)
            (findCachedView(R.id.seasonPassingInterceptions) as TextView).text =
                String.format(Locale.US, "%d", selectedPlayer.seasonPassingInterceptions)
        }

        // The receiving percentage is held as a fraction and shown as a truncated whole number, so
        // 0.657 becomes 65.
        if (selectedPlayer.isPotentialReceiver()) {
            (findCachedView(R.id.seasonReceivingTitle) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.seasonReceivingLabels) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.seasonReceivingValues) as LinearLayout).visibility = View.VISIBLE

            (findCachedView(R.id.seasonReceivingTargets) as TextView).text =
                String.format(Locale.US, "%d", selectedPlayer.seasonReceivingTargets)
            (findCachedView(R.id.seasonReceivingReceptions) as TextView).text =
                String.format(Locale.US, "%d", selectedPlayer.seasonReceivingReceptions)
            (findCachedView(R.id.seasonReceivingPercentage) as TextView).text =
                String.format(Locale.US, "%d", (selectedPlayer.seasonReceivingPercentage * 100).toInt())
            (findCachedView(R.id.seasonReceivingYardsPerAttempts) as TextView).text =
                String.format(Locale.US, "%.1f", selectedPlayer.getSeasonReceivingYardsAverage())
            (findCachedView(R.id.seasonReceivingTouchdowns) as TextView).text =
                String.format(Locale.US, "%d", selectedPlayer.seasonReceivedTouchdown)
        }

        // Total rushing yards print as a whole number, while the per-attempt average keeps one
        // decimal, for example 4.0.
        if (selectedPlayer.isRusher()) {
            (findCachedView(R.id.seasonRushingTitle) as TextView).visibility = View.VISIBLE
            (findCachedView(R.id.seasonRushingLabels) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.seasonRushingValues) as LinearLayout).visibility = View.VISIBLE

            (findCachedView(R.id.seasonRushingAttempts) as TextView).text =
                String.format(Locale.US, "%d", selectedPlayer.seasonRushingAttempts)
            (findCachedView(R.id.seasonRushingTd) as TextView).text =
                String.format(Locale.US, "%d", selectedPlayer.seasonRushedTouchdown)
            (findCachedView(R.id.seasonRushingYards) as TextView).text =
                String.format(Locale.US, "%d", selectedPlayer.seasonRushingYards)
            (findCachedView(R.id.seasonRushingYardsPerAttempts) as TextView).text =
                String.format(Locale.US, "%.1f", selectedPlayer.seasonRushingAverageYards)
        }
    }

    /**
     * ButterKnife routes clicks on rankingsButton here once initViews has bound this view.
     */
    @OnClick(R.id.rankingsButton)
    fun onRankingsClick() {
        val intent = Intent(context, RankingsActivity::class.java)
        // The ranking screen receives the player id under RankingsActivity.playerIdExtraKey.
        // selectedPlayer must already be bound.
        intent.putExtra(RankingsActivity.playerIdExtraKey, selectedPlayer.id)
        context.startActivity(intent)
    }

    /**
     * Overrides the base lookup so this class uses viewCacheById; the base class map stays empty
     * for instances of this class.
     */
    override fun findCachedView(id: Int): View? {
        return viewCacheById.getOrPut(id) { findViewById(id) }
    }
}
