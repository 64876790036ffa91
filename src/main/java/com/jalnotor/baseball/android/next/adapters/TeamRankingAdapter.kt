/*
 * Shows football teams as a ranked list in a RecyclerView, one row per team in list order, with
 * rank and name on a background tinted in the team colour, plus one figure chosen by the sort mode
 * fixed at construction. onCreateViewHolder inflates each row and hooks click and long click to
 * the optional listener. onBindViewHolder fills the row's text and tint for its position.
 */
package com.jalnotor.baseball.android.next.adapters

import android.graphics.PorterDuff
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.jalnotor.baseball.android.next.activities.SportsBaseActivity
import com.jalnotor.baseball.android.next.drawing.ColorUtils
import com.jalnotor.baseball.android.next.game.TeamStats
import com.jalnotor.baseball.android.next.interfaces.ITeamListener
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.views.GenericTeamRankingView
import com.jalnotor.football.android.next.R

import java.util.Locale

class TeamRankingAdapter(
        private val listener: ITeamListener?,
        private val listTeams: List<FootballTeam>,
        private val rankingSort: GenericTeamRankingView.RANKING_SORT) : RecyclerView.Adapter<TeamRankingAdapter.ViewHolder>() {

    /**
     * The two views are filled by ButterKnife.bind in init, so they are set before
     * onBindViewHolder reads them.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.teamName) internal lateinit var teamName: TextView
        @BindView(R.id.teamPct) internal lateinit var teamPct: TextView

        init {
            ButterKnife.bind(this, v)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context
        val team = getTeam(position)

        // Rank is position plus one, so the team at position 0 shows as "1. " followed by its full
        // name.
        holder.teamName.text = String.format(Locale.US, "%s. %s", position + 1, team.teamCompleteName)

        // When this check is true, the row's existing background is tinted by multiplying with the
        // team colour; otherwise it is replaced by a tinted copy of team_oblique_bg_left.
        if (SportsBaseActivity.isMarshmallowOrLater()) {
            holder.teamName.background.setColorFilter(team.colorAsInt, PorterDuff.Mode.MULTIPLY)
        } else {
            val bg = ColorUtils.getTintedDrawable(context, R.drawable.team_oblique_bg_left, team.colorAsInt)
            holder.teamName.background = bg
        }

        var value: String
        // The three yardage modes show an average to one decimal, for example 5.46 becomes "5.5";
        // any other mode shows popularity as plain text.
        when (rankingSort) {
            GenericTeamRankingView.RANKING_SORT.TOTAL_OFFENSE -> {
                // Locale.US keeps the decimal separator a dot on every device.
                value = String.format(Locale.US, "%.1f", TeamStats.averageYardsPerPlay(team))
            }
            GenericTeamRankingView.RANKING_SORT.PASSING_YARDS -> {
                value = String.format(Locale.US, "%.1f", TeamStats.averagePassingYardsPerAttempt(team))
            }
            GenericTeamRankingView.RANKING_SORT.RUSHING_YARDS -> {
                value = String.format(Locale.US, "%.1f", TeamStats.averageRushingYardsPerAttempt(team))
            }
            else -> {
                value = team.popularity.toString()
            }
        }

        holder.teamPct.text = value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_standings, parent, false)

        val vh = ViewHolder(v)

        // The position is read when the click happens, so a recycled row reports the team it shows
        // now.
        v.setOnClickListener { listener?.onTeamClick(getTeam(vh.adapterPosition)) }
        // Returning true consumes the long press, so no ordinary click follows it.
        v.setOnLongClickListener { l -> listener?.onTeamLongClick(getTeam(vh.adapterPosition)); true }

        return vh
    }

    override fun getItemCount(): Int {
        return listTeams.size
    }

    private fun getTeam(position: Int): FootballTeam {
        return listTeams[position]
    }
}
