/*
 * Shows draft prospects as cards, each with a name and position, colored stat chips and an age,
 * plus a potential chip and draft rating for revealed players. The constructor reorders the
 * caller's player list in place so favorites come first, each group in position order, and the
 * adapter keeps reading that same list object. Binding picks the stats from the player's position
 * index and colors each chip by rating band through setStat and getRatingColor. Clicks go to
 * IDraftListener with the current position, and removePlayer deletes a row and animates its
 * removal.
 */
package com.jalnotor.baseball.android.next.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jalnotor.baseball.android.next.activities.SportsBaseActivity
import com.jalnotor.baseball.android.next.interfaces.IDraftListener
import com.jalnotor.baseball.android.next.models.DraftClass
import com.jalnotor.cyengine.models.football.FootballPlayer
import com.jalnotor.football.android.next.R
import java.util.Collections
import java.util.Comparator
import java.util.Locale

/**
 * The favorite and revealed lists are kept as references and read at bind time, so a change to
 * them shows only on rows bound after the change.
 */
class DraftAdapter(context: Context, private val listener: IDraftListener, var listPlayers: MutableList<FootballPlayer>, val listFavoritePlayersId: List<String>, private val listRevealedPlayersId: List<String>) : RecyclerView.Adapter<DraftAdapter.ViewHolder>() {
    companion object {
        private val colorRed = Color.parseColor("#D50000")
        private val colorOrange = Color.parseColor("#FF6D00")
        private val colorAmber = Color.parseColor("#FFC107")
        private val colorGreen = Color.parseColor("#4CAF50")
    }

    private val primaryColor: Int

    init {
        // Order by position, then move favorite players to the top (stable sort keeps position order)
        Collections.sort(listPlayers, PositionComparator())

        // Skipped for zero or one players. Booleans compare false before true, so a favorite
        // (negated contains is false) sorts ahead of a non-favorite: with favorites {B}, the order
        // [A(pos 0), B(pos 3)] becomes [B, A].
        if (listPlayers.size > 1) {
            listPlayers.sortWith (Comparator { p1, p2 ->
                compareValues(!listFavoritePlayersId.contains(p1.id), !listFavoritePlayersId.contains(p2.id))
            })
        }

        primaryColor = ContextCompat.getColor(context, R.color.colorPrimary)
    }

    /**
     * Orders ascending by the numeric playerPosition index, the same index used to find the
     * position name and choose the stats in onBindViewHolder.
     */
    class PositionComparator : Comparator<FootballPlayer> {
        override fun compare(b1: FootballPlayer, b2: FootballPlayer): Int {
            return b1.playerPosition.compareTo(b2.playerPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraftAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_draft_player, parent, false)

        val holder = ViewHolder(view)
        // The listener is attached once per holder at creation, not on each bind, so it must look
        // up the player when the click happens.
        holder.itemView.setOnClickListener {
            // Read at click time rather than bind time, so the index reflects removals made since
            // the row was bound. A row still fading out after its removal has no position.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val player = getPlayer(position)

            listener.onPlayerClick(player, position)
        }

        return holder
    }

