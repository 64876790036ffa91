/*
 * Shows the game scores of one game day as cards. Each card has both teams' names, logos and final
 * scores, with a city background for the home team. In the constructor the score list is sorted so
 * games of the player's team come first, and both binding and clicks index into that sorted order.
 * Teams are looked up in the season by id on every bind. Scores are hidden when both are zero. A
 * tap sends the game day and the tapped score to the listener, if one was given.
 */
package com.jalnotor.baseball.android.next.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.drawing.ColorUtils
import com.jalnotor.baseball.android.next.drawing.TeamLogoHelper
import com.jalnotor.baseball.android.next.interfaces.IScoreboardListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.FootballGameDay
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.baseball.android.next.models.GameScore
import com.jalnotor.football.android.next.R
import com.squareup.picasso.Picasso
import java.util.Collections
import java.util.Comparator
import java.util.Locale

class ScoreboardAdapter(
    private val listener: IScoreboardListener?,
    private val season: FootballSeason,
    private val gameDay: FootballGameDay,
    playerTeamId: String
) : RecyclerView.Adapter<ScoreboardAdapter.ViewHolder>() {
    /**
     * Set once in init from the game day. It fixes the row order used by getItemCount,
     * onBindViewHolder and getGameScore.
     */
    private val listGamescores: List<GameScore>

    init {
        this.listGamescores = gameDay.listGameScores
        // Games involving the player's team are moved to the top
        Collections.sort<GameScore>(listGamescores, object : Comparator<GameScore> {
            // The comparator returns -1 whenever the first score involves the player's team, 1
            // when only the second does, and 0 otherwise. For example, with player team "A", the
            // game A vs B compared with C vs D gives -1, so A's game is placed first.
            override fun compare(score: GameScore, score1: GameScore): Int {
                if (score.homeTeamId == playerTeamId || score.visitorTeamId == playerTeamId) {
                    return -1
                }
                return if (score1.homeTeamId == playerTeamId || score1.visitorTeamId == playerTeamId) {
                    1
                } else 0

            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_scoreboard, parent, false)
        val viewHolder = ViewHolder(v)
        v.setOnClickListener {
            // With a null listener the tap does nothing. The position is read when the tap
            // happens, so it matches the score the holder currently shows.
            listener?.onScoreboardClick(gameDay, getGameScore(viewHolder.adapterPosition)) }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.itemView.context

        val score = getGameScore(position)

        val homeTeam = season.getTeamById(score.homeTeamId)
        val visitorTeam = season.getTeamById(score.visitorTeamId)

        // A team id not found in the season leaves that side's views (for the home team, the
        // background too) as they were from the previous bind.
        homeTeam?.let {
            bindTeam(
                context,
                it,
                score.finalHomeTeamScore,
                holder.firstTeamName,
                holder.firstTeamScore,
                holder.firstTeamLogo
            )
            // The background resource comes from the home team's city and is loaded into the card
            // through Picasso.
            val background = TeamLogoHelper.TeamLogoUtils.cityLogoResId(context, it.city)
            Picasso.with(context)
                .load(background)
                .into(holder.scoreboardBackground)
        }
        visitorTeam?.let {
            bindTeam(
                context,
                it,
                score.finalVisitorTeamScore,
                holder.secondTeamName,
                holder.secondTeamScore,
                holder.secondTeamLogo
            )
        }

        // Visibility is set in both branches because holders are reused. A 0–0 pair hides both
        // score views, and any other pair shows both.
        if (score.finalHomeTeamScore == 0 && score.finalVisitorTeamScore == 0) {
            holder.firstTeamScore.visibility = View.GONE
            holder.secondTeamScore.visibility = View.GONE
        } else {
            holder.firstTeamScore.visibility = View.VISIBLE
            holder.secondTeamScore.visibility = View.VISIBLE
        }
    }

    /**
     * Fills one side of a card. It is called with the first-team views for the home team and the
     * second-team views for the visitor team.
     */
    private fun bindTeam(
        context: Context,
        team: FootballTeam,
        score: Int,
        nameView: TextView,
        scoreView: TextView,
        logoView: ImageView
    ) {
        nameView.text = team.teamCompleteName
        // Formats with Locale.US, so a score of 21 always reads "21".
        scoreView.text = String.format(Locale.US, "%d", score)
        // team.logo is used as an index into the shared logo resource list. The same number also
        // decides the tinting below.
        val logoResId = DataContainer.INSTANCE.listTeamLogos[team.logo]
        // Logos above index 34 are shown as they are, the others are tinted with the team color
        if (team.logo > 34) {
            logoView.setImageResource(logoResId)
        } else {
            logoView.setImageDrawable(ColorUtils.getTintedDrawable(context, logoResId, team.colorAsInt))
        }
    }

    override fun getItemCount(): Int {
        return this.listGamescores.size
    }

    /**
     * Public so the click handler can map an adapter position to its score. It throws for an index
     * outside the list.
     */
    fun getGameScore(position: Int): GameScore {
        return this.listGamescores[position]
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.scoreboardBackground) internal lateinit var scoreboardBackground: ImageView
        @BindView(R.id.firstTeamLogo) internal lateinit var firstTeamLogo: ImageView
        @BindView(R.id.firstTeamName) internal lateinit var firstTeamName: TextView
        @BindView(R.id.firstTeamScore) internal lateinit var firstTeamScore: TextView
        @BindView(R.id.secondTeamLogo) internal lateinit var secondTeamLogo: ImageView
        @BindView(R.id.secondTeamName) internal lateinit var secondTeamName: TextView
        @BindView(R.id.secondTeamScore) internal lateinit var secondTeamScore: TextView

        init {
            ButterKnife.bind(this, v)
        }
    }
}
