/*
 * Fills a TeamRankingAdapter.ViewHolder's two TextViews from a row view by id, using ButterKnife's
 * findRequiredViewAsType, which throws if a view is missing or of the wrong type. unbind only
 * drops this object's reference to the holder.
 */
package com.jalnotor.baseball.android.next.adapters

import android.support.annotation.UiThread
import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.jalnotor.football.android.next.R

class `TeamRankingAdapter$ViewHolder_ViewBinding` @UiThread constructor(target: TeamRankingAdapter.ViewHolder, view: View) : Unbinder {
    private var target: TeamRankingAdapter.ViewHolder? = null

    init {
        this.target = target
        target.teamName = Utils.findRequiredViewAsType(view, R.id.teamName, "field 'teamName'", TextView::class.java)
        target.teamPct = Utils.findRequiredViewAsType(view, R.id.teamPct, "field 'teamPct'", TextView::class.java)
    }

    override fun unbind() {
        target = null
    }

}