    override fun onBindViewHolder(holder: DraftAdapter.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val player = getPlayer(position)
        // playerPosition must be a valid index into R.array.player_positions; a value outside it
        // throws when the row is bound.
        val positionString = context.resources.getStringArray(R.array.player_positions)[player.playerPosition]

        holder.playerName.text = String.format(Locale.US, "%s - %s", player.name, positionString)

        // Holders are recycled, so chips made visible for a previous player are hidden first;
        // setStat then shows only those the matching branch uses, and positions 8 and 9 match no
        // branch and show none.
        holder.draftFirstCharac.visibility = View.GONE
        holder.draftSecondCharac.visibility = View.GONE
        holder.draftThirdCharac.visibility = View.GONE
        holder.draftFourthCharac.visibility = View.GONE
        // The shown stats depend on the index of the position in R.array.player_positions
        when (player.playerPosition) {
            0 -> {
                setStat(holder.draftFirstCharac, context.getString(R.string.draft_passing), DraftClass.getPassingRating(player))
                setStat(holder.draftSecondCharac, context.getString(R.string.draft_running), DraftClass.getRunningRating(player))
            }
            1, 2, 6, 7 -> {
                setStat(holder.draftFirstCharac, context.getString(R.string.draft_receiving), DraftClass.getReceivingRating(player))
                setStat(holder.draftSecondCharac, context.getString(R.string.draft_running), DraftClass.getRunningRating(player))
            }
            3, 4, 5 -> {
                // Maps offensiveLineRating onto the chip scale: 70 gives (70 - 60) * 4 = 40
                // (amber), and 55 gives -20 (red).
                setStat(holder.draftFirstCharac, context.getString(R.string.draft_offense), (player.offensiveLineRating - 60) * 4)
            }
            10, 11 -> {
                // The scaled value is truncated to an integer: a playerRating of 74 gives 59.2,
                // shown as 59 and colored amber.
                setStat(holder.draftFirstCharac, context.getString(R.string.draft_defense), (player.playerRating * 0.8).toInt())
                setStat(holder.draftSecondCharac, context.getString(R.string.draft_sacks), DraftClass.getSacksRating(player))
            }
            12, 13, 14 -> {
                setStat(holder.draftFirstCharac, context.getString(R.string.draft_defense), (player.playerRating * 0.8).toInt())
            }
            15 -> {
                setStat(holder.draftFirstCharac, context.getString(R.string.draft_field_goal), (player.playerRating * 0.8).toInt())
            }
            16 -> {
                setStat(holder.draftFirstCharac, context.getString(R.string.draft_punt), (player.playerRating * 0.8).toInt())
            }
        }

        // Integer arithmetic: potential 3 gives 3 * 80 / 5 = 48 (amber). The chip is always
        // colored, but whether it shows depends on the revealed list below.
        setStat(holder.draftFifthCharac, context.getString(R.string.draft_potential), player.potential * 80 / 5)

        holder.playerAge.text = context.getString(R.string.contract_player_age_formatter, player.age)

        // Unrevealed players hide both the potential chip and the draft rating; both branches set
        // visibility so a recycled row does not keep the previous player's state.
        if (listRevealedPlayersId.contains(player.id)) {
            holder.draftFifthCharac.visibility = View.VISIBLE
        } else {
            holder.draftFifthCharac.visibility = View.GONE
        }

        // Both icons are set explicitly because a recycled holder may still carry the other one.
        if (listFavoritePlayersId.contains(player.id)) {
            holder.favoriteButton.setImageResource(R.drawable.ic_draft_favorite)
        } else {
            holder.favoriteButton.setImageResource(R.drawable.ic_draft_unfavorite)
        }

        if (listRevealedPlayersId.contains(player.id)) {
            holder.draftRating.visibility = View.VISIBLE
            holder.draftRating.text = context.getString(R.string.draft_rating_formatter, DraftClass.getDraftRating(player))
        } else {
            holder.draftRating.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return listPlayers.size
    }

    fun getPlayer(position: Int): FootballPlayer {
        return listPlayers[position]
    }

    fun removePlayer(player: FootballPlayer) {
        // The index is taken before removal because indexOf no longer finds the player afterwards;
        // remove drops the first equal element, the same one indexOf reports, so notifyItemRemoved
        // targets that row.
        val index = listPlayers.indexOf(player)
        listPlayers.remove(player)

        notifyItemRemoved(index)
    }

    private fun setStat(view: TextView, name: String, rating: Int) {
        view.visibility = View.VISIBLE
        view.text = name

        // When isLollipopOrLater is true, the band color tints the existing background drawable
        // and keeps its shape; otherwise the background is replaced with a solid color.
        if (SportsBaseActivity.isLollipopOrLater()) {
            view.backgroundTintList = ColorStateList.valueOf(getRatingColor(rating))
        } else {
            view.setBackgroundColor(getRatingColor(rating))
        }
    }

    /**
     * Bands: below 20 red, 20 to 39 orange, 40 to 59 amber, 60 and above green; negative values
     * such as -20 fall in red.
     */
    private fun getRatingColor(rating: Int): Int {
        if (rating < 20) {
            return colorRed
        } else if (20 <= rating && 39 >= rating) {
            return colorOrange
        } else if (40 <= rating && 59 >= rating) {
            return colorAmber
        } else {
            return colorGreen
        }
    }

    /**
     * ButterKnife.bind fills the lateinit view fields, so it must run before any of them is read,
     * including the hiding in init.
     */
    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.playerName) lateinit var playerName: TextView
        @BindView(R.id.playerAge) lateinit var playerAge: TextView
        @BindView(R.id.draftFirstCharac) lateinit var draftFirstCharac: TextView
        @BindView(R.id.draftSecondCharac) lateinit var draftSecondCharac: TextView
        @BindView(R.id.draftThirdCharac) lateinit var draftThirdCharac: TextView
        @BindView(R.id.draftFourthCharac) lateinit var draftFourthCharac: TextView
        @BindView(R.id.draftFifthCharac) lateinit var draftFifthCharac: TextView
        @BindView(R.id.draftRating) lateinit var draftRating: TextView
        @BindView(R.id.favoriteButton) lateinit var favoriteButton: ImageView

        init {
            ButterKnife.bind(this, v)

            draftFirstCharac.visibility = View.GONE
            draftSecondCharac.visibility = View.GONE
            draftThirdCharac.visibility = View.GONE
            draftFourthCharac.visibility = View.GONE
        }
    }
}
