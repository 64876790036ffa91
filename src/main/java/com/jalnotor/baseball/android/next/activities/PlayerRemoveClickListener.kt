/*
 * Handles the clear icon on a trade player row. While the trade is not yet validated, it removes
 * the player from the activity's own selection list and the row from its layout. It then has
 * TradeActivity recompute the feedback and the add button.
 */
package com.jalnotor.baseball.android.next.activities

import android.view.View
import android.view.ViewGroup

import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.football.FootballPlayer

internal class PlayerRemoveClickListener(private val player: FootballPlayer, private val playerView: View, private val activity: TradeActivity, private val colorAsInt: Int, private val team: FootballTeam, private val list: MutableList<FootballPlayer>, private val group: ViewGroup) : View.OnClickListener {

    override fun onClick(v: View) {
        // After validation the lists are frozen, so the tap is ignored until the trade is undone.
        if (!activity.validated) {
            list.remove(player)
            group.removeView(playerView)

            activity.refreshFeedback()
            activity.updateAddButton(team, list)
        }
    }
}
