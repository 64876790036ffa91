/*
 * Lists a team's players in a RecyclerView, with an optional header row at position 0 followed by
 * one row per player. The players are copied and sorted by position, so the caller's list stays
 * unchanged. Each row's name text depends on the mode chosen at construction: free agent shows a
 * price, roster shows the contract with bold for contracts expiring soon, and otherwise hot/cold
 * markers are shown. Row positions are shifted by one while the header is shown, and
 * `getItemCount`, `getItemViewType` and the bind index all follow the `headerHidden` flag.
 */
package com.jalnotor.baseball.android.next.adapters

import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.interfaces.IPlayerListener
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R

import java.util.ArrayList
import java.util.Collections
import java.util.Locale

class LineupAdapter(private val listener: IPlayerListener?,
                    listPlayers: List<FootballPlayer>,
                    private val isRoster: Boolean,
                    private val isFreeAgent: Boolean)
    : RecyclerView.Adapter<LineupAdapter.BaseViewHolder>() {
    /**
     * When false, position 0 is the header and player i sits at position i + 1.
     */
    private var headerHidden: Boolean = false

    private val players: List<FootballPlayer>

    init {
        // Sorting a private copy keeps the caller's list in its original order.
        this.players = ArrayList(listPlayers)

        Collections.sort(players, FootballPlayer.POSITION_COMPARATOR)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == 0) {
            val headerView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_lineup_header_players, parent, false)

            return HeaderViewHolder(headerView)
        }

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lineup_player, parent, false)
        val holder = PlayerViewHolder(view)

        if (listener != null) {
            view.setOnClickListener {
                // Subtracts one for the header row. A click on the header (0) or on a detached
                // holder (`NO_POSITION`, -1) gives a negative index and is ignored.
                val index = holder.adapterPosition - 1

                if (index >= 0) {
                    listener.onPlayerClick(players[index])
                }
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val context = holder.itemView.context

        // Header rows have nothing to bind.
        if (holder !is HeaderViewHolder) {
            val index = if (!headerHidden) position - 1 else position

            val player = players[index]
            // `playerPosition` is used directly as an index into the acronym string array.
            val positionAcronym = context.resources.getStringArray(R.array.player_positions_acronyms)[player.playerPosition]
            val playerViewHolder = holder as PlayerViewHolder

            // Free agent mode takes precedence over roster mode when both flags are set.
            if (isFreeAgent) {
                playerViewHolder.playerName.text = context.getString(R.string.free_agent_name_formatter, positionAcronym, player.name, player.playerPriceForTrade)
            } else if (isRoster) {
                playerViewHolder.playerName.text = context.getString(R.string.roster_batter_name_formatter,
                        positionAcronym, player.name, player.contractFormatted)

                when (player.isContractSoonExpiring) {
                    true -> playerViewHolder.playerName.typeface = Typeface.DEFAULT_BOLD
                    else -> playerViewHolder.playerName.typeface = Typeface.DEFAULT
                }
            } else {
                var playerName = player.name

                // The markers are HTML character references, so the name is rendered through
                // `TextFormatter.toSpanned` rather than set as plain text.
                playerName += when {
                    player.isHot -> " &#128293" // Fire
                    player.isCold -> " &#10052" // Snowflake
                    else -> ""
                }

                // Locale.US keeps the formatting independent of the device locale.
                playerName += String.format(Locale.US, " (%s)", positionAcronym)

                playerViewHolder.playerName.text = TextFormatter.toSpanned(playerName)
            }

            playerViewHolder.playerRating.text = String.format(Locale.US, "%d", player.playerRating)

            // Ratings of 90 or above, or exactly 3, are bold. For example, 92 is bold, 89 is
            // regular and 3 is bold.
            when (player.playerRating >= 90 || player.playerRating == 3) {
                true -> playerViewHolder.playerRating.typeface = Typeface.DEFAULT_BOLD
                else -> playerViewHolder.playerRating.typeface = Typeface.DEFAULT
            }
        }
    }

    override fun getItemCount(): Int {
        // With 11 players and the header shown there are 12 rows; with the header hidden there are
        // 11.
        return if (headerHidden) players.size else players.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // View type 0 is the header and 1 is a player row, which `onCreateViewHolder` uses to pick
        // the layout.
        return if (position == 0 && !headerHidden) 0 else 1
    }

    class HeaderViewHolder(v: View) : BaseViewHolder(v)

    class PlayerViewHolder(v: View) : BaseViewHolder(v) {
        @BindView(R.id.playerName) internal lateinit var playerName: TextView
        @BindView(R.id.playerRating) internal lateinit var playerRating: TextView

        init {
            ButterKnife.bind(this, v)
        }
    }

    /**
     * A common base lets `onCreateViewHolder` return either a header holder or a player holder.
     */
    abstract class BaseViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
