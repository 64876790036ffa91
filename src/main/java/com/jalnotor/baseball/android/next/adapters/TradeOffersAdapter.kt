/*
 * Shows trade offers made to the player's team as cards, each giving the proposing team's city and
 * the names of the players offered and wanted. onBindViewHolder finds the proposing team through
 * the season and the wanted players through playerTeam, both by id. The view and refuse buttons
 * report the offer at their card's current position to the listener. getOffers and setOffers read
 * and replace the adapter's own list reference, which getItemCount reads on every call.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.jalnotor.baseball.android.next.icons.TextFormatter
import com.jalnotor.baseball.android.next.interfaces.ITradeOfferListener
import com.jalnotor.baseball.android.next.models.FootballSeason
import com.jalnotor.baseball.android.next.models.TradeOffer
import com.jalnotor.cyengine.models.SportsTeam
import com.jalnotor.football.android.next.R

class TradeOffersAdapter(private val listener: ITradeOfferListener?, private val season: FootballSeason,
                         private val playerTeam: SportsTeam, private var listTradeOffers: MutableList<TradeOffer>) : RecyclerView.Adapter<TradeOffersAdapter.ViewHolder>() {

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        @BindView(R.id.offerPlayer) internal lateinit var offerPlayer: TextView
        @BindView(R.id.offerDetails) internal lateinit var offerDetails: TextView
        @BindView(R.id.viewButton) internal lateinit var viewButton: View
        @BindView(R.id.refuseButton) internal lateinit var refuseButton: View

        init {
            ButterKnife.bind(this, v)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val offer = getOffer(position)
        val proposingTeam = season.getTeamById(offer.proposingTeamId)

        // Each id list becomes a comma-separated name string; two ids give two names joined by ",
        // ", and an empty list gives an empty string.
        val proposingTeamPlayers = offer.listProposingTeamPlayersId.map { id -> proposingTeam.getPlayerById(id) }
                .map { p -> p?.name }
                .joinToString(", ")

        val playerTeamPlayers = offer.listWantedPlayersId.map { id -> playerTeam.getPlayerById(id) }
                .map { p -> p?.name }
                .joinToString(", ")

        val context = holder.itemView.context
        // The trade_details string takes the city and the two name lists in that order, then
        // TextFormatter.toSpanned turns it into the text the card shows.
        holder.offerDetails.text = TextFormatter.toSpanned(context.getString(R.string.trade_details, proposingTeam.city, proposingTeamPlayers, playerTeamPlayers))

        holder.offerPlayer.text = holder.itemView.context.getString(R.string.trade_offer_card_title, proposingTeam.city)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_trade_offer, parent, false)

        val vh = ViewHolder(v)

        // Without a listener both buttons get no click handler and stay inert; since listener is a
        // val, it needs no further null check inside the lambdas.
        if (listener != null) {
            vh.viewButton.setOnClickListener { listener.onTradeClick(getOffer(vh.adapterPosition)) }
            vh.refuseButton.setOnClickListener { listener.onTradeRefuseClick(getOffer(vh.adapterPosition)) }
        }

        return vh
    }

    override fun getItemCount(): Int {
        return listTradeOffers.size
    }

    private fun getOffer(position: Int): TradeOffer {
        return listTradeOffers[position]
    }

    /**
     * Returns the held list itself, not a copy, so callers can change what the adapter shows.
     */
    fun getOffers(): MutableList<TradeOffer> {
        return listTradeOffers
    }

    /**
     * Only replaces the reference; the old list is no longer read.
     */
    fun setOffers(listOffers: MutableList<TradeOffer>) {
        this.listTradeOffers = listOffers
    }
}
