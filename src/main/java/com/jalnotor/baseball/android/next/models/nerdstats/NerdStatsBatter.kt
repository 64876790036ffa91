/*
 * Batter view of a player that copies the preferred position, season home runs as an Int and the
 * ops value, plus a separately supplied war.
 */
package com.jalnotor.baseball.android.next.models.nerdstats

import com.jalnotor.cyengine.models.baseball.BaseballBatter

class NerdStatsBatter(player: BaseballBatter, war: Double): NerdStatsPlayer(player){
    var position: String = player.preferedPosition
    var hr: Int = player.seasonHomeruns.toInt()
    var ops: Double = player.seasonOps
    var war: Double = war
}
