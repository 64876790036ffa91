/*
 * Handles a tap on a player row in the trade screen by asking TradeActivity to open that player's
 * details within the team the row belongs to.
 */
package com.jalnotor.baseball.android.next.activities

import android.view.View
import android.view.ViewGroup

import com.jalnotor.baseball.android.next.models.FootballTeam
import com.jalnotor.cyengine.models.football.FootballPlayer

internal class PlayerAddClickListener(private val player: FootballPlayer, private val activity: TradeActivity, private val colorAsInt: Int, private val team: FootballTeam, private val list: MutableList<FootballPlayer>, private val group: ViewGroup) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.openPlayerDetails(team, player)
    }
}
