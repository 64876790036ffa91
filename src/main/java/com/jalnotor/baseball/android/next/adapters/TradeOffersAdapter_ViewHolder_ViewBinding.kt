package com.jalnotor.baseball.android.next.adapters

import android.support.annotation.UiThread
import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.jalnotor.football.android.next.R

/**
 * Binds the two TextViews with findRequiredViewAsType. The two buttons are bound as plain Views through
 * findRequiredView. unbind only clears this object's reference to the holder.
 */
class `TradeOffersAdapter$ViewHolder_ViewBinding` @UiThread constructor(target: TradeOffersAdapter.ViewHolder, view: View) : Unbinder {
    private var target: TradeOffersAdapter.ViewHolder? = null

    init {
        this.target = target
        target.offerPlayer = Utils.findRequiredViewAsType(view, R.id.offerPlayer, "field 'offerPlayer'", TextView::class.java)
        target.offerDetails = Utils.findRequiredViewAsType(view, R.id.offerDetails, "field 'offerDetails'", TextView::class.java)
        target.viewButton = Utils.findRequiredView(view, R.id.viewButton, "field 'viewButton'")
        target.refuseButton = Utils.findRequiredView(view, R.id.refuseButton, "field 'refuseButton'")
    }

    override fun unbind() {
        target = null
    }

}
