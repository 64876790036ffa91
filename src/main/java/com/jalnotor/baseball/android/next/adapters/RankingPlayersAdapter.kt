/*
 * Lists ranked players in the order listPlayers already has, one row each. Each row shows a rank
 * number starting at 1, a level icon, the name and one season statistic chosen by rankingSort.
 * Icons of players found in listCoachPlayers are tinted with teamColor, and the others with the
 * primary color. The row whose id equals highlightedPlayerId gets teamColor text. Tapping a row
 * hands that row's player to the listener.
 */
package com.jalnotor.baseball.android.next.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.drawing.ColorUtils
import com.jalnotor.baseball.android.next.extensions.formatOneDecimal
import com.jalnotor.baseball.android.next.icons.PlayerDisplayHelper
import com.jalnotor.baseball.android.next.interfaces.IPlayerListener
import com.jalnotor.baseball.android.next.views.GenericRankingView.RANKING_SORT
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R
import java.util.Locale

class RankingPlayersAdapter(
    private val context: Context,
    private val listener: IPlayerListener,
    private val listPlayers: List<FootballPlayer>,
    private val listCoachPlayers: List<FootballPlayer>,
    private val rankingSort: RANKING_SORT,
    private val teamColor: Int,
    private val highlightedPlayerId: String?
) : RecyclerView.Adapter<RankingPlayersAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with the context passed to the constructor rather than the parent's context.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lineup_batter, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val player = getPlayer(position)

        // The rank is the row index plus one, so position 0 with name "Smith" reads "1. Smith".
        holder.playerName.text = String.format(Locale.US, "%s. %s", position + 1, player.name)
        val coloredDrawable: Drawable
        // Both branches use the same icon for the player's level and differ only in the tint
        // color.
        if (isCoachPlayer(player)) {
            coloredDrawable = ColorUtils.getTintedDrawable(
                this.context,
                PlayerDisplayHelper.getPlayerIcon(player.playerLevel),
                teamColor
            )
        } else {
            coloredDrawable = ColorUtils.getTintedDrawable(
                this.context,
                PlayerDisplayHelper.getPlayerIcon(player.playerLevel),
                ContextCompat.getColor(this.context, R.color.colorPrimary)
            )
        }
        holder.playerIcon.setImageDrawable(coloredDrawable)

        // The text color is set in both branches because holders are reused, so a row that was
        // highlighted earlier does not keep teamColor.
        if (player.id == highlightedPlayerId) {
            holder.playerName.setTextColor(teamColor)
        } else {
            holder.playerName.setTextColor(ContextCompat.getColor(this.context, R.color.text_color))
        }

        // The shown value follows rankingSort. For PASS_RECEIVING the fraction is multiplied by
        // 100 first, so 0.634 is formatted from 63.4. The touchdown sorts show their count as a
        // plain integer.
        val text = when (rankingSort) {
            RANKING_SORT.QB_YDS -> formatOneDecimal(player.getSeasonPassingYardsAverage())
            RANKING_SORT.RUSH_YDS -> formatOneDecimal(player.seasonRushingAverageYards)
            RANKING_SORT.PASS_YDS -> formatOneDecimal(player.getSeasonReceivingYardsAverage())
            RANKING_SORT.PASS_RECEIVING -> formatOneDecimal(player.seasonReceivingPercentage * 100)
            RANKING_SORT.RUSH_TD -> player.seasonRushedTouchdown.toString()
            RANKING_SORT.PASS_TD -> player.seasonReceivedTouchdown.toString()
            else -> player.seasonPassingTouchdown.toString()
        }
        holder.playerAverage.text = text

        holder.itemView.setOnClickListener(null)
        // The click listener is replaced on every bind because the lambda captures the player
        // bound at that moment.
        holder.itemView.setOnClickListener {
            listener.onPlayerClick(
                player
            )
        }
    }

    /**
     * Membership uses the list's contains, so it follows FootballPlayer's equality check.
     */
    private fun isCoachPlayer(player: FootballPlayer): Boolean = listCoachPlayers.contains(player)

    private fun getPlayer(position: Int): FootballPlayer {
        return this.listPlayers[position]
    }

    override fun getItemCount(): Int {
        return listPlayers.size
    }

    class ViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        @BindView(R.id.moraleIndicator) internal lateinit var moraleIndicator: View
        @BindView(R.id.playerIcon) internal lateinit var playerIcon: ImageView
        @BindView(R.id.playerName) internal lateinit var playerName: TextView
        @BindView(R.id.energyIndicator) internal lateinit var energyIndicator: View
        @BindView(R.id.playerAverage) internal lateinit var playerAverage: TextView

        /**
         * Both indicator views are hidden here once and never touched in onBindViewHolder, so no
         * row ever shows them.
         */
        init {
            ButterKnife.bind(this, convertView)
            moraleIndicator.visibility = View.GONE
            energyIndicator.visibility = View.GONE
        }
    }
}
