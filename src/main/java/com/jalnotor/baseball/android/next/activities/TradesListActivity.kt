/*
 * Shows pending trade offers in a grid and sends the user to TradeActivity to answer them.
 * onCreate reads the offer list from the shared DataContainer singleton and gives it to
 * TradeOffersAdapter. onResume re-reads the list, passes it through cleanTradeOffers and refreshes
 * the adapter. Refusing an offer removes it from the adapter's list. Whenever the list ends up
 * empty, the activity finishes.
 */
package com.jalnotor.baseball.android.next.activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import butterknife.BindView
import com.jalnotor.baseball.android.next.adapters.TradeOffersAdapter
import com.jalnotor.baseball.android.next.drawing.ToastUtils
import com.jalnotor.baseball.android.next.interfaces.ITradeOfferListener
import com.jalnotor.baseball.android.next.models.DataContainer
import com.jalnotor.baseball.android.next.models.TradeOffer
import com.jalnotor.football.android.next.R

class TradesListActivity : SportsBaseActivity(), ITradeOfferListener {
    //region view
    @BindView(R.id.recyclerView)
    lateinit var recyclerView : RecyclerView
    //endregion
    lateinit var adapter : TradeOffersAdapter

    override fun getLayoutResId(): Int {
        return R.layout.activity_trades_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupActionBarTitle(getString(R.string.trade_offers))
        val columnsCount = resources.getInteger(R.integer.grid_columns_count)

        val layoutManager = GridLayoutManager(this, columnsCount)
        recyclerView.layoutManager = layoutManager

        val offers = DataContainer.INSTANCE.listTradeOffers

        // With no offers there is nothing to list, so TradeActivity is opened without an offer id
        // and this activity finishes.
        if (offers.isEmpty()) {
            Intent(this, TradeActivity::class.java).apply {
                startActivity(this)
                finish()
            }
            return
        }

        val season = DataContainer.INSTANCE.season
        val playerTeam = season.getTeamById(DataContainer.INSTANCE.playerTeamId)

        adapter = TradeOffersAdapter(this, season, playerTeam, offers)
        recyclerView.adapter = adapter
    }

    /**
     * This also runs when the user comes back from TradeActivity, so the shared list is re-read
     * and cleaned before the whole grid is redrawn.
     */
    override fun onResume() {
        super.onResume()

        // Cleaning offers
        val offers = DataContainer.INSTANCE.listTradeOffers
        DataContainer.INSTANCE.cleanTradeOffers(offers)

        if (offers.isEmpty())
            finish()
        else {
            // Refresh adapter
            adapter.setOffers(offers)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onTradeClick(offer: TradeOffer) {
        val intent = Intent(this, TradeActivity::class.java)
        // TradeActivity gets the offer's id under this key, not the offer object itself.
        intent.putExtra("INTENT_OFFER_ID", offer.id)

        startActivity(intent)
    }

    override fun onTradeRefuseClick(offer: TradeOffer) {
        // Get team who emit the offer
        val team = DataContainer.INSTANCE.season.getTeamById(offer.proposingTeamId)

        // Show a message notification
        ToastUtils.showToast(this, getString(R.string.trade_refuse_message, team.teamCompleteName))

        // The position is read before the removal because notifyItemRemoved needs the slot the
        // offer held. Once the offer is gone, indexOf would return -1.
        val oldIndex = adapter.getOffers().indexOf(offer)

        // Remove offer from the list
        DataContainer.INSTANCE.removeTradeOffer(adapter.getOffers(), offer)

        // If no more offers into the list, stop the activity
        if (adapter.getOffers().isEmpty())
            finish()
        else
            adapter.notifyItemRemoved(oldIndex)
    }
}
